package notificationmodules

import dagger.Module

/**
 * The notifications screen's own bindings: it hosts no fragments, and its view model is in
 * di.ViewModelModule.
 */
@Module
abstract class NotificationsModule
