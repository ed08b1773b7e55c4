/*
 * A Dagger Android subcomponent with no modules of its own that injects WebViewActivity. Its
 * factory binds the object passed to create as an instance.
 */
package di;

import com.calratix.scorer.menu.WebViewActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;

@Subcomponent
public interface WebViewSubcomponent extends AndroidInjector<WebViewActivity> {
    @Subcomponent.Factory
    interface WebViewSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
