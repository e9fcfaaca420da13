package com.pelritec.nucleus.upmeprofissional.ui.management

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.pelritec.nucleus.upmeprofissional.AppStart
import com.pelritec.nucleus.upmeprofissional.repository.PartnerRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.signUpAndSignIn
import com.pelritec.nucleus.upmeprofissional.waitFor
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import com.pelritec.nucleus.upmeprofissional.ui.MainActivity
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import standin.StandInServer

// Shared by the catalog tests (services, gallery, clients, reports): a signed-in partner on the app's main screen,
// and ways to wait for the app's background calls and to find its fragments and views.

/** Signs a partner up and in, lets [prepare] change the account on the stand-in (then read again), starts the app. */
fun signedInMain(server: StandInServer, prepare: ((String) -> Unit)? = null): MainActivity {
    val id = signUpAndSignIn(server)
    com.pelritec.nucleus.upmeprofissional.introductionSeen()
    // Loading again copies prepare's changes into the app's stored partner before launch, so the
    // app starts with the changed account.
    prepare?.let {
        it(id)
        runBlocking { PartnerRepository(SharedPreferencesHelper.tokenPreferences(RuntimeEnvironment.getApplication())).loadPartnerAccountAndProfile() }
    }
    return AppStart.launch() as MainActivity
}


/**
 * Depth-first: this fragment if it matches and is added, otherwise its children, newest first;
 * null when none matches.
 */
fun <T : Fragment> Fragment.findFragment(cls: Class<T>): T? =
    if (cls.isInstance(this) && isAdded) cls.cast(this)
    else childFragmentManager.fragments.asReversed().firstNotNullOfOrNull { it.findFragment(cls) }

/** The newest shown fragment of this class anywhere in the activity, waiting for it to appear. */
fun <T : Fragment> FragmentActivity.fragment(cls: Class<T>): T {
    var found: T? = null
    // Waits for the view, not just the fragment, so callers can use requireView; fails when
    // nothing was found.
    waitFor { found = supportFragmentManager.fragments.asReversed().firstNotNullOfOrNull { it.findFragment(cls) }; found?.view != null }
    return found ?: error("${cls.simpleName} not shown")
}

/**
 * Depth-first; matches the whole text exactly and returns the first match in child order.
 */
fun View.withText(text: String): View? = when {
    this is TextView && this.text.toString() == text -> this
    this is ViewGroup -> (0 until childCount).firstNotNullOfOrNull { getChildAt(it).withText(text) }
    else -> null
}

fun View.texts(): List<String> = AppStart.visibleTexts(this)


/** Answers the activity the app started for a result (the image picker stand-in) with that activity's own result. */
fun MainActivity.answerStartedActivity() {
    val started = shadowOf(this).nextStartedActivityForResult ?: error("no activity started for a result")
    // The started activity is built and set up here; the result it has set by then is handed back
    // as if it had returned.
    val picker = Robolectric.buildActivity(Class.forName(started.intent.component!!.className)
        .asSubclass(Activity::class.java), started.intent).setup().get()
    val result = shadowOf(picker)
    shadowOf(this).receiveResult(started.intent, result.resultCode, result.resultIntent)
}

/** Types digits one by one, as into the app's currency fields. */
fun android.widget.EditText.type(digits: String) = digits.forEach { text.append(it.toString()) }

/** Taps the action of an open UpmeActionBottomSheetFragment that bears this text. */
fun FragmentActivity.chooseAction(text: String) {
    val sheet = fragment(com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeActionBottomSheetFragment::class.java)
    // The actions may be added after the sheet's view appears.
    waitFor { sheet.requireView().withText(text) != null }
    (sheet.requireView().withText(text) ?: error("no action $text in ${sheet.requireView().texts()}")).performClick()
}
