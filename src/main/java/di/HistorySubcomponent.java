/*
 * A Dagger Android subcomponent that injects HistoryActivity using MatchDataModule and
 * MatchDataScreenModule. Its factory binds the object passed to create as an instance in the
 * subgraph.
 */
package di;

import com.calratix.scorer.history.HistoryActivity;

import dagger.BindsInstance;
import dagger.Subcomponent;
import dagger.android.AndroidInjector;
import matchdatamodules.MatchDataModule;
import matchdatamodules.MatchDataScreenModule;

@Subcomponent(modules = {MatchDataModule.class, MatchDataScreenModule.class})
public interface HistorySubcomponent extends AndroidInjector<HistoryActivity> {
    @Subcomponent.Factory
    interface HistorySubcomponentFactory extends AndroidInjector.Factory {
        @Override
        AndroidInjector create(@BindsInstance Object instance);
    }

}
