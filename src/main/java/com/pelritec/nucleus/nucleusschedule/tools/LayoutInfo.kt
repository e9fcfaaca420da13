/*
 * Serializable row and column placement for an item, where -1 values mark a part as undefined.
 */
package com.pelritec.nucleus.nucleusschedule.tools

import java.io.Serializable

data class LayoutInfo(

    var rowInfo: Row,
    var colInfo: Column

) : Serializable {

    data class Column(var column: Float,
                      internal var colSpan: Float) : Serializable {


        /**
         * Uses data-class equality, so any Column(-1f, -1f), not just the lazy instance, counts as
         * undefined.
         */
        val isUndefined: Boolean get() = this == UNDEFINED

        companion object {
            val UNDEFINED by lazy { Column(-1f, -1f) }
        }
    }

    data class Row(val row: Int,
                   val rowSpan: Int) : Serializable {

        val isUndefined: Boolean get() = this == UNDEFINED

        companion object {
            val UNDEFINED by lazy { Row(-1, -1) }
        }
    }
    companion object {
        const val UNDEFINED = -1
    }
}
