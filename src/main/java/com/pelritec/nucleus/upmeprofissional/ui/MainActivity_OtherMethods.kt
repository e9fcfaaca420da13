/*
 * Extension functions on MainActivity that turn incoming links and push-notification intents into
 * screen changes. Firebase dynamic links that point at a request are loaded through
 * RequestRepository behind a LoadDialog, and then open RequestActivity. Plain deep links are
 * matched against string resources, and the matching bottom tab is selected before its nav
 * controller navigates. Notification intents are dispatched by their "category" extra, and
 * "general" feeds its link back into processDeepLink. Anything that is not recognised is handed to
 * ThirdPartySupportChatService. Two snackbar helpers report a cancelled or failed in-app update.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.content.Intent
import android.net.Uri
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.net.toUri
import androidx.lifecycle.asLiveData
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.repository.RequestRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService
import com.pelritec.nucleus.upmeprofissional.tools.InAppUpdateHelper
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.LoadDialog
import com.pelritec.nucleus.upmeprofissional.ui.management.InvitePartnerFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.ShareProfileLinkFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * A null intent does nothing. Resolution is asynchronous, and both listeners take the activity so
 * the Task API can drop them when the activity stops.
 */
fun MainActivity.processDynamicLink(receivedIntent: Intent?) {

    receivedIntent?.let { incomingIntent ->

        val deepLink: Uri? = incomingIntent.data

        FirebaseDynamicLinks.getInstance()
            .getDynamicLink(incomingIntent)
            .addOnSuccessListener(this) { pendingDynamicLinkData: PendingDynamicLinkData? ->

                val toBeUsed = pendingDynamicLinkData?.link ?: deepLink

                toBeUsed?.let {
                    // This is a substring test on the whole URL, and the last path segment is
                    // taken as the request id, so a matching link ending in /abc123 loads request
                    // "abc123".
                    if (toBeUsed.toString().contains(DynamicLinksConstants.requestUrl)) {
                        val requestId = toBeUsed.lastPathSegment
                        requestId?.let { showDeeplinkRequestDetailView(it) }
                    }
                }
            }
            .addOnFailureListener(this) { e -> Timber.tag("dynamic link").w(e, "getDynamicLink:onFailure") }

    }
}

/**
 * Returns early when the intent or its data is null. The URL string must equal one resource link
 * exactly, so a link with extra query parameters matches no branch, and because there is no else
 * branch nothing happens.
 */
fun MainActivity.processDeepLink(receivedIntent: Intent?) {

    receivedIntent?.let { incomingIntent ->

        val deepLink: Uri = incomingIntent.data ?: return

        val alertsAndPreferencesSectionLink: String = getString(R.string.settingsLink)
        val monthlyReportsLink: String = getString(R.string.monthlyReportsLink)

        // The branch conditions are evaluated in order by calling getString, and evaluation stops
        // at the first equal string.
        when (deepLink.toString()) {
            monthlyReportsLink,
            getString(R.string.addServiceLink),
            getString(R.string.myServicesLink),
            getString(R.string.portfolioLink),
            getString(R.string.workingPeriodsLink),
            alertsAndPreferencesSectionLink,
            getString(R.string.proPurchaseLink)                 -> {
                val bottomNavView =
                    findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                // The management tab is selected first so its nav host is the visible one. The
                // assignment is skipped when that tab is already selected.
                if (bottomNavView?.selectedItemId != R.id.managementBottomItem) {
                    bottomNavView?.selectedItemId = R.id.managementBottomItem
                }
                // This controller's graph must declare this deep link, because Navigation's
                // navigate(Uri) throws IllegalArgumentException for a link it cannot match.
                findManagementNavController.navigate(deepLink)
            }
            getString(R.string.editProfileLink),
            getString(R.string.profileLink)                     -> {
                val bottomNavView =
                    findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                if (bottomNavView?.selectedItemId != R.id.profileBottomItem) {
                    bottomNavView?.selectedItemId = R.id.profileBottomItem
                }
                findProfileNavController.navigate(deepLink)
            }
            getString(R.string.mySubscriptionLink)              -> {
                // A null premium value counts as not premium. When either check fails, the
                // subscription link is ignored without feedback.
                if (appViewModel.partnerIsPremium.value == true &&
                    appViewModel.currentSubscriptionGatewayIsGoogle) {
                    val bottomNavView =
                        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                    if (bottomNavView?.selectedItemId != R.id.profileBottomItem) {
                        bottomNavView?.selectedItemId = R.id.profileBottomItem
                    }
                    findProfileNavController.navigate(deepLink)
                }
            }
            getString(R.string.shareScheduleLink)               -> {
                // Passes the partner's current LiveData value, which is null if the partner has
                // not been loaded yet.
                ShareProfileLinkFragment.generateMyProfileLinkAndShare(appViewModel.partner.value,
                                                                       this)
            }
            getString(R.string.inviteFriendsLink)               -> {
                InvitePartnerFragment.invitePartner(this)
            }
        }

    }
}

/**
 * Needs both a stored JWT and a user id. Without a session, the request link is dropped and no
 * dialog appears.
 */
private fun MainActivity.showDeeplinkRequestDetailView(reqId: String) {

    val tokenPrefs = SharedPreferencesHelper.tokenPreferences(this)
    val jwt = SharedPreferencesHelper.getJWT(tokenPrefs)
    val userId = SharedPreferencesHelper.getUserId(tokenPrefs)

    if (null != jwt && null != userId) {
        val loadDialog = LoadDialog()
        loadDialog.show(supportFragmentManager, "LoadDialog")

        // The repository flow is observed as LiveData owned by the activity, so every emission
        // reaches the handler until the activity is destroyed. Each processed link adds its own
        // observer.
        RequestRepository(tokenPrefs).loadRequestWithId(reqId).asLiveData().observe(this) {
            handleDeeplinkRequestResponse(loadDialog, it)
        }
    }
}

