/*
 * Enumerates four change kinds: top, bottom, centerY and none.
 */
package com.pelritec.nucleus.nucleusschedule.customViews

enum class ChangeKind {
    top, bottom, centerY, none
}
