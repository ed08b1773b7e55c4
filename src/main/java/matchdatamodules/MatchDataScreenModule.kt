/*
 * Each ContributesAndroidInjector method makes Dagger generate a subcomponent and injector for the
 * fragment type it returns, so the new-match, teams, match-settings and history fragments can be
 * field-injected.
 */
package matchdatamodules

import app.match.NewMatchFragment
import app.players.TeamsFragment
import app.matchsettings.MatchSettingsFragment
import app.history.HistoryFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors for the fragments that the dashboard, the match history and the match settings show.
 */
@Module
abstract class MatchDataScreenModule {
    @ContributesAndroidInjector
    abstract fun newMatchFragment(): NewMatchFragment

    @ContributesAndroidInjector
    abstract fun teamsFragment(): TeamsFragment

    @ContributesAndroidInjector
    abstract fun contributeMatchSettingsFragment(): MatchSettingsFragment

    @ContributesAndroidInjector
    abstract fun historyFragment(): HistoryFragment
}
