/*
 * Mutable holder for the floating button's optional tint and image integers.
 */
package com.pelritec.nucleus.nucleusschedule.specs

data class FloatButtonAppearance(
    var tint: Int?,
    var image: Int?
)
