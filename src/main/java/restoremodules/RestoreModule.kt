package restoremodules

import dagger.Module

/**
 * The restore screen's own bindings: it hosts no fragments, and its view model is in
 * di.ViewModelModule.
 */
@Module
abstract class RestoreModule
