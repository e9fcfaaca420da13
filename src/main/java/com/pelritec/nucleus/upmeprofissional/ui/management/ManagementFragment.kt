/*
 * Shows the management screen: a greeting built from the partner held in the activity-shared
 * AppViewModel, a support chat button, and swipe-to-refresh. The fragment-scoped
 * ManagementViewModel is created in onCreate with a token-based factory, before onViewCreated
 * wires observers and listeners that depend on it. A refresh asks that view model to reload, shows
 * its progress and errors, and also reloads the week report of a child ReportsPreviewFragment
 * found by tag. Observers are bound to viewLifecycleOwner, so they stop when the view is
 * destroyed.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Professional
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.services.ThirdPartySupportChatService
import com.pelritec.nucleus.upmeprofissional.tools.FirebaseEvents
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.login.LoginActivity
import com.google.firebase.analytics.FirebaseAnalytics

class ManagementFragment: UpmeFragment() {

    /**
     * Scoped to the hosting activity, so partner updates published by other screens of that
     * activity reach this fragment.
     */
    val appViewModel: AppViewModel by activityViewModels()

    /**
     * Assigned in onCreate, so reloadUI must not run before onCreate or this lateinit access
     * throws.
     */
    private lateinit var managementViewModel: ManagementViewModel

    /**
     * Looked up again on every read, so it reflects the child fragment currently attached; it
     * yields null when no fragment has that tag, when it is another type, or when the lookup
     * throws.
     */
    private val reportsPreviewFrag
        get() = try {
            childFragmentManager.findFragmentByTag("reportsPreviewFrag") as? ReportsPreviewFragment
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val tokenPreferences = SharedPreferencesHelper.tokenPreferences(requireContext())
        val viewModelFactory = ViewModelWithTokenFactory(tokenPreferences)

        // Keyed to this fragment, so the same instance survives configuration changes while the
        // fragment lives.
        managementViewModel = ViewModelProvider(this, viewModelFactory).get(ManagementViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_my_management, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs here rather than in onCreateView because the helpers reach views through the
        // fragment's view property, which is only set once onCreateView has returned.
        setUpObservers()
        setUpOnClickListeners()
        setUpRefreshLayout()
    }

    private fun setUpObservers() {
        appViewModel.partner.observe(viewLifecycleOwner) {
            setUserProfileInfosIntoViews(it)
        }
    }

    private fun setUpOnClickListeners() {
        view?.findViewById<ImageButton>(R.id.supportChatButton)?.setOnClickListener {
            ThirdPartySupportChatService.openChat(activity)
        }
    }

    private fun setUpRefreshLayout() {
        view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.setOnRefreshListener {
            reloadUI(true)
        }
    }

    private fun setUserProfileInfosIntoViews(user: Professional?) {
        // Set to the generic greeting first, so a null partner, account or name leaves that text
        // instead of a stale name.
        view?.findViewById<TextView>(R.id.helloUserTextView)?.setText(R.string.hello_partner)
        val userName = user?.account?.name ?: return
        // Whitespace runs split the name, e.g. "Ana Maria Souza" gives three parts and the
        // greeting uses "Ana Maria".
        val userNameComponents = userName.split(Regex("\\s+"))
        if (userNameComponents.isNotEmpty()) {
            // Greet with at most the first two parts of the name
            val mainUserName = if (userNameComponents.size >= 2) {
                userNameComponents.subList(0, 2).joinToString(" ")
            } else userNameComponents.first()
            view?.findViewById<TextView>(R.id.helloUserTextView)?.text = getString(R.string.hello_user, mainUserName)
        }
    }

    /**
     * Each call collects a new result stream as LiveData observed for the view lifecycle, and
     * reports errors with a snackbar.
     */
    fun reloadUI(reloadDataFromServer: Boolean = false) {
        val dataResponse = managementViewModel.reloadInformations(reloadDataFromServer)
        dataResponse.asLiveData().apply {
            this.observe(viewLifecycleOwner) {
                // The spinner shows only for server reloads: with reloadDataFromServer false it
                // stays off even while executing.
                view?.findViewById<SwipeRefreshLayout>(R.id.refreshLayout)?.isRefreshing = (it.executionStatus.isExecuting && reloadDataFromServer)
                if (it.executionStatus.hasError) {
                    RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                        it, view
                    )
                }
            }
        }

        // The child week report is refreshed only on a server reload, not on a local one.
        if (reloadDataFromServer) {
            reportsPreviewFrag?.reloadWeekReport()
        }
    }

    private fun goToLoginActivity() {
        LoginActivity.start(activity, null)
        activity?.finish()
    }

    companion object {
        /**
         * Logs the create-service analytics event with fixed name and content type; it does
         * nothing when the fragment is not attached to an activity.
         */
        fun firebaseEventCreateService(frag: Fragment) {
            frag.activity?.let { act ->
                FirebaseAnalytics.getInstance(act).logEvent(FirebaseEvents.cria_servico.toString(), Bundle().apply {
                    putString("name", "adicionar_servicos")
                    putString("contentType", "button")
                })
            }
        }
    }
}
