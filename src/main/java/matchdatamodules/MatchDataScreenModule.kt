package matchdatamodules

import dagger.Module

/**
 * Injectors for the fragments that the dashboard, the match history and the match settings show.
 */
@Module
abstract class MatchDataScreenModule
