/*
 * Binds one shortcut type to a list row: it enables the row and its icon and title views, then
 * sets the image and text from two private mapping functions. The layout is expected to contain
 * iconImageView and titleTextView. If either is missing, findViewById returns null and the safe
 * call skips that view.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R

class ShortcutsViewHoder(view: View) : RecyclerView.ViewHolder(view) {

    fun setUpFor(type: ShortcutItemType) {
        itemView.apply {
            // Enabled is set to true on every bind, so a recycled holder is always reset to
            // enabled whatever type it showed before.
            isEnabled = true
            itemView
                .findViewById<ImageView>(R.id.iconImageView)
                ?.apply {
                    isEnabled = true
                    setImageResource(type.iconForType())
                }
            itemView
                .findViewById<TextView>(R.id.titleTextView)
                ?.apply {
                    isEnabled = true
                    setText(type.titleForType())
                }
        }
    }

    /**
     * Used as an expression without an else branch, this when must cover every ShortcutItemType.
     * Adding a new type therefore fails to compile until it is given an icon here.
     */
    @DrawableRes
    private fun ShortcutItemType.iconForType() =
        when (this) {
            ShortcutItemType.Services -> R.drawable.ic_services_shortcut
            ShortcutItemType.Schedule -> R.drawable.ic_schedule_shortcut
            ShortcutItemType.Clients -> R.drawable.ic_clients_shortcut
            ShortcutItemType.Portfolio -> R.drawable.ic_portfolio_shortcut
            ShortcutItemType.Reports -> R.drawable.ic_reports_shortcut
            ShortcutItemType.Settings -> R.drawable.ic_settings_shortcut
            ShortcutItemType.WorkingPeriods -> R.drawable.ic_working_periods
            ShortcutItemType.ScheduleNow -> R.drawable.ic_schedule_now_shortcut
            ShortcutItemType.ProfileLink -> R.drawable.ic_profile_link_shortcut
        }

    /**
     * Same exhaustive mapping as the icons, but returning string resource ids, so every new type
     * also needs a title branch.
     */
    @StringRes
    private fun ShortcutItemType.titleForType() =
        when (this) {
            ShortcutItemType.Services -> R.string.services
            ShortcutItemType.Schedule -> R.string.schedule
            ShortcutItemType.Clients -> R.string.clients
            ShortcutItemType.Portfolio -> R.string.galeria
            ShortcutItemType.Reports -> R.string.relatorios
            ShortcutItemType.Settings -> R.string.configuracoes
            ShortcutItemType.WorkingPeriods -> R.string.working_period
            ShortcutItemType.ScheduleNow -> R.string.schedule_shortcut
            ShortcutItemType.ProfileLink -> R.string.profile_link
        }
}
