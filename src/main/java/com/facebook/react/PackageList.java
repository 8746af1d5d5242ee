/*
 * Supplies the host's package list: each getPackages call builds a new mutable list holding one
 * new MainReactPackage, and the constructor ignores the host it is given.
 */
package com.facebook.react;

import com.facebook.react.shell.MainReactPackage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The list that React Native's autolinking writes in a Gradle build. No package of this app is
 * autolinked, so it holds React Native's own package.
 */
public class PackageList {
  public PackageList(ReactNativeHost reactNativeHost) {
  }

  public List<ReactPackage> getPackages() {
    return new ArrayList<>(Arrays.asList(new MainReactPackage()));
  }
}
