package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.splash.SplashViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap

@Module
abstract class ViewModelModule {
    /**
     * Makes ViewModelFactory the ViewModelProvider.Factory wherever one is injected.
     */
    @Binds
    abstract fun bindViewModelFactory(viewModelFactory: ViewModelFactory): ViewModelProvider.Factory

    @Binds
    @IntoMap
    @ViewModelKey(SplashViewModel::class)
    abstract fun bindSplashViewModel(viewModel: SplashViewModel): ViewModel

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
}
