/*
 * Stores the purchase as Gson JSON under APP_PURCHASE in the default preferences, replacing any
 * earlier value; apply writes to disk asynchronously.
 */
package com.calratix.scorer

import android.content.Context
import androidx.preference.PreferenceManager
import com.calratix.scorer.models.AppPurchase
import com.google.gson.Gson

/**
 * Keeps the user's purchase in the app's preferences.
 */
fun saveAppPurchase(context: Context, appPurchase: AppPurchase) {
    PreferenceManager.getDefaultSharedPreferences(context).edit()
        .putString("APP_PURCHASE", Gson().toJson(appPurchase))
        .apply()
}
