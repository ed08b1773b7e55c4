/*
 * A Dagger Android subcomponent that injects PlayerActivity using PlayersModule and
 * PlayersScreenModule. Its factory binds the object passed to create as an instance the modules
 * can draw on.
 */
package di;

import com.calratix.scorer.players.PlayerActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import playermodules.PlayersModule;
import playermodules.PlayersScreenModule;

@Subcomponent(modules = {PlayersModule.class, PlayersScreenModule.class})
public interface PlayerSubcomponent extends AndroidInjector<PlayerActivity> {
    @Subcomponent.Factory
    interface PlayerSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
