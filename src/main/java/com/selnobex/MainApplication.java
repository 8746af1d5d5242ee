/*
 * Application that owns one React Native host for its whole lifetime and, when it is created,
 * turns on the TurboModule and Fabric flags and then loads native libraries.
 */
package com.selnobex;

import android.app.Application;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.soloader.SoLoader;
import com.selnobex.newarchitecture.MainApplicationReactNativeHost;

public class MainApplication extends Application implements ReactApplication {

    /**
     * Built once, with this application; getReactNativeHost returns this same instance every time.
     */
    private final ReactNativeHost mReactNativeHost = new MainApplicationReactNativeHost(this);

    @Override
    public ReactNativeHost getReactNativeHost() {
        return mReactNativeHost;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The host serves TurboModules and the Fabric renderer.
        ReactFeatureFlags.useTurboModules = true;
        ReactFeatureFlags.enableFabricRenderer = true;
        SoLoader.init(this, false);
    }
}
