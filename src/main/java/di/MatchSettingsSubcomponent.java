/*
 * Declares the Dagger subcomponent that injects MatchSettingsActivity. It is built through an
 * untyped AndroidInjector factory, and the Object instance it binds is available to
 * MatchDataModule and MatchDataScreenModule.
 */
package di;

import com.calratix.scorer.matchsettings.MatchSettingsActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import matchdatamodules.MatchDataModule;
import matchdatamodules.MatchDataScreenModule;

/**
 * Injector for the match settings screen, sharing the match data modules.
 */
@Subcomponent(modules = {MatchDataModule.class, MatchDataScreenModule.class})
public interface MatchSettingsSubcomponent extends AndroidInjector<MatchSettingsActivity> {
    @Subcomponent.Factory
    interface MatchSettingsSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
