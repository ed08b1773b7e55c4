/*
 * A Dagger Android subcomponent that injects AddUpdatePlayerActivity with bindings from
 * TeamPlayerModule. Its factory takes the object to inject and binds it as an instance in the
 * graph.
 */
package di;

import com.calratix.scorer.players.AddUpdatePlayerActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import teamplayermodules.TeamPlayerModule;

@Subcomponent(modules = TeamPlayerModule.class)
public interface AddUpdatePlayerSubcomponent extends AndroidInjector<AddUpdatePlayerActivity> {
    @Subcomponent.Factory
    interface AddUpdatePlayerSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
