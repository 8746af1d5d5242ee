/*
 * Runs OAuth sign-in for several services by opening a given URL in a Custom Tab and settling a
 * JavaScript promise with values from the redirect URI. Each public method passes a handler to
 * showOauthFlow, which launches the tab and then waits on uriCompletableFuture. Other code is
 * expected to complete that future, reaching the module through the static moduleRef. The handler
 * reads the service's query parameters and resolves a map, or rejects when one is missing or
 * empty.
 */
package com.selnobex.oauth;

import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.browser.customtabs.CustomTabsIntent;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.bridge.WritableNativeMap;
import com.google.common.base.Strings;

import java.lang.ref.WeakReference;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public class OauthModule extends ReactContextBaseJavaModule {
    /**
     * Every constructor reassigns this, so it points to the newest module. Because the reference
     * is weak, holding it does not keep the module alive.
     */
    public static WeakReference<OauthModule> moduleRef;
    /**
     * This is true from the moment a flow starts until its future completes, whether the outcome
     * is success or failure.
     */
    public Boolean attemptingOauthFlow;
    /**
     * Each flow replaces this future, so completing the field settles only the most recent flow.
     */
    public CompletableFuture<Uri> uriCompletableFuture;

    public OauthModule(@Nullable ReactApplicationContext reactContext) {
        super(reactContext);
        moduleRef = new WeakReference<>(this);
        attemptingOauthFlow = false;
    }

    @ReactMethod
    public void showTwitterOauthFlowWithToken(String url, Promise p) {
        showOauthFlow(Uri.parse(url), p, uri -> {
            String token = uri.getQueryParameter("oauth_token");
            String verifier = uri.getQueryParameter("oauth_verifier");
            // Twitter needs both values. For example, a redirect with oauth_token=a and
            // oauth_verifier=b resolves to token "a" and verifier "b", but if either one is
            // missing, the promise is rejected with a Throwable that has no message.
            if (Strings.isNullOrEmpty(token) || Strings.isNullOrEmpty(verifier)) {
                p.reject(new Throwable());
                return;
            }
            WritableMap map = new WritableNativeMap();
            map.putString("token", token);
            map.putString("verifier", verifier);
            p.resolve(map);
        });
    }

    @ReactMethod
    public void showTikTokOauthFlow(String url, Promise p) {
        showOauthFlow(Uri.parse(url), p, uri -> {
            String code = uri.getQueryParameter("code");
            // A missing or empty code rejects the promise; otherwise it resolves to a map holding
            // only "code".
            if (Strings.isNullOrEmpty(code)) {
                p.reject(new Throwable());
                return;
            }
            WritableMap map = new WritableNativeMap();
            map.putString("code", code);
            p.resolve(map);
        });
    }

    @ReactMethod
    public void showFacebookOauthFlowWithClientId(String url, Promise p) {
        showOauthFlow(Uri.parse(url), p, uri -> {
            String code = uri.getQueryParameter("code");
            if (Strings.isNullOrEmpty(code)) {
                p.reject(new Throwable());
                return;
            }
            WritableMap map = new WritableNativeMap();
            map.putString("code", code);
            p.resolve(map);
        });
    }

    @ReactMethod
    public void showInstagramOauthFlowWithClientId(String url, Promise p) {
        showOauthFlow(Uri.parse(url), p, uri -> {
            String code = uri.getQueryParameter("code");
            if (Strings.isNullOrEmpty(code)) {
                p.reject(new Throwable());
                return;
            }
            WritableMap map = new WritableNativeMap();
            map.putString("code", code);
            p.resolve(map);
        });
    }

    @ReactMethod
    public void showLinkedInOauthFlowWithClientId(String url, Promise p) {
        showOauthFlow(Uri.parse(url), p, uri -> {
            String code = uri.getQueryParameter("code");
            if (Strings.isNullOrEmpty(code)) {
                p.reject(new Throwable());
                return;
            }
            WritableMap map = new WritableNativeMap();
            map.putString("code", code);
            p.resolve(map);
        });
    }

    private void showOauthFlow(Uri url, Promise p, Consumer<Uri> uriHandler) {
        // A fresh future is created before the tab opens, so a completion that follows this launch
        // lands in this flow's future.
        uriCompletableFuture = new CompletableFuture<>();
        attemptingOauthFlow = true;
        CustomTabsIntent intent = new CustomTabsIntent.Builder()
                .enableUrlBarHiding()
                .build();
        // NO_HISTORY keeps the tab out of the back stack once the user leaves it. NEW_TASK is
        // needed because the launch uses the application context rather than an activity.
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        intent.intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.launchUrl(getReactApplicationContext(), url);
        // The callback runs on the thread that completes the future. An exceptional completion
        // rejects with that throwable and skips the handler.
        uriCompletableFuture.whenComplete((uri, throwable) -> {
            // The flag is cleared first, so it is reset on both the failure and the success path.
            attemptingOauthFlow = false;
            if (throwable != null) {
                p.reject(throwable);
                return;
            }
            uriHandler.accept(uri);
        });
    }


    @NonNull
    @Override
    public String getName() {
        // JavaScript finds this module by the name "OauthManager", not by the class name.
        return "OauthManager";
    }
}
