/*
 * Acts as the JavaScript side and the browser would. It gathers the host's modules by name and
 * calls one method through reflection with string arguments. It records activity starts and
 * promise outcomes, then can deliver a redirect URI to the activity that the manifest picks. The
 * other tests reuse modules and run.
 */
package com.selnobex.newarchitecture;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.facebook.react.ReactApplication;
import com.facebook.react.ReactPackage;
import com.facebook.react.TurboReactPackage;
import com.facebook.react.bridge.NativeModule;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.soloader.SoLoader;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The start example: does what the JavaScript side and the browser would do. Run by
 * {@code ./build.sh start Module.method [argument ...] [redirect URI]}; the test run leaves it out.
 */
@RunWith(RobolectricTestRunner.class)
public class AppExample {

    @BeforeClass
    public static void withoutNativeLibraries() {
        // Lets React Native classes load under Robolectric without loading native libraries.
        SoLoader.setInTestMode();
    }

    @Test
    public void run() throws Exception {
        // The property holds the whole command as one string; splitting on single spaces means no
        // argument can contain a space, and an unset property throws NullPointerException.
        run(System.getProperty("example").split(" ")).forEach(System.out::println);
    }

    /** The modules of the packages that the app's host returns, by the names the bridge knows. */
    public static Map<String, NativeModule> modules() {
        Application app = RuntimeEnvironment.getApplication();
        MainApplicationReactNativeHost host =
                (MainApplicationReactNativeHost) ((ReactApplication) app).getReactNativeHost();
        // A fresh context on every call, so module instances are never shared between calls.
        ReactApplicationContext context = new ReactApplicationContext(app);
        Map<String, NativeModule> modules = new HashMap<>();
        for (ReactPackage reactPackage : host.getPackages()) {
            // React Native's own package serves TurboModules, which its native code creates.
            if (!(reactPackage instanceof TurboReactPackage)) {
                // A later module with the same name replaces an earlier one.
                reactPackage.createNativeModules(context).forEach(m -> modules.put(m.getName(), m));
            }
        }
        return modules;
    }

    /**
     * Calls Module.method with the string arguments that follow and a promise that records how it
     * settles, then delivers an argument left over as a redirect to the activity that the manifest
     * routes it to. Returns each activity start that the call caused and the promise's outcome.
     */
    public static List<String> run(String... args) throws Exception {
        List<String> lines = new ArrayList<>();
        // For example "OauthManager.showTikTokOauthFlow" gives the module key in name[0] and the
        // method in name[1]; a name without a dot throws ArrayIndexOutOfBoundsException.
        String[] name = args[0].split("\\.");
        // An unknown module name gives null, which fails at getClass below.
        NativeModule module = modules().get(name[0]);
        // Only public methods marked @ReactMethod are found; if several share the name, the first
        // in getMethods order is used.
        Method method = Arrays.stream(module.getClass().getMethods())
                .filter(m -> m.isAnnotationPresent(ReactMethod.class) && m.getName().equals(name[1]))
                .findFirst().orElseThrow();
        Iterator<String> rest = Arrays.asList(args).subList(1, args.length).iterator();
        Object[] values = new Object[method.getParameterCount()];
        for (int i = 0; i < values.length; i++) {
            // Promise parameters get a recorder for resolve and for the rejection code, and every
            // other parameter takes the next string in order; too few strings throws
            // NoSuchElementException.
            values[i] = method.getParameterTypes()[i] == Promise.class
                    ? new PromiseImpl(a -> lines.add("resolved " + a[0]),
                            a -> lines.add("rejected " + ((ReadableMap) a[0]).getString("code")))
                    : rest.next();
        }
        method.invoke(module, values);
        Application app = RuntimeEnvironment.getApplication();
        // Drains the queue of started activities, oldest first, so each start is listed once and
        // before any redirect is delivered.
        for (Intent started; (started = shadowOf(app).getNextStartedActivity()) != null; ) {
            lines.add("started " + started.getAction() + " " + started.toUri(0));
        }
        // One leftover argument is treated as the redirect; any beyond it are ignored.
        if (rest.hasNext()) {
            Intent redirect = new Intent(Intent.ACTION_VIEW, Uri.parse(rest.next()));
            // Resolves the intent through the manifest as the system would; if nothing matches,
            // resolveActivity returns null and this throws.
            String activity = app.getPackageManager().resolveActivity(redirect, 0).activityInfo.name;
            // newIntent runs the activity's onNewIntent, so a promise settled by the redirect is
            // recorded after the started lines.
            Robolectric.buildActivity(Class.forName(activity).asSubclass(Activity.class))
                    .newIntent(redirect);
        }
        return lines;
    }
}
