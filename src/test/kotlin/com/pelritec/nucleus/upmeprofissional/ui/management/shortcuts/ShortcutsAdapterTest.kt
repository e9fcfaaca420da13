/*
 * Tests ShortcutsAdapter alone, without launching the app. A bare FragmentActivity with a
 * MaterialComponents theme supplies the context, and bindAt creates and binds holders the way a
 * RecyclerView would. The adapter gets two shortcuts, a flag that shows the premium tile, and two
 * callbacks that record clicks. While the tile is shown it takes position 0 and every shortcut
 * moves down one place. updateShowPremiumShortcut(false) removes it, so position 1 then holds
 * Clients.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

import android.app.Application
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class ShortcutsAdapterTest {

    /**
     * The theme is set on the activity so the adapter's Material layouts inflate with a
     * MaterialComponents theme.
     */
    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { it.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }
    private val parent = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity) }

    /**
     * Asks getItemViewType for the view type first, so the premium tile and the shortcut rows each
     * get their own holder. The RecyclerView only serves as the parent for inflation.
     */
    private fun RecyclerView.Adapter<RecyclerView.ViewHolder>.bindAt(position: Int) =
        onCreateViewHolder(parent, getItemViewType(position)).also { onBindViewHolder(it, position) }

    @Test
    fun thePremiumTileComesFirstAndShiftsTheShortcuts() {
        val clicked = mutableListOf<ShortcutItemType>()
        var premiumClicks = 0
        val adapter = ShortcutsAdapter(
            arrayListOf(ShortcutItemType.Reports, ShortcutItemType.Clients),
            true,
            { clicked.add(it) },
            { premiumClicks++ }
        )
        // One premium tile plus two shortcuts gives 3.
        assertEquals(3, adapter.itemCount)

        adapter.bindAt(0).itemView.performClick()
        val reports = adapter.bindAt(1)
        assertEquals(activity.getString(R.string.relatorios), reports.itemView.requireViewById<TextView>(R.id.titleTextView).text.toString())
        reports.itemView.performClick()
        // The click at position 0 reached only the premium callback, and the click at position 1
        // passed Reports to the item callback.
        assertEquals(1, premiumClicks)
        assertEquals(listOf(ShortcutItemType.Reports), clicked)

        adapter.updateShowPremiumShortcut(false)
        // Without the tile the count drops to the two shortcuts, and the shortcut that was at 2 is
        // now at 1.
        assertEquals(2, adapter.itemCount)
        adapter.bindAt(1).itemView.performClick()
        // Position 1 is Clients now, so the recorded clicks become [Reports, Clients].
        assertEquals(listOf(ShortcutItemType.Reports, ShortcutItemType.Clients), clicked)
    }
}
