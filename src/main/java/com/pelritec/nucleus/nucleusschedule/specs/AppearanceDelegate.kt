/*
 * Contract for the optional floating button appearance and an Int per event kind.
 */
package com.pelritec.nucleus.nucleusschedule.specs

interface AppearanceDelegate {

    fun floatButtonAppearance(): FloatButtonAppearance?
    fun eventColorKind(kind: String): Int

}
