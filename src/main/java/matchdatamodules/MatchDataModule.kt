package matchdatamodules

import dagger.Module

/**
 * The match-data screens' own bindings beside their fragments (MatchDataScreenModule): their view
 * models are in di.ViewModelModule.
 */
@Module
abstract class MatchDataModule
