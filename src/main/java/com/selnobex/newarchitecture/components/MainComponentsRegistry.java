package com.selnobex.newarchitecture.components;

import androidx.annotation.NonNull;

import com.facebook.jni.HybridData;
import com.facebook.proguard.annotations.DoNotStrip;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.soloader.SoLoader;

/**
 * Class responsible to load the custom Fabric Components. This class has the native methods to
 * register the Components. If you write any custom component, you will have to modify the
 * following class.
 */
@DoNotStrip
public class MainComponentsRegistry {
  static {
    // Must run before any native method below is called; otherwise initHybrid fails with
    // UnsatisfiedLinkError.
    SoLoader.loadLibrary("fabricjni");
  }

  /**
   * Holds the native peer; kept as a field and unstripped so shrinking cannot remove it.
   */
  @DoNotStrip private final HybridData mHybridData;

  @DoNotStrip
  private native HybridData initHybrid(ComponentFactory componentFactory);

  @DoNotStrip
  private MainComponentsRegistry(
    ComponentFactory componentFactory) {
    mHybridData = initHybrid(componentFactory);
  }

  @DoNotStrip
  @NonNull
  public static MainComponentsRegistry register(
      ComponentFactory componentFactory) {
    // Construction does the registration natively; callers may ignore the returned instance.
    return new MainComponentsRegistry(componentFactory);
  }
}
