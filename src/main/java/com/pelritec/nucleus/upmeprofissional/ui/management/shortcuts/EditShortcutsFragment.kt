/*
 * Bottom-sheet content that lets the user reorder shortcuts by dragging them in a three-column
 * grid. The adapter is built in onCreate from the saved shortcut list and is attached to the
 * RecyclerView in onViewCreated. Each drag moves an entry in the adapter's own list. When the
 * sheet is dismissed, that list is written back to shared preferences.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.shortcuts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetContentFragment

class EditShortcutsFragment : UpmeBottomSheetContentFragment() {

    private var shortcutsAdapter: EditShortcutsAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // This list is the same object that drags change and onDismissBottomSheet saves, so no
        // separate copy has to be kept in step.
        shortcutsAdapter =
            EditShortcutsAdapter(SharedPreferencesHelper.getShortcutItems(context) as ArrayList<ShortcutItemType>)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_shortcuts, container, false)

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setUpRecyclerView()
    }

    override fun onDismissBottomSheet() {
        // The toast shows when the adapter is null (the let gives null) or when the save returns
        // false; super runs in both cases.
        if (shortcutsAdapter?.items?.let {
                SharedPreferencesHelper.saveShortcutItems(context, it)
            } != true) {
            showFailedUpdateStatusToast()
        }

        super.onDismissBottomSheet()
    }

    private fun setUpRecyclerView() {
        // Runs from onViewCreated, so the view is present; a missing RecyclerView id makes this do
        // nothing.
        view?.findViewById<RecyclerView>(R.id.shortcutsRecyclerView)?.apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = shortcutsAdapter
            setHasFixedSize(true)

            // Attaching the helper turns on drag-to-reorder; without it the grid stays fixed.
            ItemTouchHelper(createItemTouchHelper()).attachToRecyclerView(this)
        }
    }

    private fun showFailedUpdateStatusToast() {
        activity?.let {
            Toast.makeText(it, R.string.failed_to_update_shortcuts, Toast.LENGTH_LONG).show()
        }
    }

    private fun createItemTouchHelper(): ItemTouchHelper.Callback {
        return object : ItemTouchHelper.Callback() {

            var dragFrom = -1
            var dragTo = -1
            override fun onMove(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder,
                target: RecyclerView.ViewHolder
            ): Boolean {
                // The backing list is changed before notifyItemMoved, so the adapter's data
                // matches what the animation shows.
                val fromPosition = viewHolder.adapterPosition
                val toPosition = target.adapterPosition
                reallyMoved(fromPosition, toPosition)
                recyclerView.adapter?.notifyItemMoved(fromPosition, toPosition)
                return true
            }

            /**
             * Moves one entry: for [A, B, C] moving 0 to 2, removeAt(0) leaves [B, C] and add(2,
             * A) gives [B, C, A]. The move is skipped when the source is negative, as with
             * RecyclerView.NO_POSITION (-1), or when the target equals the list size.
             */
            private fun reallyMoved(dragFrom: Int, dragTo: Int) {
                shortcutsAdapter?.apply {
                    val list = items
                    if (dragFrom >= 0 && dragTo != list.size)
                        list.add(dragTo, list.removeAt(dragFrom))
                }
            }

            override fun getMovementFlags(
                recyclerView: RecyclerView,
                viewHolder: RecyclerView.ViewHolder
            ): Int {
                // Drag is allowed in all four directions because items sit in a grid; the swipe
                // flags are 0, so onSwiped is never called.
                return makeMovementFlags(
                    ItemTouchHelper.DOWN or ItemTouchHelper.UP or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                    0
                )
            }

            override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                // Swiping is disabled, so there is nothing to handle.
            }
        }
    }
}
