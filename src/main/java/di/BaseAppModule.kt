package di

import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.match.MatchActivity
import com.calratix.scorer.splash.LoginActivity
import com.calratix.scorer.splash.NoInternetActivity
import com.calratix.scorer.splash.SplashActivity
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.multibindings.ClassKey
import dagger.multibindings.IntoMap

/**
 * Binds each screen's injector into the injector map that dagger.android dispatches by class.
 */
@Module(
    subcomponents = [
        SplashSubcomponent::class,
        NoInternetSubcomponent::class,
        LoginSubcomponent::class,
        DashboardSubcomponent::class,
        MatchSubcomponent::class
    ]
)
abstract class BaseAppModule {
    @Binds
    @IntoMap
    @ClassKey(SplashActivity::class)
    abstract fun bindSplashActivity(factory: SplashSubcomponent.SplashSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(NoInternetActivity::class)
    abstract fun bindNoInternetActivity(factory: NoInternetSubcomponent.NoInternetSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(LoginActivity::class)
    abstract fun bindLoginActivity(factory: LoginSubcomponent.LoginSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(DashboardActivity::class)
    abstract fun bindDashboardActivity(factory: DashboardSubcomponent.DashboardSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(MatchActivity::class)
    abstract fun bindMatchActivity(factory: MatchSubcomponent.MatchSubcomponentFactory): AndroidInjector.Factory<*>
}
