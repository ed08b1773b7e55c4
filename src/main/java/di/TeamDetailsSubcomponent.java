/*
 * A Dagger Android subcomponent that injects TeamDetailsActivity with bindings from
 * TeamPlayerModule. Its factory binds the object passed to create as an instance.
 */
package di;

import com.calratix.scorer.teams.TeamDetailsActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import teamplayermodules.TeamPlayerModule;

@Subcomponent(modules = TeamPlayerModule.class)
public interface TeamDetailsSubcomponent extends AndroidInjector<TeamDetailsActivity> {
    @Subcomponent.Factory
    interface TeamDetailsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
