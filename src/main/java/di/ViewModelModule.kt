/*
 * Registers each screen's ViewModel into a map keyed by its class, which Dagger injects into
 * ViewModelFactory, and binds that factory as the app's ViewModelProvider.Factory. Each @Binds
 * @IntoMap method adds one entry, and Dagger supplies a Provider per entry, so a ViewModel and its
 * dependencies are only built when the factory calls get(). A ViewModel missing here is only
 * caught at runtime, when the factory throws for an unknown class.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notifications.NotificationsViewModel
import app.matchsettings.MatchSettingsViewModel
import app.history.HistoryViewModel
import app.match.RunRateGraphViewModel
import app.match.WormGraphViewModel
import app.overs.ScoreboardViewModel
import app.inning.SecondInningViewModel
import app.match.MatchViewModel
import app.match.NewMatchViewModel
import app.match.RetirePlayerViewModel
import app.match.WicketFallViewModel
import app.splash.SplashViewModel
import app.backup.RestoreViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import firstinning.FirstInningViewModel

@Module
abstract class ViewModelModule {
    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(viewModel: SplashViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NotificationsViewModel::class)
    abstract fun bindNotificationsViewModel(viewModel: NotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MatchSettingsViewModel::class)
    abstract fun bindMatchSettingsViewModel(viewModel: MatchSettingsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(ScoreboardViewModel::class)
    abstract fun bindScoreboardViewModel(viewModel: ScoreboardViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WormGraphViewModel::class)
    abstract fun bindWormGraphViewModel(viewModel: WormGraphViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RunRateGraphViewModel::class)
    abstract fun bindRunRateGraphViewModel(viewModel: RunRateGraphViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(HistoryViewModel::class)
    abstract fun bindHistoryViewModel(viewModel: HistoryViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RestoreViewModel::class)
    abstract fun bindRestoreViewModel(viewModel: RestoreViewModel): ViewModel

    /**
     * Fully qualified names refer to classes not imported above; they register the same way.
     */
    @Binds
    @IntoMap
    @ViewModelKey(app.players.TeamsViewModel::class)
    abstract fun bindTeamsViewModel(viewModel: app.players.TeamsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.players.TeamPlayersViewModel::class)
    abstract fun bindTeamPlayersViewModel(viewModel: app.players.TeamPlayersViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.players.addupdate.AddUpdatePlayerViewModel::class)
    abstract fun bindAddUpdatePlayerViewModel(viewModel: app.players.addupdate.AddUpdatePlayerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.players.addupdate.BattingStatisticsViewModel::class)
    abstract fun bindBattingStatisticsViewModel(viewModel: app.players.addupdate.BattingStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.players.addupdate.BowlingStatisticsViewModel::class)
    abstract fun bindBowlingStatisticsViewModel(viewModel: app.players.addupdate.BowlingStatisticsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(app.players.addupdate.FieldingStatisticsViewModel::class)
    abstract fun bindFieldingStatisticsViewModel(viewModel: app.players.addupdate.FieldingStatisticsViewModel): ViewModel

    /**
     * NewMatchViewModel and MatchViewModel have separate keys, so an exact request for either
     * finds its own provider.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NewMatchViewModel::class)
    abstract fun bindNewMatchViewModel(viewModel: NewMatchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MatchViewModel::class)
    abstract fun bindMatchViewModel(viewModel: MatchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(FirstInningViewModel::class)
    abstract fun bindFirstInningViewModel(viewModel: FirstInningViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WicketFallViewModel::class)
    abstract fun bindWicketFallViewModel(viewModel: WicketFallViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RetirePlayerViewModel::class)
    abstract fun bindRetirePlayerViewModel(viewModel: RetirePlayerViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(SecondInningViewModel::class)
    abstract fun bindSecondInningViewModel(viewModel: SecondInningViewModel): ViewModel

    /**
     * A key repeated across these methods fails the Dagger build, since map keys must be unique.
     */
    @Binds
    @IntoMap
    @ViewModelKey(dashboard.DashboardViewModel::class)
    abstract fun bindDashboardViewModel(viewModel: dashboard.DashboardViewModel): ViewModel
}
