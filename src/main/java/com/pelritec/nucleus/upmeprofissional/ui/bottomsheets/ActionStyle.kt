/*
 * Visual styles an Action can take; Action uses Default unless told otherwise.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

enum class ActionStyle {
    Default,
    Destructive
}
