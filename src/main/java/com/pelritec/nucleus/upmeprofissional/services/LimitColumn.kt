/*
 * Three choices: limit by email, by phone, or not at all.
 */
package com.pelritec.nucleus.upmeprofissional.services

enum class LimitColumn {
    EMAIL,
    PHONE,
    NONE
}
