/*
 * A Dagger Android subcomponent that injects MatchActivity with bindings from
 * MatchPlayScreenModule and MatchPlayModule. Its factory binds the object passed to create as an
 * instance.
 */
package di;

import com.calratix.scorer.match.MatchActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import matchplaymodules.MatchPlayModule;
import matchplaymodules.MatchPlayScreenModule;

@Subcomponent(modules = {MatchPlayScreenModule.class, MatchPlayModule.class})
public interface MatchSubcomponent extends AndroidInjector<MatchActivity> {
    @Subcomponent.Factory
    interface MatchSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
