/*
 * A scheme event holds only a time range and a kind string.
 */
package com.pelritec.nucleus.nucleusschedule.model

import java.util.Date

interface SchemeEvent {

    var startDate: Date
    var endDate: Date
    var kind: String

}
