package teamplayermodules

import dagger.Module

/**
 * The team details and add/update player screens' own bindings: they host no fragments, and their
 * view models are in di.ViewModelModule.
 */
@Module
abstract class TeamPlayerModule
