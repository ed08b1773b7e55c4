/*
 * Unchecked error with a fixed message when no current over exists.
 */
package com.calratix.scorer.exceptions

class CurrentOverNotFoundException : RuntimeException(/* message = */ "Current over not found.")
