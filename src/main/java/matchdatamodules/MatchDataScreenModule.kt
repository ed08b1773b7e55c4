package matchdatamodules

import app.history.HistoryFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors for the fragments that the dashboard, the match history and the match settings show.
 */
@Module
abstract class MatchDataScreenModule {
    @ContributesAndroidInjector
    abstract fun historyFragment(): HistoryFragment
}
