/*
 * Declares one dagger.android injector subcomponent per statistics tab fragment, so each of the
 * three fragments can receive its injected members. The return type of each method names the
 * fragment it covers.
 */
package playermodules

import app.players.addupdate.BattingStatisticsFragment
import app.players.addupdate.BowlingStatisticsFragment
import app.players.addupdate.FieldingStatisticsFragment
import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Injectors for the player screen's statistics tabs.
 */
@Module
abstract class PlayersScreenModule {
    @ContributesAndroidInjector
    abstract fun contributeBattingStatisticsFragment(): BattingStatisticsFragment

    @ContributesAndroidInjector
    abstract fun contributeBowlingStatisticsFragment(): BowlingStatisticsFragment

    @ContributesAndroidInjector
    abstract fun contributeFieldingStatisticsFragment(): FieldingStatisticsFragment
}
