/*
 * Holds a purchase document's ID and its products, empty by default.
 */
package com.calratix.scorer.models

import java.util.ArrayList

open class AppPurchase {

    lateinit var documentId: String
    var products: List<Product> = ArrayList()
}
