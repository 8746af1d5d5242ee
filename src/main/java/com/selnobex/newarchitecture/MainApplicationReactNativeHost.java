/*
 * Sets up the React Native host for this app: developer support is off, the native packages are
 * the autolinked list plus three app packages, and the JavaScript entry module is "index". It also
 * supplies the TurboModule delegate builder and a JSI module package that installs the Fabric UI
 * manager. When the JSI modules are requested, a single UIManager spec is returned. Its provider
 * builds a component factory, registers the core components and then the app's own, and wraps the
 * view managers from the instance manager.
 */
package com.selnobex.newarchitecture;

import android.app.Application;

import com.facebook.react.PackageList;
import com.facebook.react.ReactInstanceManager;
import com.facebook.react.ReactNativeHost;
import com.facebook.react.ReactPackage;
import com.facebook.react.ReactPackageTurboModuleManagerDelegate;
import com.facebook.react.bridge.JSIModulePackage;
import com.facebook.react.bridge.JSIModuleProvider;
import com.facebook.react.bridge.JSIModuleSpec;
import com.facebook.react.bridge.JSIModuleType;
import com.facebook.react.bridge.JavaScriptContextHolder;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.react.fabric.ComponentFactory;
import com.facebook.react.fabric.CoreComponentsRegistry;
import com.facebook.react.fabric.FabricJSIModuleProvider;
import com.facebook.react.fabric.ReactNativeConfig;
import com.facebook.react.uimanager.ViewManagerRegistry;
import com.selnobex.launchintent.LaunchIntentPackage;
import com.selnobex.newarchitecture.components.MainComponentsRegistry;
import com.selnobex.newarchitecture.modules.MainApplicationTurboModuleManagerDelegate;
import com.selnobex.oauth.SelnobexOauthPackage;
import com.selnobex.publish.SelnobexPublishPackage;

import java.util.ArrayList;
import java.util.List;

public class MainApplicationReactNativeHost extends ReactNativeHost {
  public MainApplicationReactNativeHost(Application application) {
    super(application);
  }

  @Override
  public boolean getUseDeveloperSupport() {
    // Returning false turns developer support off in every build type, not just release builds.
    return false;
  }

  @Override
  protected List<ReactPackage> getPackages() {
    // PackageList gathers the autolinked packages, and the app's own three packages are appended
    // after them. The add calls rely on the returned list accepting additions.
    List<ReactPackage> packages = new PackageList(this).getPackages();
    packages.add(new SelnobexOauthPackage());
    packages.add(new LaunchIntentPackage());
    packages.add(new SelnobexPublishPackage());
    return packages;
  }

  @Override
  protected String getJSMainModuleName() {
    // This names the entry module of the JavaScript bundle.
    return "index";
  }

  
    @Override
    protected ReactPackageTurboModuleManagerDelegate.Builder getReactPackageTurboModuleManagerDelegateBuilder() {
      // The builder creates the app's own delegate, which loads its native library on first use;
      // see MainApplicationTurboModuleManagerDelegate.
      return new MainApplicationTurboModuleManagerDelegate.Builder();
    }
    

    @Override
    protected JSIModulePackage getJSIModulePackage() {
      return
      new JSIModulePackage() {
        @Override
        public List<JSIModuleSpec> getJSIModules(
            final ReactApplicationContext reactApplicationContext,
            final JavaScriptContextHolder jsContext) {
          // The list ends up holding exactly one spec, for the UIManager type.
          final List<JSIModuleSpec> specs = new ArrayList<>();
          specs.add(
            new JSIModuleSpec() {
              @Override
              public JSIModuleType getJSIModuleType() {
                return JSIModuleType.UIManager;
              }
              @Override
              public JSIModuleProvider<UIManager> getJSIModuleProvider() {
                final ComponentFactory componentFactory = new ComponentFactory();
                // Core components are registered first and the app's components after them, both
                // into the same factory.
                CoreComponentsRegistry.register(componentFactory);

                MainComponentsRegistry.register(componentFactory);

                // The instance manager is fetched only when the provider is asked for, not when
                // the package itself is built.
                final ReactInstanceManager reactInstanceManager = getReactInstanceManager();

                // The Fabric provider combines the factory, the default native config and a
                // registry of view managers created for this context.
                return new FabricJSIModuleProvider(
                    reactApplicationContext,
                    componentFactory,
                    ReactNativeConfig.DEFAULT_CONFIG,
                    new ViewManagerRegistry(
                      reactInstanceManager.getOrCreateViewManagers(reactApplicationContext)));
              }
            });
            return specs;
          }
        };
    }
  }
