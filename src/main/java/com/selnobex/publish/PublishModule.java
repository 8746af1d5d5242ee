/*
 * Native module with no methods of its own that JavaScript reaches as PublishModule.
 */
package com.selnobex.publish;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

public class PublishModule extends ReactContextBaseJavaModule {

    public PublishModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "PublishModule";
    }
}
