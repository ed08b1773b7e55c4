package splashmodules

import dagger.Module

/**
 * The splash screen's own bindings: it hosts no fragments, and its view model is in
 * di.ViewModelModule.
 */
@Module
abstract class SplashModule
