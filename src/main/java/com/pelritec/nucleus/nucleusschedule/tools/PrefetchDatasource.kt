package com.pelritec.nucleus.nucleusschedule.tools

/**
 * Adds a prefetch count alongside the row info datasource count.
 */
interface PrefetchDatasource : ItemRowInfoDatasource {

    /**
     * - Returns count of items in datasource.
     * - Note - count of items must be the same or grater then count from itemsCount from parent ItemRowInfoDatasource class.
     * - Note2 - if there no needs to prefetch just return 0.
     */
    val itemsCount: Int
}
