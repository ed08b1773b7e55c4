package di

import android.app.Application
import com.calratix.scorer.app.ScorerApplication
import dagger.BindsInstance
import dagger.Component
import dagger.android.AndroidInjector
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

/**
 * This is a Dagger Component (Used to see where our injectors can inject dependencies). extends
 * Dagger AndroidInjector.
 */
@Singleton
@Component(
    modules = [
        AndroidSupportInjectionModule::class,
        PlaceholderModule::class,
        BaseAppModule::class,
        AppModule::class,
        ViewModelModule::class,
        FirebaseModule::class,
        PreferencesModule::class]
)
interface AppComponent : AndroidInjector<ScorerApplication> {

    /**
     * The Application passed through application() before build() is the Application binding that
     * AppModule, FirebaseModule and PreferencesModule depend on.
     */
    @Component.Builder
    interface AppComponentBuilder {
        @BindsInstance
        fun application(application: Application): AppComponentBuilder

        fun build(): AppComponent
    }
}
