/*
 * Mutable pairing of an integer id with a title string.
 */
package com.pelritec.nucleus.nucleusschedule.specs

data class Option(
    var id: Int,
    var title: String
)
