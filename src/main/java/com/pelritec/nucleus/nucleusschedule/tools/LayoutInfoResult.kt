/*
 * Couples a layout placement with the positions listed in reloadViewsAt, all Serializable.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import java.io.Serializable

data class LayoutInfoResult(
    val layoutInfo: LayoutInfo,
    val reloadViewsAt: ArrayList<Int>
) : Serializable
