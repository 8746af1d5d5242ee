/*
 * Checks under Robolectric that the application's host is set up for the new architecture and
 * serves exactly the app's modules. It also checks that LaunchIntentModule.openFile starts a view
 * intent, passing a content URI through unchanged and lending local files through the file
 * provider.
 */
package com.selnobex.newarchitecture;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.net.Uri;
import android.os.Environment;

import com.facebook.react.ReactApplication;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.config.ReactFeatureFlags;
import com.facebook.react.shell.MainReactPackage;
import com.facebook.soloader.SoLoader;
import com.selnobex.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class MainApplicationReactNativeHostTest {

    @BeforeClass
    public static void withoutNativeLibraries() {
        SoLoader.setInTestMode();
    }

    @Test
    public void theAppServesItsModulesOnTheNewArchitecture() {
        Application app = RuntimeEnvironment.getApplication();
        MainApplicationReactNativeHost host =
                (MainApplicationReactNativeHost) ((ReactApplication) app).getReactNativeHost();
        // The host's list must start with React Native's own package.
        assertTrue(host.getPackages().get(0) instanceof MainReactPackage);
        // Exactly these three names: modules() skips React Native's TurboModule package, so any
        // new app module must be added to this set.
        assertEquals(Set.of("OauthManager", "LaunchIntentModule", "PublishModule"),
                AppExample.modules().keySet());
        assertFalse(host.getUseDeveloperSupport());
        assertEquals("index", host.getJSMainModuleName());
        assertTrue(host.getReactPackageTurboModuleManagerDelegateBuilder()
                instanceof MainApplicationTurboModuleManagerDelegate.Builder);
        ReactApplicationContext context = new ReactApplicationContext(app);
        assertEquals(JSIModuleType.UIManager,
                host.getJSIModulePackage().getJSIModules(context, null).get(0).getJSIModuleType());
        // The flags are set in MainApplication.onCreate, which Robolectric runs before the test,
        // so this also shows that onCreate ran.
        assertTrue(ReactFeatureFlags.useTurboModules && ReactFeatureFlags.enableFabricRenderer);
    }

    @Test
    public void openFileViewsTheUriInAnotherApp() throws Exception {
        assertEquals(List.of("started android.intent.action.VIEW content://media/7"
                        + "#Intent;type=*/*;launchFlags=0x10000000;end"),
                AppExample.run("LaunchIntentModule.openFile", "content://media/7"));
    }

    @Test
    public void openFileLendsALocalFileToTheViewer() throws Exception {
        // The file is never created; only its path reaches the module.
        File downloaded = new File(RuntimeEnvironment.getApplication().getFilesDir(), "a.pdf");
        // A path under the app's files directory becomes a fileprovider URI under the files root,
        // and the expected flags gain the lowest bit compared with the content URI case.
        assertEquals(List.of("started android.intent.action.VIEW"
                        + " content://com.selnobex.fileprovider/files/a.pdf"
                        + "#Intent;type=*/*;launchFlags=0x10000001;end"),
                AppExample.run("LaunchIntentModule.openFile", downloaded.getPath()));
        // A file URI under external storage maps to the external root, so file URIs are accepted
        // as well as bare paths.
        File external = new File(Environment.getExternalStorageDirectory(), "Download/b.pdf");
        assertEquals(List.of("started android.intent.action.VIEW"
                        + " content://com.selnobex.fileprovider/external/Download/b.pdf"
                        + "#Intent;type=*/*;launchFlags=0x10000001;end"),
                AppExample.run("LaunchIntentModule.openFile", Uri.fromFile(external).toString()));
    }
}
