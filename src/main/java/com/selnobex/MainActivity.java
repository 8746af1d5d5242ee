/*
 * Hosts the JavaScript component and hands each redirect URI it receives to an OAuth flow that is
 * waiting for one.
 */
package com.selnobex;

import android.content.Intent;

import com.facebook.react.ReactActivity;
import com.selnobex.oauth.OauthModule;

public class MainActivity extends ReactActivity {

    /**
     * Name of the component that the JavaScript registers.
     */
    @Override
    protected String getMainComponentName() {
        return "RnDiffApp";
    }

    /**
     * The manifest routes the OAuth providers' redirects here; a flow in progress gets its URI.
     */
    @Override
    public void onNewIntent(Intent intent) {
        // Both the reference and the module it holds may be absent, so each is checked before use.
        OauthModule module = OauthModule.moduleRef == null ? null : OauthModule.moduleRef.get();
        if (module != null && module.attemptingOauthFlow) {
            // Only a flow marked as in progress gets the URI; in every case the intent still
            // reaches the base class below.
            module.uriCompletableFuture.complete(intent.getData());
        }
        super.onNewIntent(intent);
    }
}
