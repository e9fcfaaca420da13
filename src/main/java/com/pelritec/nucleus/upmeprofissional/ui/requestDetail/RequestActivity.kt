/*
 * Hosts the screen that creates, views or clones a service request, and chooses how to set up
 * RequestViewModel from the extras of the Intent that opened it. Each companion start helper
 * writes one extra per launch mode. processIntent reads these extras, on first start through
 * onResume and later through onNewIntent, and passes them to one of the showPedidoFragment
 * overloads, which hand the data to the view model. Push-notification payloads load a request by
 * id behind a LoadDialog and close the screen on error. The partner premium flag is copied from
 * the app view model onto the request view model.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData

import com.pelritec.nucleus.nucleusschedule.model.BasicEvent
import com.pelritec.nucleus.nucleusschedule.model.Event
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.dto.ClonedRequestDTO
import com.pelritec.nucleus.upmeprofissional.models.RequestSend
import com.pelritec.nucleus.upmeprofissional.services.EventsKind
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService
import com.pelritec.nucleus.upmeprofissional.tools.ApplicationDelegate
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenAndAppSharedPreferencesFactory
import com.pelritec.nucleus.upmeprofissional.ui.AppBaseActivity
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.LoadDialog
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.util.Date

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch

/**
 * Declared open, with open showPedidoFragment overloads, so a subclass can replace how each launch
 * mode sets up the screen.
 */
open class RequestActivity : AppBaseActivity() {

    private lateinit var viewModel: RequestViewModel

