/*
 * Hosts the signed-in main screen, where a bottom navigation bar switches between schedule,
 * management and profile containers by showing one container and hiding the others. Management and
 * profile each keep their own NavController, which back presses and tab reselection pop. onCreate
 * wires observers, layout, broadcast listeners, schedule setup and the bottom bar in that order.
 * Each resume checks that a logged user is stored: if not, it goes back to the splash screen; if
 * so, after the rate-app flow it handles the launch intent's links once and queues delayed bottom
 * sheets. Links in later intents are handled directly in onNewIntent.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.FragmentContainerView
import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.NavHostFragment
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.repository.RequestsRepository
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService
import com.pelritec.nucleus.upmeprofissional.services.UpmeRemoteConfigService
import com.pelritec.nucleus.upmeprofissional.services.UpmeScheduleAppearanceDelegate
import com.pelritec.nucleus.upmeprofissional.services.UpmeScheduleDataSource
import com.pelritec.nucleus.upmeprofissional.services.UpmeScheduleDelegate
import com.pelritec.nucleus.upmeprofissional.tools.AppReviewHelper
import com.pelritec.nucleus.upmeprofissional.tools.ApplicationDelegate
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.InAppUpdateHelper
import com.pelritec.nucleus.nucleusschedule.tools.LocalBroadcastListener
import com.pelritec.nucleus.nucleusschedule.tools.LocalBroadcastNotification
import com.pelritec.nucleus.upmeprofissional.tools.NetworkHelper
import com.pelritec.nucleus.upmeprofissional.tools.Notification
import com.pelritec.nucleus.upmeprofissional.ui.bottomsheets.UpmeBottomSheetDialogFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.requests.RequestsFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.premium.PremiumBoletoTrialReminderFragment
import com.pelritec.nucleus.upmeprofissional.ui.signup.SignUpSuccessFragment
import com.pelritec.nucleus.upmeprofissional.ui.splashScreen.SplashScreenActivity
import com.pelritec.nucleus.nucleusschedule.specs.ScheduleSpecs
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.install.model.ActivityResult
import com.google.firebase.FirebaseApp
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Also listens for local broadcasts, so other screens can show or hide the bottom bar without
 * holding a reference to this activity.
 */
class MainActivity : AppBaseActivity(), LocalBroadcastListener {

