/*
 * Asks Play for the update status asynchronously, and acts only when that check succeeds; failures
 * are ignored. An available update starts the full-screen immediate flow, but only if that update
 * type is allowed. The resume path restarts an immediate flow that this app had already started.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.app.Activity
import android.view.View
import androidx.annotation.StringRes
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability

/**
 * Immediate in-app updates through Play Core; the result comes back to the activity's
 * onActivityResult with REQUEST_CODE.
 */
object InAppUpdateHelper {
    /**
     * onActivityResult must compare against this same value to recognise the update's result.
     */
    const val REQUEST_CODE = 99212

    fun startUpdateIfNeeded(activity: Activity) {
        val manager = AppUpdateManagerFactory.create(activity)
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE &&
                info.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE)
            }
        }
    }

    fun resumeUpdateInProgressIfNeeded(activity: Activity) {
        val manager = AppUpdateManagerFactory.create(activity)
        manager.appUpdateInfo.addOnSuccessListener { info ->
            if (info.updateAvailability() == UpdateAvailability.DEVELOPER_TRIGGERED_UPDATE_IN_PROGRESS) {
                manager.startUpdateFlowForResult(info, AppUpdateType.IMMEDIATE, activity, REQUEST_CODE)
            }
        }
    }

    /**
     * The retry action runs the same availability check again rather than resuming an earlier
     * flow.
     */
    fun showFeedbackSnackbarWithRetryAction(view: View, activity: Activity, @StringRes message: Int, @StringRes action: Int) {
        Snackbar.make(view, message, Snackbar.LENGTH_LONG)
            .setAction(action) { startUpdateIfNeeded(activity) }
            .show()
    }
}
