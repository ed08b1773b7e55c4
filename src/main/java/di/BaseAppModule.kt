/*
 * Maps each Activity class to the factory of its own Dagger subcomponent, so when an activity asks
 * dagger.android to inject it, the lookup by class finds the factory that builds that screen's
 * subcomponent. Every subcomponent in the list above needs a matching map entry here, or its
 * activity has no injector and injection throws. The two services instead use
 * @ContributesAndroidInjector, which generates both the subcomponent and its map entry.
 */
package di

import com.calratix.scorer.dashboard.DashboardActivity
import com.calratix.scorer.menu.WebViewActivity
import com.calratix.scorer.notifications.NotificationsActivity
import com.calratix.scorer.notifications.ScorerNotificationService
import com.calratix.scorer.matchsettings.MatchSettingsActivity
import com.calratix.scorer.history.HistoryActivity
import com.calratix.scorer.match.MatchActivity
import com.calratix.scorer.splash.LoginActivity
import com.calratix.scorer.splash.NoInternetActivity
import com.calratix.scorer.splash.SplashActivity
import com.calratix.scorer.backup.BackupActivity
import com.calratix.scorer.backup.RestoreActivity
import com.calratix.scorer.backup.services.BackupService
import dagger.Binds
import dagger.Module
import dagger.android.AndroidInjector
import dagger.android.ContributesAndroidInjector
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
        NotificationsSubcomponent::class,
        WebViewSubcomponent::class,
        MatchSettingsSubcomponent::class,
        HistorySubcomponent::class,
        BackupSubcomponent::class,
        RestoreSubcomponent::class,
        TeamDetailsSubcomponent::class,
        AddUpdatePlayerSubcomponent::class,
        PlayerSubcomponent::class,
        MatchSubcomponent::class
    ]
)
abstract class BaseAppModule {
    /**
     * The key is the exact Activity class, so a subclass of SplashActivity would not find this
     * entry.
     */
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
    @ClassKey(NotificationsActivity::class)
    abstract fun bindNotificationsActivity(factory: NotificationsSubcomponent.NotificationsSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(WebViewActivity::class)
    abstract fun bindWebViewActivity(factory: WebViewSubcomponent.WebViewSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(MatchSettingsActivity::class)
    abstract fun bindMatchSettingsActivity(factory: MatchSettingsSubcomponent.MatchSettingsSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(HistoryActivity::class)
    abstract fun bindHistoryActivity(factory: HistorySubcomponent.HistorySubcomponentFactory): AndroidInjector.Factory<*>

    /**
     * Dagger generates a subcomponent for ScorerNotificationService and adds it to the injector
     * map, so it needs no entry in the subcomponents list.
     */
    @ContributesAndroidInjector
    abstract fun contributeScorerNotificationService(): ScorerNotificationService

    @Binds
    @IntoMap
    @ClassKey(BackupActivity::class)
    abstract fun bindBackupActivity(factory: BackupSubcomponent.BackupSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(RestoreActivity::class)
    abstract fun bindRestoreActivity(factory: RestoreSubcomponent.RestoreSubcomponentFactory): AndroidInjector.Factory<*>

    /**
     * Same generated-subcomponent route as the notification service, giving BackupService its own
     * injector.
     */
    @ContributesAndroidInjector
    abstract fun contributeBackupService(): BackupService

    /**
     * Fully qualified names refer to classes not imported above; the keys behave like the imported
     * ones.
     */
    @Binds
    @IntoMap
    @ClassKey(com.calratix.scorer.teams.TeamDetailsActivity::class)
    abstract fun bindTeamDetailsActivity(factory: TeamDetailsSubcomponent.TeamDetailsSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(com.calratix.scorer.players.AddUpdatePlayerActivity::class)
    abstract fun bindAddUpdatePlayerActivity(factory: AddUpdatePlayerSubcomponent.AddUpdatePlayerSubcomponentFactory): AndroidInjector.Factory<*>

    @Binds
    @IntoMap
    @ClassKey(com.calratix.scorer.players.PlayerActivity::class)
    abstract fun bindPlayerActivity(factory: PlayerSubcomponent.PlayerSubcomponentFactory): AndroidInjector.Factory<*>

    /**
     * Two entries with the same class key fail the Dagger build, so each activity class may appear
     * only once here.
     */
    @Binds
    @IntoMap
    @ClassKey(MatchActivity::class)
    abstract fun bindMatchActivity(factory: MatchSubcomponent.MatchSubcomponentFactory): AndroidInjector.Factory<*>
}
