/*
 * Describes one tappable action: a title, a visual style and its click handler.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

open class Action(
    val title: String,
    val style: ActionStyle = ActionStyle.Default,
    val onClickAction: () -> Unit
)
