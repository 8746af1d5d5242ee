package com.selnobex.launchintent;

import android.content.Intent;
import android.net.Uri;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

public class LaunchIntentModule extends ReactContextBaseJavaModule {

    private final ReactApplicationContext context;

    public LaunchIntentModule(ReactApplicationContext reactContext) {
        super(reactContext);
        context = reactContext;
    }

    @ReactMethod
    public void openFile(String path) {
        Intent intent = new Intent(android.content.Intent.ACTION_VIEW);
        // Required because the activity is started from the application context rather than an
        // Activity; without this flag Android refuses the launch.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The wildcard type lets any installed viewer match; the path is parsed as given, so it
        // must already be a URI string.
        intent.setDataAndType(Uri.parse(path),"*/*");
        context.startActivity(intent);
    }

    @Override
    public String  getName() {
        return "LaunchIntentModule";
    }
}
