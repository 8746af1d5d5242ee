/*
 * Package that lets a host expose the launch-intent module to JavaScript.
 */
package com.selnobex.launchintent;

import androidx.annotation.NonNull;

import com.facebook.react.ReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.uimanager.ViewManager;

import java.util.Collections;
import java.util.List;

/**
 * Registers only LaunchIntentModule with the bridge, one new instance per call. It contributes no
 * view managers.
 */
public class LaunchIntentPackage implements ReactPackage {
    @NonNull
    @Override
    public List<NativeModule> createNativeModules(@NonNull ReactApplicationContext reactContext) {
        // The module receives the context passed in, so every context gets its own module
        // instance, and the list cannot be changed afterwards.
        return Collections.singletonList(new LaunchIntentModule(reactContext));
    }

    @NonNull
    @Override
    public List<ViewManager> createViewManagers(@NonNull ReactApplicationContext reactContext) {
        return Collections.emptyList();
    }
}
