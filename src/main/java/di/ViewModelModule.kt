package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.inning.SecondInningViewModel
import app.match.MatchViewModel
import app.match.NewMatchViewModel
import app.match.RetirePlayerViewModel
import app.match.WicketFallViewModel
import app.splash.SplashViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import welvirix.WelviRixViewModel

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
    @ViewModelKey(NewMatchViewModel::class)
    abstract fun bindNewMatchViewModel(viewModel: NewMatchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(MatchViewModel::class)
    abstract fun bindMatchViewModel(viewModel: MatchViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(WelviRixViewModel::class)
    abstract fun bindWelviRixViewModel(viewModel: WelviRixViewModel): ViewModel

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
}
