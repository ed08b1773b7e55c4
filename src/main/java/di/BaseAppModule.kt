package di

import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.splash.LoginActivity
import com.calratix.scorer.splash.NoInternetActivity
import com.calratix.scorer.splash.SplashActivity
import com.calratix.scorer.backup.BackupActivity
import com.calratix.scorer.backup.RestoreActivity
import com.calratix.scorer.backup.services.BackupService
import dagger.android.ContributesAndroidInjector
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
        BackupSubcomponent::class,
        RestoreSubcomponent::class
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
    @ClassKey(BackupActivity::class)
    abstract fun bindBackupActivity(factory: BackupSubcomponent.BackupSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(RestoreActivity::class)
    abstract fun bindRestoreActivity(factory: RestoreSubcomponent.RestoreSubcomponentFactory): AndroidInjector.Factory<*>

    @ContributesAndroidInjector
    abstract fun contributeBackupService(): BackupService
}
