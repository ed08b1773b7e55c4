/*
 * A Dagger Android subcomponent that injects DashboardActivity with bindings from
 * MatchDataScreenModule and MatchDataModule. Its factory binds the object passed to create as an
 * instance the modules' graph can hold.
 */
package di;

import com.calratix.scorer.dashboard.DashboardActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import matchdatamodules.MatchDataModule;
import matchdatamodules.MatchDataScreenModule;

@Subcomponent(modules = {MatchDataScreenModule.class, MatchDataModule.class})
public interface DashboardSubcomponent extends AndroidInjector<DashboardActivity> {
    @Subcomponent.Factory
    interface DashboardSubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
