/*
 * Open model with five boolean flags that default to false, a document id, and an owner id mapped
 * to Firestore's ownerId field.
 */
package com.calratix.scorer.models

import com.google.firebase.firestore.PropertyName

open class Migration
{
    var migrationFor60048: Boolean = false
    var migrationFor60043: Boolean = false
    var migrationFor60034: Boolean = false
    var migrationFor60027: Boolean = false
    var migrationFor60055: Boolean = false

    // Reading documentId before it is assigned throws UninitializedPropertyAccessException.
    lateinit var  documentId: String
    @PropertyName("ownerId")
    var ownerId: String = ""
}
