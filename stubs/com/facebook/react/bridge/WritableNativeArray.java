package com.facebook.react.bridge;

/**
 * Stand-in for React Native's array that its JNI library backs, which exists only on Android. On
 * the test class path only; it keeps the array in Java.
 */
public class WritableNativeArray extends JavaOnlyArray {
}
