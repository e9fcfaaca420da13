/*
 * Holds an hour label's visibility, vertical position and text.
 */
package com.pelritec.nucleus.nucleusschedule.customViews

data class HourViewData (var visible: Boolean, var currentY: Float, val text: String?){
    /**
     * A hidden label built with this constructor has position 0 and no text.
     */
    constructor(visible: Boolean): this(visible, 0f, null){
    }
}
