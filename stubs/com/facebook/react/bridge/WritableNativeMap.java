package com.facebook.react.bridge;

/**
 * Stand-in for React Native's map that its JNI library backs, which exists only on Android. On
 * the test class path only; it keeps the map in Java.
 */
public class WritableNativeMap extends JavaOnlyMap {
}
