package matchplaymodules

import dagger.Module

/**
 * The match screen's own bindings beside its fragments (MatchPlayScreenModule): its view models
 * are in di.ViewModelModule.
 */
@Module
abstract class MatchPlayModule
