/*
 * Declares the storage call that records a single app purchase.
 */
package com.calratix.scorer.data.db

import com.calratix.scorer.models.AppPurchase

interface AppPurchaseDao {
    fun insertAppPurchase(appPurchase: AppPurchase)
}