/**
 * Emissions that are still executing are ignored, and so are null responses and null statuses. The
 * dialog stays up until the first finished emission arrives.
 */
private fun MainActivity.handleDeeplinkRequestResponse(loadDialog: LoadDialog,
                                                       requestResponse: RepositoryResponse<RequestSend>?) {
    if (requestResponse?.executionStatus?.isExecuting == false) {
        loadDialog.dismiss()

        // data is cast to a nullable RequestSend, so a missing payload becomes null and is not
        // treated as an error at this point.
        val request = requestResponse.data as RequestSend?

        when {
            // RequestActivity opens only for Success with a non-null _id. Any other finished
            // result goes to the generic snackbar in contentView, including a success whose
            // request has no id.
            requestResponse.executionStatus == ExecutionStatus.Success && request?._id != null -> {
                RequestActivity.startActivity(request, this)
            }
            else    -> {
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(requestResponse,
                                                                                findViewById<ConstraintLayout>(R.id.contentView))
            }
        }
    }
}

/**
 * Called when the user cancels an in-app update. It shows the update-is-important message with an
 * "update" retry action, whose behaviour is defined in InAppUpdateHelper.
 */
fun MainActivity.showSnackbarForUserCanceledInAppUpdate() {

    InAppUpdateHelper.showFeedbackSnackbarWithRetryAction(
        findViewById<ConstraintLayout>(R.id.contentView),
        this,
        R.string.keep_app_updated_very_important,
        R.string.update
                                                         )
}

/**
 * Same snackbar helper as the cancel case, but with the failed-update message.
 */
fun MainActivity.showSnackbarForFailedInAppUpdate() {
    InAppUpdateHelper.showFeedbackSnackbarWithRetryAction(
        findViewById<ConstraintLayout>(R.id.contentView),
        this,
        R.string.failed_to_perform_update,
        R.string.update
                                                         )
}

/**
 * Falls through to ThirdPartySupportChatService.processPushNotification when extras are missing,
 * when there is no JWT or user id, when the category is missing or when the category is unknown.
 * So only app categories with a logged-in session are routed here.
 */
fun MainActivity.processNotificationIntent(inputIntent: Intent) {
    inputIntent.extras?.let {
        val preferences = SharedPreferencesHelper.tokenPreferences(this)
        val jwt = SharedPreferencesHelper.getJWT(preferences)
        if (jwt == null) {
            ThirdPartySupportChatService.processPushNotification()
            return
        }

        val category = it.getString("category", null)
        if (null != SharedPreferencesHelper.getUserId(preferences) && null != category) {
            when (category) {
                "newRequest", "requestUpdate", "closeToStarting" -> {
                    RequestActivity.start(this, inputIntent.extras, inputIntent.data)
                }
                "requestPicture"                                 -> {
                    // requestPicture opens the edit-profile link on the profile tab. The next
                    // three categories map onto management links: requestSale to my services,
                    // viewReports to monthly reports and requestService to add service.
                    val bottomNavView =
                        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                    if (bottomNavView?.selectedItemId != R.id.profileBottomItem) {
                        bottomNavView?.selectedItemId = R.id.profileBottomItem
                    }
                    findProfileNavController.navigate(getString(R.string.editProfileLink).toUri())
                }
                "requestSale"                                    -> {
                    val bottomNavView =
                        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                    if (bottomNavView?.selectedItemId != R.id.managementBottomItem) {
                        bottomNavView?.selectedItemId = R.id.managementBottomItem
                    }
                    findManagementNavController.navigate(getString(R.string.myServicesLink).toUri())
                }
                "viewReports"                                    -> {
                    val bottomNavView =
                        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                    if (bottomNavView?.selectedItemId != R.id.managementBottomItem) {
                        bottomNavView?.selectedItemId = R.id.managementBottomItem
                    }
                    findManagementNavController.navigate(getString(R.string.monthlyReportsLink).toUri())
                }
                "requestService"                                 -> {
                    val bottomNavView =
                        findViewById<BottomNavigationView>(R.id.bottomNavigationView)
                    if (bottomNavView?.selectedItemId != R.id.managementBottomItem) {
                        bottomNavView?.selectedItemId = R.id.managementBottomItem
                    }
                    findManagementNavController.navigate(getString(R.string.addServiceLink).toUri())
                }
                "general"                                        -> {
                    // Here `it` is still the extras Bundle. A missing "deepLink" extra does
                    // nothing, and a present one is wrapped in an ACTION_VIEW intent so it goes
                    // through the same exact-string matching as an external deep link.
                    val deepLink = it.getString("deepLink", null)
                    deepLink?.let {
                        processDeepLink(Intent(Intent.ACTION_VIEW, Uri.parse(deepLink)))
                    }
                }
                "accountUpdate"                                  -> {
                    // The reload runs in a new IO-dispatcher scope that is not tied to the
                    // activity's lifecycle.
                    CoroutineScope(Dispatchers.IO).launch {
                        appViewModel.reloadPartnerAccount()
                    }
                }
                else                                             -> {
                    ThirdPartySupportChatService.processPushNotification()
                }
            }
        } else {
            ThirdPartySupportChatService.processPushNotification()
        }
    } ?: ThirdPartySupportChatService.processPushNotification()
}
