/*
 * Sorts elements by Inning.inningType; both arguments are cast to Inning, and a null inningType
 * sorts first.
 */
package com.calratix.scorer.data.db

import com.calratix.scorer.models.Inning
import java.util.Comparator

class InningTypeComparator<T> : Comparator<Any?> {
    override fun compare(o1: Any?, o2: Any?): Int = compareValues((o1 as Inning).inningType, (o2 as Inning).inningType)
}
