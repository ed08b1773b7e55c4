/*
 * Unchecked error with a fixed message for missing partnerships.
 */
package com.calratix.scorer.exceptions

class PartnershipsNotFoundException : RuntimeException(/* message = */ "Partnerships not found.")
