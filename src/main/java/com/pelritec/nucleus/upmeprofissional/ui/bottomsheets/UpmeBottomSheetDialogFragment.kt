/*
 * Hosts a content fragment inside a material bottom sheet dialog. The content given to show is
 * held in a field until onAttach places it in the layout's frame under the tag "content" and
 * clears the field, so afterwards it is only found by that tag. Sheet state and slide events are
 * forwarded to the content's callback, and on dismissal the content is told before the dismiss
 * listener runs.
 */
package com.pelritec.nucleus.upmeprofissional.ui.bottomsheets

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.pelritec.nucleus.upmeprofissional.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

open class UpmeBottomSheetDialogFragment : BottomSheetDialogFragment(), UpmeBottomSheetManager {

    open var content: UpmeBottomSheetContentFragment? = null
    var onDismissListener: (() -> Unit)? = null

    companion object {
        /**
         * Builds and shows a sheet for the given content; isCancelable decides whether back press
         * and outside taps dismiss it.
         */
        fun <T : UpmeBottomSheetContentFragment> show(
            fragmentManager: FragmentManager,
            content: T,
            tag: String?,
            isCancelable: Boolean = true,
            onDismissListener: (() -> Unit)? = null
        ) {

            // Any exception while configuring or showing is printed and swallowed, so no sheet
            // appears and the caller is not told.
            try {
                val upmeBottomSheetDialogFragment = UpmeBottomSheetDialogFragment()
                upmeBottomSheetDialogFragment.isCancelable = isCancelable
                upmeBottomSheetDialogFragment.onDismissListener = onDismissListener
                upmeBottomSheetDialogFragment.loadContent(content)
                upmeBottomSheetDialogFragment.show(fragmentManager, tag)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * Finds the content among the child fragments by its tag, returning null if none is attached
     * yet or it has another type.
     */
    private fun getRecoverContent(): UpmeBottomSheetContentFragment? {
        var content: UpmeBottomSheetContentFragment? = null

        try {
            val fragment = childFragmentManager.findFragmentByTag("content")
            if (fragment is UpmeBottomSheetContentFragment) {
                content = fragment
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }

        return content
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_upme_bottomsheet, container, false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // Only an instance created by show holds content here; an instance the system recreates
        // has none and relies on the child fragment manager restoring the tagged fragment.
        this.content?.let {
            it.bottomSheetManager = this
            childFragmentManager.beginTransaction()
                .replace(R.id.contentFrameLayout, it, "content")
                .commit()
            // Cleared so a later attach does not add the same fragment again.
            this.content = null
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)

        // Looked up by tag because onAttach cleared the field.
        val content = getRecoverContent()
        content?.onDismissBottomSheet()

        onDismissListener?.invoke()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {

        val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
        // The content is looked up on each event, so events reach whichever content is attached
        // and are skipped when there is none.
        dialog.behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                Timber.tag("UpmeBottomSheet").d("onStateChanged: $newState")
                getRecoverContent()?.bottomSheeBehaviourCallback?.onStateChanged(
                    bottomSheet,
                    newState
                )
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                Timber.tag("UpmeBottomSheet").d("onSlide: $slideOffset")
                getRecoverContent()?.bottomSheeBehaviourCallback?.onSlide(
                    bottomSheet,
                    slideOffset
                )
            }
        })
        return dialog
    }

    private fun loadContent(content: UpmeBottomSheetContentFragment) {
        this.content = content
    }

    /**
     * Lets the content close the sheet through the manager interface.
     */
    override fun dismissSheet() {
        dismiss()
    }
}
