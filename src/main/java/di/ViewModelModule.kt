package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.notifications.NotificationsViewModel
import app.renletix.RenleTixViewModel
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
    @ViewModelKey(NotificationsViewModel::class)
    abstract fun bindNotificationsViewModel(viewModel: NotificationsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(RenleTixViewModel::class)
    abstract fun bindRenleTixViewModel(viewModel: RenleTixViewModel): ViewModel
}
