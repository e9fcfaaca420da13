/*
 * Supplies the row placement for the item at a given position.
 */
package com.pelritec.nucleus.nucleusschedule.tools

interface ItemRowInfoDatasource {
    fun rowInfoForItem(position: Int): LayoutInfo.Row
}
