/*
 * Unchecked error whose message says the hosting activity lacks an interface.
 */
package com.calratix.scorer.exceptions

class RequiredInterfaceNotImplementedException : RuntimeException(
    /* message = */ "Required interface is not implemented by the container object (Activity).",
)
