/*
 * Checks LoadResultStatusFragment in a bare FragmentActivity. Its titles come from the attributes
 * passed to onInflate, and updateStatus switches the progress bar, title and action button between
 * Loading, Failed and Success. The fragment is inflated with the attributes before it is added,
 * and a missing title makes onInflate throw IllegalStateException.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.app.Application
import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import com.pelritec.nucleus.upmeprofissional.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class LoadResultStatusFragmentTest {

    private val activity: FragmentActivity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        .also { it.setTheme(R.style.Theme_MaterialComponents_Light_NoActionBar) }

    /**
     * Builds the three title attributes; leaving out failedTitle is how the refusal test makes one
     * title missing.
     */
    private fun titles(withFailedTitle: Boolean = true) = Robolectric.buildAttributeSet()
        .addAttribute(R.attr.noDataTitle, "Nada por aqui")
        .addAttribute(R.attr.loadingTitle, "Carregando")
        .apply { if (withFailedTitle) addAttribute(R.attr.failedTitle, "Falhou") }
        .build()

    @Test
    fun loadingThenFailedOffersReloadWithTheFailedStatus() {
        val fragment = LoadResultStatusFragment()
        fragment.onInflate(activity as Context, titles(), null)
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        var reloadedFor: LoadResultStatusFragment.Status? = null
        // Records the status in which the button was pressed, so the test can check the reload is
        // told it came from Failed.
        fragment.setButtonAction { reloadedFor = it }
        val view = fragment.requireView()
        val button = view.requireViewById<TextView>(R.id.actionButton)

        fragment.updateStatus(LoadResultStatusFragment.Status.Loading)
        assertEquals(View.VISIBLE, view.requireViewById<View>(R.id.loadProgressBar).visibility)
        assertEquals(View.GONE, button.visibility)
        assertEquals("Carregando", view.requireViewById<TextView>(R.id.titleTextView).text.toString())

        // Failed hides the progress bar, shows the failed title and relabels the button as reload.
        fragment.updateStatus(LoadResultStatusFragment.Status.Failed)
        assertEquals(View.GONE, view.requireViewById<View>(R.id.loadProgressBar).visibility)
        assertEquals("Falhou", view.requireViewById<TextView>(R.id.titleTextView).text.toString())
        assertEquals(activity.getString(R.string.reload), button.text.toString())
        button.performClick()
        assertEquals(LoadResultStatusFragment.Status.Failed, reloadedFor)

        // Success hides the whole fragment view, not just its parts.
        fragment.updateStatus(LoadResultStatusFragment.Status.Success)
        assertEquals(View.GONE, view.visibility)
    }

    @Test(expected = IllegalStateException::class)
    fun aMissingTitleIsRefused() {
        LoadResultStatusFragment().onInflate(activity as Context, titles(withFailedTitle = false), null)
    }
}
