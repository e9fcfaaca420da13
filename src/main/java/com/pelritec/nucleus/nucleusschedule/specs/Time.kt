/*
 * Immutable hour, minute and second triple. The values are not range-checked.
 */
package com.pelritec.nucleus.nucleusschedule.specs

data class Time(val hour: Int, val min: Int, val sec: Int)
