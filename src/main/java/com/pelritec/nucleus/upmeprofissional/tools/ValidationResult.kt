/*
 * Lists the results an input validation can report.
 */
package com.pelritec.nucleus.upmeprofissional.tools

enum class ValidationResult {
    Valid, NullOrEmpty, Blank, InvalidFormat, TooSmall
}
