/*
 * Converts between comma-joined strings and string lists, and serializes products to JSON with
 * Gson. [a, b] becomes "a,b", and splitting "a,b" on commas gives back [a, b]; an empty string
 * yields an empty list.
 */
package com.calratix.scorer.data.db

import com.google.gson.Gson
import com.calratix.scorer.models.Product
import java.util.ArrayList

class DataConverters {
    fun stringToStringList(string: String): List<String> =
        if (string.isEmpty()) { ArrayList() }
        else { string.split(",").map { it }.toMutableList() }

    // Drops the surrounding brackets of List.toString() and joins items with plain commas
    fun stringListToString(list: List<String>): String =
        if (list.isEmpty()) ""
        else list.toString().let { it.substring(1, it.length - 1) }.replace(", ", ",", true)

	fun productsToJson(list: List<Product>): String = Gson().toJson(list)
}
