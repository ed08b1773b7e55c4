/*
 * A Dagger Android subcomponent with no modules of its own that injects NoInternetActivity. Its
 * factory binds the object it is given as an instance.
 */
package di;

import com.calratix.scorer.splash.NoInternetActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface NoInternetSubcomponent extends AndroidInjector<NoInternetActivity> {
    @Subcomponent.Factory
    interface NoInternetSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