    /**
     * True while the current Intent still has to be routed; set in onCreate and consumed once in
     * onResume.
     */
    private var needProcessIntentOnStart = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_request)

        lifecycle.addObserver(ApplicationDelegate.instance)
        // A fresh start, or a recreation whose view model holds no request yet, needs the launch
        // Intent routed. A recreation whose view model already has request data keeps that data
        // instead of setting it up again.
        needProcessIntentOnStart = savedInstanceState == null || viewModel.requestData.value == null

        setUpObservers()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Intents delivered to an existing instance are routed at once, so the request shown is
        // replaced by whatever the new extras describe.
        processIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        if (needProcessIntentOnStart) {
            // Clearing the flag before routing means that returning from another screen does not
            // reload or reset the request.
            needProcessIntentOnStart = false
            processIntent(intent)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Pairs with addObserver in onCreate, so the delegate stops receiving this activity's
        // lifecycle events.
        lifecycle.removeObserver(ApplicationDelegate.instance)
    }

    override fun initViewModels() {
        super.initViewModels()

        val factory = ViewModelWithTokenAndAppSharedPreferencesFactory(
            SharedPreferencesHelper.tokenPreferences(this),
            SharedPreferencesHelper.appPreferences(this)
        )
        // The view model is scoped to this activity, so it survives configuration changes, which
        // the requestData check in onCreate relies on.
        viewModel = ViewModelProvider(this, factory).get(RequestViewModel::class.java)
    }

    private fun setUpObservers() {
        // Keeps the request view model's premium flag in step with the app-wide value while this
        // activity is observing.
        appViewModel.partnerIsPremium.observe(this) { isPartnerPremium ->
            viewModel.partnerIsPremium = isPartnerPremium
        }
    }

    private fun processIntent(intent: Intent?) {
        // Keys are checked in a fixed order and only the first one present is used. A bundle that
        // has extras but none of these keys is handed to the support chat push handling.
        intent?.extras?.let {
            if (it.containsKey(CATEGORY_KEY)) {
                it.getString(CATEGORY_KEY)?.let { category ->
                    if (category == "requestUpdate" || category == "newRequest" || category == "closeToStarting") {
                        // The payload is read as a JSON object of string values. For example,
                        // {"requestId":"42"} loads request 42 and logs a view event with content
                        // 42.
                        val json = it.getString("payload")
                        val map =
                            Gson().fromJson<Map<String, String>>(
                                json,
                                object : TypeToken<Map<String, String>>() {}.type
                            )
                        map?.get("requestId")?.let { id ->
                            performIntentRequest(id)
                            firebaseEventVerPedido(id)
                        }
                    }
                }
            } else if (it.containsKey(SELECTED_REQUEST_KEY)) {
                // The companion stores this value as a JSON String, so getString reads it back and
                // Gson rebuilds the RequestSend.
                it.getString(SELECTED_REQUEST_KEY)?.let { dataString ->
                    val data: RequestSend = Gson().fromJson<RequestSend>(
                        dataString,
                        object : TypeToken<RequestSend>() {}.type
                    )
                    showPedidoFragment(data, null)
                }
            } else if (it.containsKey(CLONED_REQUEST_KEY)) {
                it.getString(CLONED_REQUEST_KEY)?.let { dataString ->
                    val data: ClonedRequestDTO = Gson().fromJson(
                        dataString,
                        object : TypeToken<ClonedRequestDTO>() {}.type
                    )
                    showPedidoFragment(data)
                    showClonedRequestSnackbar()
                }
            } else if (it.containsKey(NEW_REQUEST_EVENT_KEY)) {
                // From API 33 the typed getSerializable overload is used; older versions use the
                // untyped call and a cast to BasicEvent.
                val event: Event = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable(
                        NEW_REQUEST_EVENT_KEY,
                        BasicEvent::class.java
                    )!!
                } else {
                    it.getSerializable(NEW_REQUEST_EVENT_KEY) as BasicEvent
                }
                showPedidoFragment(null, event)
            } else if (it.containsKey(NEW_REQUEST_WITH_START_DATE_KEY)) {
                // Same version split as for the event, here reading a Date.
                val startDate: Date =
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        it.getSerializable(
                            NEW_REQUEST_WITH_START_DATE_KEY,
                            Date::class.java
                        )!!
                    } else {
                        it.getSerializable(NEW_REQUEST_WITH_START_DATE_KEY) as Date
                    }

                showPedidoFragment(startDate)
            } else {
                ThirdPartySupportChatService.processPushNotification()
            }
        } ?: run {
            // No extras: start a new one-hour request from now, unless one is already loaded
            if (viewModel.requestData.value == null) {
                val current = Date()
                showPedidoFragment(
                    null,
                    BasicEvent(current, Date(current.time + (60 * 60 * 1000)), EventsKind.request.name)
                )
            }
        }
    }

    /**
     * Shows a LoadDialog while the view model loads the request, and observes the flow as LiveData
     * bound to this activity's lifecycle.
     */
    private fun performIntentRequest(requestId: String) {
        val loadDialog = LoadDialog()
        loadDialog.show(supportFragmentManager, "LoadDialog")
        viewModel.loadRequestWithId(requestId).asLiveData().observe(this) {
            // The dialog is dismissed on any status that is no longer executing, whether it
            // succeeded or failed.
            if (it?.executionStatus?.isExecuting == false)
                loadDialog.dismiss()

            if (it?.executionStatus?.hasError == true) {
                // On error the activity is finished, and the response feedback is shown as a
                // snackbar on the root content view.
                finish()
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                    it,
                    (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)
                )
            }
        }

    }

    open fun showPedidoFragment(req: RequestSend?, event: Event?) {
        // A loaded request takes priority, and the event is used only when req is null. If both
        // are null, nothing is set up.
        req?.let { viewModel.initWithLoadedRequest(it) } ?: run {
            event?.let {
                CoroutineScope(Dispatchers.Main).launch {
                    // Reads the first value emitted for the locally stored partner. The profile,
                    // address and request configuration may each be null and are passed on as they
                    // are.
                    val profile = appViewModel.getLocallyPartner().first()?.profile
                    val requestConfig = profile?.configurations?.requests
                    val address = profile?.address
                    viewModel.initWithLoadedEvent(it, address, requestConfig)
                }
            }
        }
    }

    open fun showPedidoFragment(clonedData: ClonedRequestDTO) {
        viewModel.initWithClonedData(clonedData)
    }

    /**
     * Used both for an explicit start date and for startActivityForNewRequest, which sends the
     * current time.
     */
    open fun showPedidoFragment(startDate: Date) {
        CoroutineScope(Dispatchers.Main).launch {
            val profile = appViewModel.getLocallyPartner().first()?.profile
            val requestConfig = profile?.configurations?.requests
            val address = profile?.address
            viewModel.initWithStartDate(startDate, address, requestConfig)
        }
    }

    /**
     * Logs a view-request analytics event whose content is the request id; a null id logs nothing.
     */
    private fun firebaseEventVerPedido(id: String?) {
        id?.let {
            val bundle = Bundle()
            bundle.putString("name", "visualizar_pedido")
            bundle.putString("content", it)
            bundle.putString("contentType", "button")

            val analytics = FirebaseAnalytics.getInstance(this)
            analytics.logEvent(FirebaseEvents.ver_pedido.toString(), bundle)
        }
    }

    private fun showClonedRequestSnackbar() {
        (findViewById<View>(android.R.id.content) as? ViewGroup)?.getChildAt(0)?.let { contentView ->
            Snackbar.make(
                contentView,
                R.string.request_cloned_with_success,
                Snackbar.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Extra keys read by processIntent and written by the start helpers below.
     */
    companion object {
        var NEW_REQUEST_WITH_START_DATE_KEY = "NEW_REQUEST_WITH_START_DATE"
        var NEW_REQUEST_EVENT_KEY = "NEW_REQUEST_EVENT"
        var CATEGORY_KEY = "category"
        var SELECTED_REQUEST_KEY = "SELECTED_REQUEST"
        var CLONED_REQUEST_KEY = "CLONED_REQUEST"

        fun startActivity(request: RequestSend, context: Context?) {
            // Each helper does nothing when context is null.
            context?.let {
                val bundle = Bundle()
                // Stored as a JSON string rather than as the object, to match the getString read
                // in processIntent.
                bundle.putSerializable(SELECTED_REQUEST_KEY, Gson().toJson(request))
                start(it, bundle)
            }
        }

        fun startActivityForNewReqEvent(event: Event, context: Context?) {
            context?.let {
                val bundle = Bundle()
                bundle.putSerializable(NEW_REQUEST_EVENT_KEY, event)
                start(it, bundle)
            }
        }

        fun startActivityForNewReqWith(startDate: Date, context: Context?) {
            context?.let {
                val bundle = Bundle()
                bundle.putSerializable(NEW_REQUEST_WITH_START_DATE_KEY, startDate)
                start(it, bundle)
            }
        }

        fun startActivityForClonedReq(clonedData: ClonedRequestDTO, context: Context?) {
            context?.let {
                val bundle = Bundle()
                bundle.putSerializable(CLONED_REQUEST_KEY, Gson().toJson(clonedData))
                start(it, bundle)
            }
        }

        fun startActivityForNewRequest(context: Context?) {
            context?.let {
                val bundle = Bundle()
                val now = Date()
                // Uses the same key as startActivityForNewReqWith, so the request starts at the
                // moment of this call; the no-extras one-hour default does not apply.
                bundle.putSerializable(NEW_REQUEST_WITH_START_DATE_KEY, now)
                start(it, bundle)
            }
        }

        fun start(
            context: Context?, extras: Bundle?, data: Uri? = null
        ) {
            // Builds an explicit Intent for this activity and copies the extras and the optional
            // data Uri onto it.
            val intent = Intent(context, RequestActivity::class.java)
            extras?.let { intent.putExtras(it) }
            data?.let { intent.data = it }
            context?.startActivity(intent)
        }
    }

}
