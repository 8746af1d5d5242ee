/*
 * Runs each OAuth method through AppExample with a provider URL and a redirect. Each call must
 * start one VIEW intent for the provider URL, and the redirect must then settle the promise with
 * the expected parameters or with a rejection.
 */
package com.selnobex.oauth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.facebook.soloader.SoLoader;
import com.selnobex.MainActivity;
import com.selnobex.newarchitecture.AppExample;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class OauthModuleTest {
    /**
     * Passed as the method's only string argument; the started intent's URI must begin with it.
     */
    private static final String PROVIDER = "https://provider.example/authorize?client_id=app";

    @BeforeClass
    public static void withoutNativeLibraries() {
        SoLoader.setInTestMode();
    }

    /** Signs in through the Custom Tab that the call opens; returns how the promise settled. */
    private static String signIn(String method, String redirect) throws Exception {
        List<String> lines = AppExample.run("OauthManager." + method, PROVIDER, redirect);
        // toUri appends a fragment after "#", so only the part before it is compared.
        assertTrue(lines.get(0).startsWith("started android.intent.action.VIEW " + PROVIDER + "#"));
        // Exactly one start and one settlement; an unsettled promise or an extra start fails here.
        assertEquals(2, lines.size());
        return lines.get(1);
    }

    @Test
    public void twitterResolvesTokenAndVerifierAndRejectsWithoutEither() throws Exception {
        String twitter = "showTwitterOauthFlowWithToken";
        assertEquals("resolved {verifier=v, token=t}",
                signIn(twitter, "com.selnobex://oauth?oauth_token=t&oauth_verifier=v"));
        // Both a missing verifier and an empty token reject with the same code.
        assertEquals("rejected EUNSPECIFIED",
                signIn(twitter, "com.selnobex://oauth?oauth_token=t"));
        assertEquals("rejected EUNSPECIFIED",
                signIn(twitter, "com.selnobex://oauth?oauth_token=&oauth_verifier=v"));
    }

    @Test
    public void codeFlowsResolveTheCodeAndRejectAnEmptyOne() throws Exception {
        for (String method : List.of("showTikTokOauthFlow", "showFacebookOauthFlowWithClientId",
                "showInstagramOauthFlowWithClientId", "showLinkedInOauthFlowWithClientId")) {
            assertEquals("resolved {code=c}", signIn(method, "com.selnobex://oauth?code=c"));
            // A code that is present but empty still rejects.
            assertEquals("rejected EUNSPECIFIED", signIn(method, "com.selnobex://oauth?code="));
        }
    }

    @Test
    public void theManifestRoutesRedirectsToMainActivity() {
        // This redirect must resolve to MainActivity, because its onNewIntent is what completes a
        // waiting flow.
        Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse("com.selnobex://oauth?code=c"));
        assertEquals(MainActivity.class.getName(), RuntimeEnvironment.getApplication()
                .getPackageManager().resolveActivity(redirect, 0).activityInfo.name);
    }
}
