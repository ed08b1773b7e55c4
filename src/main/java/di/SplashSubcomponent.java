/*
 * A Dagger Android subcomponent that injects SplashActivity using bindings from SplashModule. Its
 * factory takes the object to inject and binds it as an instance in the graph.
 */
package di;

import com.calratix.scorer.splash.SplashActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import splashmodules.SplashModule;

@Subcomponent(modules = SplashModule.class)
public interface SplashSubcomponent extends AndroidInjector<SplashActivity> {
    @Subcomponent.Factory
    interface SplashSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
