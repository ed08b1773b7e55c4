/*
 * Creates ViewModels from the provider map that ViewModelModule fills; ViewModelProvider calls it
 * whenever a screen asks for a model not yet stored.
 */
package di

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Inject
import javax.inject.Provider

class ViewModelFactory @Inject constructor(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>?>
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        var creator = creators[modelClass]
        // Fall back to the first registered class that is a subtype of the requested one
        if (creator == null) {
            for ((key, value) in creators) {
                if (modelClass.isAssignableFrom(key)) {
                    creator = value
                    break
                }
            }
        }
        // Neither an exact key nor a subtype matched, as when a ViewModel has no @Binds entry in
        // the map.
        if (creator == null) {
            throw IllegalArgumentException("unknown model class " + modelClass)
        }
        // Provider failures are rethrown wrapped; the unchecked cast relies on each map key
        // matching its provider's type.
        return try {
            creator.get() as T
        } catch (e: Exception) {
            throw RuntimeException(e)
        }
    }
}
