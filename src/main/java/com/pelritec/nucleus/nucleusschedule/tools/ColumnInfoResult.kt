/*
 * Pairs a computed column layout with a list of item positions.
 */
package com.pelritec.nucleus.nucleusschedule.tools

internal data class ColumnInfoResult(
    val colInfo: LayoutInfo.Column,
    val preCacheItems: List<Int>
)
