/*
 * An empty Dagger module that adds no bindings to the component.
 */
package di

import dagger.Module

@Module
abstract class PlaceholderModule {
}
