/*
 * One wicket entry with over, score and name, all nullable strings.
 */
package com.calratix.scorer.network.request

class Wicket {
    var over: String? = null
    var score: String? = null
    var name: String? = null
}
