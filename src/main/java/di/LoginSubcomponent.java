/*
 * A Dagger Android subcomponent with no modules of its own that injects LoginActivity. Its factory
 * binds the object passed to create as an instance.
 */
package di;

import com.calratix.scorer.splash.LoginActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface LoginSubcomponent extends AndroidInjector<LoginActivity> {
    @Subcomponent.Factory
    interface LoginSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
