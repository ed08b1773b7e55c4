/*
 * Provides Firebase singletons: the analytics instance for the application, an AnalyticsTracker
 * built on it, and the default Firebase Auth instance.
 */
package di

import analytics.AnalyticsTracker
import android.app.Application
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.auth.FirebaseAuth
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object FirebaseModule {
    @Provides
    @Singleton
    fun provideAnalyticsHelper(firebaseAnalytics: FirebaseAnalytics): AnalyticsTracker {
        return AnalyticsTracker(firebaseAnalytics)
    }

    @Provides
    @Singleton
    fun provideFirebaseAnalytics(application: Application): FirebaseAnalytics {
        return FirebaseAnalytics.getInstance(application)
    }

    @Provides
    @Singleton
    fun provideFirebaseAuth(application: Application): FirebaseAuth {
        return FirebaseAuth.getInstance()
    }
}
