/*
 * Holds a column index plus the positions listed in reloadViewsAt.
 */
package com.pelritec.nucleus.nucleusschedule.tools

internal data class ColumnResult(val column: Int, val reloadViewsAt: ArrayList<Int>)
