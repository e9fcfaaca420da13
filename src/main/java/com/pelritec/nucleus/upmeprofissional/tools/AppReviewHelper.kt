/*
 * Decides when to ask for a Play in-app review using counters in a private preferences file.
 * Callers bump a finished-request count through increaseRequestFinished, and showRateAppFlow
 * compares it with a stored threshold. It launches the flow at most once per process while
 * shouldShow holds, and raises the threshold after each successful flow request. completion runs
 * in every branch.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper

import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory

object AppReviewHelper {
    /**
     * Set to false on the first attempt, so later calls go straight to completion until the
     * process restarts or a caller resets it.
     */
    var shouldShow = true
    /**
     * Threshold used when none is stored or the context is null.
     */
    private val initialNumberOfFinishedRequestsToReviewApp = 35
    /**
     * Once the threshold reaches this, the next raise sets it to Int.MAX_VALUE, which turns the
     * prompt off.
     */
    private val lastNumberOfFinishedRequestsToReviewApp = 2800

    private object Keys {
        const val requestFinished = "request"
        const val reqCountBaseToEvaluate = "reqCountBaseToEvaluate"
    }

    /**
     * Read-modify-write of an int counter, written synchronously by commit; a null context does
     * nothing.
     */
    private fun increase(context: Context?, key: String, count: Int = 1) {
        context ?: return
        val sp = context.getSharedPreferences("AppReviewHelper", Context.MODE_PRIVATE)
        val value = sp.getInt(key, 0)
        val editor = sp.edit()
        editor.putInt(key, value + count)
        editor.commit()
    }

    private fun increaseReqCountBase(context: Context?) {
        context ?: return
        val sp = context.getSharedPreferences("AppReviewHelper", Context.MODE_PRIVATE)
        val value = getReqCountBaseValue(context)
        val editor = sp.edit()

        // Example ladder: 35 becomes 175 (times 5), then 350, 700, 1400 and 2800 (doubling from
        // 175 up), then Int.MAX_VALUE.
        val newValue = if (value >= lastNumberOfFinishedRequestsToReviewApp) { Int.MAX_VALUE
        } else if (value >= initialNumberOfFinishedRequestsToReviewApp * 5) { value * 2
        } else { value * 5 }

        editor.putInt(Keys.reqCountBaseToEvaluate, newValue)
        editor.commit()
    }

    private fun getReqCountBaseValue(context: Context?): Int {
        context ?: return initialNumberOfFinishedRequestsToReviewApp
        val sp = context.getSharedPreferences("AppReviewHelper", Context.MODE_PRIVATE)
        return sp.getInt(Keys.reqCountBaseToEvaluate, initialNumberOfFinishedRequestsToReviewApp)
    }

    private fun getRequestFinishedValue(context: Context?): Int {
        context ?: return 0
        val sp = context.getSharedPreferences("AppReviewHelper", Context.MODE_PRIVATE)
        return sp.getInt(Keys.requestFinished, 0)
    }

    fun increaseRequestFinished(context: Context?) {
        increase(context, Keys.requestFinished)
    }

    fun showRateAppFlow(activity: Activity, completion: () -> Unit) {
        val context: Context = activity
        val requestFinishedValue = getRequestFinishedValue(context)
        val reqCountBaseValue = getReqCountBaseValue(context)
        if (requestFinishedValue >= reqCountBaseValue && reqCountBaseValue != Int.MAX_VALUE && shouldShow) {
            shouldShow = false
            val manager = ReviewManagerFactory.create(context)
            val request = manager.requestReviewFlow()
            request.addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    // We got the ReviewInfo object
                    val reviewInfo: ReviewInfo = task.result
                    val flow = manager.launchReviewFlow(activity, reviewInfo)

                    flow.addOnCompleteListener {
                        Handler(Looper.getMainLooper()).post {
                            // The flow has finished. The API does not indicate whether the user
                            // reviewed or not, or even whether the review dialog was shown. Thus, no
                            // matter the result, we continue our app flow.
                            completion()
                        }
                    }

                    // The threshold rises right after launching, not when the flow completes, so
                    // it advances even if no dialog appears.
                    AppReviewHelper.increaseReqCountBase(activity)
                } else {
                    // There was some problem, continue regardless of the result.
                    Handler(Looper.getMainLooper()).post {
                        completion()
                    }
                }
            }
        } else {
            // When the user is not eligible, completion runs synchronously on the caller's thread
            // instead of being posted.
            completion()
        }
    }
}
