/*
 * Immutable vertical extent of a column, stored as integer top and bottom.
 */
package com.pelritec.nucleus.nucleusschedule.tools

internal data class ColumnRect(val top: Int, val bottom: Int)
