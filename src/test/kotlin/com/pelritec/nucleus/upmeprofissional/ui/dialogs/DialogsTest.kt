/*
 * Tests two dialogs, OkDialog and QuestionDialog, hosted in a bare FragmentActivity. Each dialog
 * is shown, its texts are checked, and a button is clicked. The test then checks the callback's
 * result and that the dialog is no longer added. executePendingTransactions follows every show and
 * every click, because fragment transactions are otherwise only queued.
 */
package com.pelritec.nucleus.upmeprofissional.ui.dialogs

import android.app.Application
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelritec.nucleus.upmeprofissional.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class DialogsTest {

    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { it.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }
    private val fragmentManager = activity.supportFragmentManager

    @Test
    fun profileLinkChangedDialogClosesAndCallsBack() {
        var confirmed = false
        OkDialog.showAsProfileLinkChanged(activity, fragmentManager) { confirmed = true }
        fragmentManager.executePendingTransactions()
        // single() fails if the helper added no OkDialog, or more than one.
        val dialog = fragmentManager.fragments.filterIsInstance<OkDialog>().single()
        val view = dialog.requireView()
        assertEquals(activity.getString(R.string.profile_link_changed), view.requireViewById<TextView>(R.id.messageTextView).text.toString())

        view.requireViewById<View>(R.id.okButton).performClick()
        fragmentManager.executePendingTransactions()

        assertTrue(confirmed)
        assertFalse(dialog.isAdded)
    }

    @Test
    fun questionDialogTellsTheAnswerByTheButtonId() {
        val answers = mutableListOf<Int>()
        val dialog = QuestionDialog().apply {
            setHeader("Sair")
            setMessage("Deseja sair?")
            // The listener receives the clicked view, so the recorded answer is that view's id.
            setListener { answers.add(it.id) }
        }
        dialog.show(fragmentManager, null)
        fragmentManager.executePendingTransactions()
        val view = dialog.requireView()
        // The test never sets "Sim", so this checks the dialog's own label for the yes button.
        assertEquals("Sim", view.requireViewById<TextView>(R.id.yes).text.toString())

        view.requireViewById<View>(R.id.no).performClick()
        fragmentManager.executePendingTransactions()

        // Exactly one answer, R.id.no, shows that the click reached the listener once.
        assertEquals(listOf(R.id.no), answers)
        assertFalse(dialog.isAdded)
    }
}