    /**
     * The list the LocalBroadcastListener contract asks for; setUpReceivers adds listeners with
     * this activity as owner, and onDestroy calls rmReceivers(this).
     */
    override var myReceivers: ArrayList<BroadcastReceiver> = arrayListOf()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Firebase is initialised before the observers and setUpAll run, because both reach
        // Firebase-backed services.
        FirebaseApp.initializeApp(this)
        setUpObservers()
        // Arms the one-shot handling of the launch intent; the first performPendingWorks call
        // consumes it and clears the flag.
        canPerformPendingWorks = true
        setContentView(R.layout.activity_new_main)
        setUpReceivers()
        setUpAll()
        setUpBottomNavigationView()
        // Runs last, once the layout and bottom bar exist, because the update flow may later
        // report back through onActivityResult with InAppUpdateHelper.REQUEST_CODE.
        InAppUpdateHelper.startUpdateIfNeeded(this)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // getIntent() is not replaced here, so performPendingWorks would still read the launch
        // intent; the new intent's links are processed right away instead.
        processDynamicLink(intent)
        processDeepLink(intent)
        processNotificationIntent(intent)
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            // The in-app update's request code. A cancel and an update failure each show their own
            // snackbar, and every other result code is ignored.
            InAppUpdateHelper.REQUEST_CODE -> when (resultCode) {
                Activity.RESULT_CANCELED -> showSnackbarForUserCanceledInAppUpdate()
                ActivityResult.RESULT_IN_APP_UPDATE_FAILED -> showSnackbarForFailedInAppUpdate()
                else -> {}
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // A new observer is added on every resume with this activity as owner. The one from the
        // previous resume is removed first, so only one observer stays active.
        loggedUserLiveData?.removeObservers(this)
        // The flow is turned into a fresh LiveData on each resume, so a user removed while the
        // activity was paused is still noticed.
        val loggedUserData = appViewModel.containLoggedUserInformations().asLiveData()
        loggedUserLiveData = loggedUserData
        loggedUserData.observe(this) { hasUser ->
            if (hasUser) {
                // A missing connection only shows a snackbar; the rest of the resume work still
                // runs.
                if (NetworkHelper.isNetworkAvailable(applicationContext)) {
                    //segue normalmente
                } else {
                    showNoInternetConnectionSnackbar()
                }
                // The pending work waits until the rate-app flow calls back. Intent links are
                // handled first, the trial reminder and news sheets then appear 5 s and 10 s
                // later, and purchases are queried last.
                AppReviewHelper.showRateAppFlow(this) {
                    performPendingWorks()
                    InAppUpdateHelper.resumeUpdateInProgressIfNeeded(this)
                    showPremiumBoletoTrialRememberExpiringBottomSheetIfNeeded()
                    showAppNewsIfNeeded()
                    subscriptionViewModel.queryPurchasesAndProcessUpdates()
                }
            } else {
                // Recorded as a non-fatal report before leaving, so sessions without stored
                // partner data can be traced.
                FirebaseCrashlytics.getInstance().recordException(
                    Exception("MainActivity.forceLogout() Room does not contain partner informations")
                )
                forceLogout()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        rmReceivers(this)
        lifecycle.removeObserver(ApplicationDelegate.instance)
        Notification.removeNotifications()
    }

    /**
     * The schedule tab always uses the default back handling. Management and profile first pop
     * their own navigation stack, and only an empty stack falls back to the default. Any
     * exception, such as findNavController failing to find a controller for the container, is
     * printed and the press is dropped.
     */
    override fun onBackPressed() {
        try {
            when (selectedId) {
                R.id.scheduleBottomItem -> {
                    super.onBackPressed()
                }
                R.id.managementBottomItem -> {
                    if (!findManagementNavController.popBackStack()) {
                        super.onBackPressed()
                    }
                }
                R.id.profileBottomItem -> {
                    if (!findProfileNavController.popBackStack()) {
                        super.onBackPressed()
                    }
                }
                else -> super.onBackPressed()
            }
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    /**
     * Hides the bottom bar while the keyboard is shown, so it does not sit above the keyboard.
     */
    override fun keyboardVisibilityDidChange(isVisible: Boolean) {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visibility =
            (if (isVisible) View.GONE else View.VISIBLE)
    }

    override fun setUpReceivers() {
        // The broadcast titles act as the contract: any sender that posts "showBottomNavBar" or
        // "hideBottomNavBar" toggles the bar here.
        addListenerFor(object : LocalBroadcastNotification { override val title = "showBottomNavBar" }, this) { _, _ ->
            findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visibility = View.VISIBLE
        }
        addListenerFor(object : LocalBroadcastNotification { override val title = "hideBottomNavBar" }, this) { _, _ ->
            findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.visibility = View.GONE
        }
    }

    //region private kotlin
    private var selectedId = R.id.managementBottomItem
    //endregion

    //region private kotlin
    private var canPerformPendingWorks: Boolean = false
    /**
     * Keeps the LiveData from the last resume, so the next onResume can detach its observers
     * before adding a new one.
     */
    private var loggedUserLiveData: LiveData<*>? = null
    //endregion

    //region Observers
    private fun setUpObservers() {
        // Each emission of the premium flag shows or hides the ad toolbar through setUpAdmobView.
        appViewModel.partnerIsPremium.observe(this) { isPrime -> setUpAdmobView(isPrime) }
        appViewModel.partner.observe(this) { partner ->
            partner?.let {
                // Each non-null partner emission registers that partner with the support chat,
                // along with the JWT read from the token preferences.
                val jwt = SharedPreferencesHelper.getJWT(SharedPreferencesHelper.tokenPreferences(this))
                ThirdPartySupportChatService.registerLoggedUser(jwt, it)
            }
        }
    }

    /**
     * Premium partners get the toolbar hidden and no ad request. Otherwise a new ad request is
     * loaded into adView every time false is emitted.
     */
    private fun setUpAdmobView(isPrime: Boolean) {
        if (isPrime) {
            findViewById<Toolbar>(R.id.toolbar)?.visibility = View.GONE
        } else {
            findViewById<Toolbar>(R.id.toolbar)?.visibility = View.VISIBLE
            val adRequest = AdRequest.Builder().build()
            findViewById<AdView>(R.id.adView)?.loadAd(adRequest)
        }
    }
    //endregion

    //region NavigationBar
    private fun setUpBottomNavigationView() {
        // The first selection is set before any listener exists, so didSelect does not run for it.
        // selectedId starts as the management item and drives onBackPressed.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.selectedItemId = selectedId

        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.setOnItemSelectedListener { didSelect(item = it) }
        // Reselecting a tab pops its graph back to the root fragment and keeps that root, since
        // inclusive is false.
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.setOnItemReselectedListener {
            when (it.itemId) {
                R.id.managementBottomItem -> {
                    findManagementNavController.popBackStack(R.id.managementFragment, false)
                }
                R.id.profileBottomItem -> {
                    findProfileNavController.popBackStack(R.id.profileFragment, false)
                }
                else -> { }
            }
        }
    }

    /**
     * Returning true accepts the selection and false leaves the bar unchanged. Exactly one page
     * container is made visible for each known item.
     */
    private fun didSelect(item: MenuItem): Boolean {
        selectedId = item.itemId
        return when (item.itemId) {
            R.id.managementBottomItem -> {
                this.updateSchedulePageVisibility(false)
                this.updateManagementPageVisibility(true)
                this.updateProfilePageVisibility(false)
                this.reloadUIOfManagementPage()
                true
            }
            // The schedule tab also reloads its page and logs the ver_agenda analytics event on
            // every selection.
            R.id.scheduleBottomItem -> {
                this.updateSchedulePageVisibility(true)
                this.updateManagementPageVisibility(false)
                this.updateProfilePageVisibility(false)
                this.reloadUIOfSchedulePage()
                this.firebaseEventVerAgenda()
                true
            }
            R.id.profileBottomItem -> {
                this.updateSchedulePageVisibility(false)
                this.updateManagementPageVisibility(false)
                this.updateProfilePageVisibility(true)
                true
            }
            else -> false
        }
    }
    //endregion

    private fun setUpAll() {
        //enable Lifecycle
        lifecycle.addObserver(ApplicationDelegate.instance)
        // Registers the lifecycle observer before the support chat is told the activity was
        // created.
        ThirdPartySupportChatService.onMainActivityCreate()
        //Setup Upme Agenda
        if (!UpmeRemoteConfigService.showNewSchedulePage) {
            // The schedule module is wired with its data source, delegate and appearance only when
            // the new schedule page is off. The delegate holds a WeakReference, so the static
            // ScheduleSpecs does not keep this activity alive.
            ScheduleSpecs.datasource = UpmeScheduleDataSource(RequestsRepository(SharedPreferencesHelper.tokenPreferences(this)))
            ScheduleSpecs.delegate = UpmeScheduleDelegate(WeakReference(this))
            ScheduleSpecs.appearanceDelegate = UpmeScheduleAppearanceDelegate()
        }
        //Show Sign Up Success
        intent.extras?.let { if (it.getBoolean(BundleKeyShowSignUpSuccess, false)) {
            // The flag is removed from the intent so a later read of the same intent, such as the
            // extras forwarded by forceLogout, does not show the success sheet again.
            this.intent.removeExtra(BundleKeyShowSignUpSuccess)
            UpmeBottomSheetDialogFragment.show(
                supportFragmentManager,
                SignUpSuccessFragment(),
                "SignUpSuccessFragment"
            )
        } }
        //check if need to send current device token to server
        appViewModel.fetchDeviceTokenAndUpdateOnServer()
    }

    internal fun showPremiumBoletoTrialRememberExpiringBottomSheetIfNeeded () {
        // Waits 5 s, then runs the suspend check in a main-thread coroutine. The reminder sheet
        // opens only when rememberUserOfPremiumTrialExpiring returns true, and any exception is
        // printed.
        Handler(Looper.getMainLooper()).postDelayed(
            {
                CoroutineScope(Dispatchers.Main).launch {
                    try {
                        if (pagarmeSubsViewModel.rememberUserOfPremiumTrialExpiring()) {
                            UpmeBottomSheetDialogFragment.show(
                                supportFragmentManager,
                                PremiumBoletoTrialReminderFragment(),
                                null
                            )
                        }
                    } catch (ex: Exception) {
                        ex.printStackTrace()
                    }
                }
        },
        5000L
        )
    }

    internal fun showAppNewsIfNeeded() {
        Handler(Looper.getMainLooper()).postDelayed(
            {
                // After 10 s, the news sheet opens only if the stored show-news preference is set.
                // This puts it after the 5 s trial reminder queued in the same callback.
                if (SharedPreferencesHelper.getShowNewsView(this)) {
                    UpmeBottomSheetDialogFragment.show(
                        supportFragmentManager,
                        AppVersionNewsFragment(),
                        null
                    )
                }
            },
            10000L
        )
    }

    /**
     * Looked up again on every access rather than cached. Navigation.findNavController throws
     * IllegalStateException when the container holds no NavController.
     */
    val findManagementNavController: NavController
        get() = Navigation.findNavController(this, R.id.managementNavHostFrag)

    val findProfileNavController: NavController
        get() = Navigation.findNavController(this, R.id.profileNavHostFrag)

    private fun reloadUIOfManagementPage() {
        // The container is found by tag. The last fragment in the NavHostFragment's child manager
        // is the visible destination, and it reloads only when that is the ManagementFragment
        // root, without fetching from the server.
        val fragment = this.supportFragmentManager.findFragmentByTag("managementNavHostFrag")
        val fragmentInflated = fragment as? NavHostFragment
        val topLevelFragment = fragmentInflated?.childFragmentManager?.fragments?.lastOrNull()
        (topLevelFragment as? ManagementFragment)?.reloadUI(reloadDataFromServer = false)
    }

    private fun reloadUIOfSchedulePage() {
        // Only the new schedule page lives in the requests container. With the old page nothing is
        // reloaded.
        if (UpmeRemoteConfigService.showNewSchedulePage) {
            val fragment = this.supportFragmentManager.findFragmentByTag("requestsNavHostFrag")
            val fragmentInflated = fragment as? NavHostFragment
            val topLevelFragment = fragmentInflated?.childFragmentManager?.fragments?.lastOrNull()
            (topLevelFragment as? RequestsFragment)?.reloadRequests()
        }
    }

    /**
     * The remote config flag picks the container: when it is true, requestsNavHostFrag follows
     * isVisible and scheduleFrag is always GONE, and when it is false the roles swap. For example,
     * with the flag false and isVisible true, only scheduleFrag shows.
     */
    private fun updateSchedulePageVisibility(isVisible: Boolean) {
        if (UpmeRemoteConfigService.showNewSchedulePage) {
            this.findViewById<FragmentContainerView>(R.id.requestsNavHostFrag)
                ?.visibility = if (isVisible) View.VISIBLE else View.GONE
            this.findViewById<FragmentContainerView>(R.id.scheduleFrag)
                ?.visibility = View.GONE
        } else {
            this.findViewById<FragmentContainerView>(R.id.requestsNavHostFrag)
                ?.visibility = View.GONE
            this.findViewById<FragmentContainerView>(R.id.scheduleFrag)
                ?.visibility = if (isVisible) View.VISIBLE else View.GONE
        }
    }

    private fun updateManagementPageVisibility(show: Boolean) {
        this.findViewById<FragmentContainerView>(R.id.managementNavHostFrag)
            ?.visibility = if (show) View.VISIBLE else View.GONE
    }

    private fun updateProfilePageVisibility(show: Boolean) {
        this.findViewById<FragmentContainerView>(R.id.profileNavHostFrag)
            ?.visibility = if (show) View.VISIBLE else View.GONE
    }

    /**
     * The item listener is attached by now, so setting the selected item runs didSelect and
     * switches pages as a user tap would.
     */
    fun showMySchedule() {
        findViewById<BottomNavigationView>(R.id.bottomNavigationView)?.selectedItemId = R.id.scheduleBottomItem
    }

    /**
     * Runs at most once per activity instance. The first resume with a logged user handles the
     * launch intent's dynamic link, deep link and notification, and later resumes skip it because
     * the flag is then false.
     */
    internal fun performPendingWorks() {
        if (canPerformPendingWorks) {
            processDynamicLink(this.intent)
            processDeepLink(this.intent)
            processNotificationIntent(this.intent)
            canPerformPendingWorks = false
        }
    }

    private fun showNoInternetConnectionSnackbar() {
        try {
            // The snackbar is shown only if the contentView layout is found; a missing view means
            // no message.
            findViewById<ConstraintLayout>(R.id.contentView)?.let {
                Snackbar.make(it,
                    R.string.INTERNET,
                    Snackbar.LENGTH_LONG)
                    .show()
            }
        } catch (ex: Exception) { ex.printStackTrace() }
    }

    private fun forceLogout() {
        // Forwards the current extras so the splash screen gets any pending link or notification
        // data, then finishes so back does not return here.
        SplashScreenActivity.start(this, this.intent.extras)
        this.finish()
    }

    private fun firebaseEventVerAgenda() {
        FirebaseAnalytics.getInstance(this)
            .logEvent(FirebaseEvents.ver_agenda.toString(), null)
    }

    companion object {

        /**
         * Extra key read by setUpAll to show the sign-up success sheet once.
         */
        const val BundleKeyShowSignUpSuccess = "showSignUpSuccess"

        /**
         * With clearTask the existing task is cleared and MainActivity becomes its root. Otherwise
         * FLAG_ACTIVITY_CLEAR_TOP removes activities above an existing MainActivity. Extras and
         * data are attached only when non-null, and a null context starts nothing.
         */
        fun start(context: Context?, extras: Bundle?, data: Uri? = null, clearTask: Boolean = false) {
            val intent = Intent(context, MainActivity::class.java)
            if (clearTask) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK)
            } else {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
            if (extras != null) intent.putExtras(extras)
            if (data != null) intent.data = data
            context?.startActivity(intent)
        }

        //Not Needed
        @Deprecated("Not needed now")
        fun generateDynamicLinkFor(uri: String, generateShorten: Boolean?, activity: Activity?,
                                   completion: (Uri?) -> Unit,
                                   customize: (builder: DynamicLink.Builder) -> Unit
        ) {
            // Without an activity there is no owner for the async listener, so completion gets
            // null at once.
            if (activity == null) {
                completion(null); return
            }

            val iosParameters =
                DynamicLink.IosParameters.Builder("com.pelritec.nucleus.UpmeClient")
                    .setAppStoreId("YOUR_APP_STORE_ID")
                    .setMinimumVersion("1.1.2")
                    .build()

            val androidParameters =
                DynamicLink.AndroidParameters.Builder("com.pelritec.nucleus.upme")
                    .setMinimumVersion(26)
                    .build()

            // The Android and iOS parameters are set before customize runs, so the caller's
            // builder changes can override them.
            val builder = FirebaseDynamicLinks.getInstance().createDynamicLink()
                .setLink(Uri.parse(uri))
                .setAndroidParameters(androidParameters)
                .setIosParameters(iosParameters)

            //customize
            customize(builder)

            if (generateShorten!!) {
                builder
                    .buildShortDynamicLink()
                    .addOnCompleteListener(activity) { task ->
                        val result = task.result
                        if (result != null) {
                            completion(result.shortLink)
                        } else {
                            completion(null)
                        }
                    }
            } else {
                // The long link is built locally without a network call, and completion is called
                // synchronously.
                completion(builder.buildDynamicLink().uri)
            }
        }
    }
}
