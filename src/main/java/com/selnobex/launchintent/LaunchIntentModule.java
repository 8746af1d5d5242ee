package com.selnobex.launchintent;

import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.io.File;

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
        // The wildcard type lets any installed viewer match. A local path or file URI is handed on
        // as a content URI of the app's file provider that the viewer may read; others as given.
        Uri uri = Uri.parse(path);
        if (uri.getScheme() == null || "file".equals(uri.getScheme())) {
            File file = new File(uri.getScheme() == null ? path : uri.getPath());
            uri = FileProvider.getUriForFile(
                    context, context.getPackageName() + ".fileprovider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.setDataAndType(uri,"*/*");
        context.startActivity(intent);
    }

    @Override
    public String  getName() {
        return "LaunchIntentModule";
    }
}
