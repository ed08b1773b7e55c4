package playermodules

import dagger.Module

/**
 * The player screen's own bindings beside its fragments (PlayersScreenModule): its view models are
 * in di.ViewModelModule.
 */
@Module
abstract class PlayersModule
