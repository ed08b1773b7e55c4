/*
 * Shorthand factories for an ObservableProperty bound to a manager and for an ObservableManager.
 */
package app.migration

fun <PROPTYPE> observable(manager: ObservableManager, init: () -> PROPTYPE) =
    ObservableProperty(manager, init)

fun newManager() = ObservableManager()
