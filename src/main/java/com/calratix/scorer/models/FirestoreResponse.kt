/*
 * Generic holder pairing an optional type string with optional typed data.
 */
package com.calratix.scorer.models

class FirestoreResponse<T> {
    var type: String? = null
    var data: T? = null
}
