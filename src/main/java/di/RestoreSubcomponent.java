/*
 * A Dagger Android subcomponent that injects RestoreActivity with bindings from RestoreModule. Its
 * factory binds the object passed to create as an instance in the graph.
 */
package di;

import com.calratix.scorer.backup.RestoreActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import restoremodules.RestoreModule;

@Subcomponent(modules = RestoreModule.class)
public interface RestoreSubcomponent extends AndroidInjector<RestoreActivity> {
    @Subcomponent.Factory
    interface RestoreSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
