/*
 * Drives the request detail screen, sharing RequestViewModel and AppViewModel with its host
 * activity so that child fragments and bottom sheets work on the same request state. Child
 * fragments are found in childFragmentManager by tag on each call, and the public methods forward
 * to them or navigate elsewhere. Results come back in two ways: the more-options sheet posts a
 * fragment result that is mapped to an action, and AddressActivity returns an Address that is
 * written into the request's location. Observers on the view model refresh the app bar and toggle
 * pull-to-refresh, and the scroll listener allows refreshing only at the top.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.setFragmentResultListener
import androidx.navigation.fragment.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.Guest
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFirebaseScreen
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivity
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestActionButtons.RequestActionButtonsFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestActionButtons.showChoosePaymentBottomSheet
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate.RequestDateFragment
import com.google.android.material.button.MaterialButton

class RequestDetailFragment : Fragment() {

    /**
     * activityViewModels scopes both view models to the host activity, so other fragments in that
     * activity read and write the same instances.
     */
    val viewModel: RequestViewModel by activityViewModels()
    val appViewModel: AppViewModel by activityViewModels()

    /**
     * The as? cast makes each of these lookups return null when no child has the tag or the child
     * is of another type, so every caller must handle absence.
     */
    private fun getReqCustomerInfoFrag(): RequestCustomerFragment? {
        return childFragmentManager.findFragmentByTag("customerFrag") as? RequestCustomerFragment
    }

    private fun getReqDateFrag(): RequestDateFragment? {
        return childFragmentManager.findFragmentByTag("requestDateFrag") as? RequestDateFragment
    }

    private fun getReqActionButtonsFrag(): RequestActionButtonsFragment? {
        return childFragmentManager.findFragmentByTag("requestActionButtonsFrag") as? RequestActionButtonsFragment
    }

    /**
     * Registered in onCreate because activity-result launchers must be registered before the
     * fragment is started; both address methods launch through this one launcher.
     */
    private lateinit var addressActivityLauncher: ActivityResultLauncher<Intent>

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The option arrives as a Serializable extra; a missing key or a value of another type
        // casts to null and is ignored.
        setFragmentResultListener("RequestDetailMoreOptionsBottomSheetFragmentResult") { _, bundle ->
            val selectedOption =
                bundle.getSerializable("selectedOption") as? RequestDetailMoreOptionsBottomSheetFragment.Option
            selectedOption?.let {
                performActionForSelectedMoreOption(it)
            }
        }

        // Only RESULT_OK with an "address" extra that casts to Address changes state; a cancelled
        // or malformed result leaves the request untouched.
        addressActivityLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == Activity.RESULT_OK) {
                    val address =
                        result.data?.getSerializableExtra("address") as? Address
                    if (address != null) {
                        // Only the address inside location is replaced through copy, so other
                        // location and request fields keep their values; nothing happens while
                        // requestData has no value.
                        viewModel.requestData.mutation { data ->
                            data.value
                                ?.let { req ->
                                    data.value = req.copy(location = req.location.copy(address = address))
                                }
                        }
                    }
                }
            }

        // Installed before the view exists; keyboardVisibilityDidChange checks view for null for
        // that reason.
        setUpListenerForKeyboardVisibilityChanges()

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_request_detail, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered first, so a requestData value that is already set triggers
        // updateUI as soon as the view lifecycle starts.
        setUpObservers()
        updateMoreOptionsVisibility()
        setUpOnClickListeners()
        setUpSwipeRefreshLayout()

        setUpAppBarTitle()


        // Pull-to-refresh is allowed only at the top: at scrollY 0 with isRefreshable unset it is
        // enabled (defaults to true), at scrollY 120 it is disabled.
        requireView().findViewById<NestedScrollView>(R.id.requestScrollView)?.apply{
            setOnScrollChangeListener { _, _, scrollY, _, _ ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
                    isEnabled = if (scrollY == 0) {
                        viewModel.isRefreshable.value ?: true
                    } else {
                        false
                    }
                }

                // Clearing isRefreshing whenever the layout is disabled stops a spinner from
                // staying visible after the user scrolls away mid-refresh.
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)?.apply {
                    if (!isEnabled) {
                        isRefreshing = false
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so returning from a bottom sheet or another screen records the
        // screen again.
        UpmeFirebaseScreen.newFirebaseScreen(this)
    }

    private fun setUpListenerForKeyboardVisibilityChanges() {
        // setOnApplyWindowInsetsListener replaces any listener already on the decor view; passing
        // insets on to v.onApplyWindowInsets keeps the default inset handling.
        activity?.window?.decorView?.setOnApplyWindowInsetsListener { v, insets ->
            val isKeyboardShowing =
                WindowInsetsCompat.toWindowInsetsCompat(insets, v).isVisible(WindowInsetsCompat.Type.ime())
            keyboardVisibilityDidChange(isKeyboardShowing)
            v.onApplyWindowInsets(insets)
        }
    }

    private fun keyboardVisibilityDidChange(keyboardShowing: Boolean) {
        // The insets listener lives on the activity's decor view, so this fragment's view may already be gone
        view?.apply {
            // The status container is hidden while the IME is visible and shown again when it
            // closes.
            findViewById<FragmentContainerView>(R.id.requestStatusFragContainerView)?.apply {
                visibility = if (keyboardShowing) View.GONE else View.VISIBLE
            }
        }
    }

    private fun setUpObservers() {
        viewModel.apply {
            requestData.observe(viewLifecycleOwner) {
                updateUI()
            }

            // This directly sets the enabled state, and the scroll listener later overrides it to
            // false whenever the content is not at the top.
            isRefreshable.observe(viewLifecycleOwner) { isRefreshable ->
                requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
                    ?.apply { isEnabled = isRefreshable }
            }

            // A deleted request makes the advanced and adjustments rows non-clickable.
            isDeleted.observe(viewLifecycleOwner) { isDeleted ->
                requireView().findViewById<ConstraintLayout>(R.id.advancedLayout)
                    ?.apply { isClickable = !isDeleted }
                requireView().findViewById<ConstraintLayout>(R.id.servicesAdjustmentsLayout)
                    ?.apply { isClickable = !isDeleted }
            }
        }
    }

    // - Setup - //

    private fun setUpAppBarTitle() {
        // isCreating picks between the new-request and scheduled-request titles.
        requireView().findViewById<TextView>(R.id.appBarTitleTextView)?.setText(
            when (viewModel.isCreating) {
                true -> R.string.new_request
                false -> R.string.request_scheduled
            }
        )
    }

    private fun setUpSwipeRefreshLayout() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.swipeRefreshLayout)
            ?.setOnRefreshListener { reloadRequest() }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<MaterialButton>(R.id.backButton)
            ?.setOnClickListener { activity?.finish() }
        requireView().findViewById<ImageButton>(R.id.moreOptionsButton)
            ?.setOnClickListener { showReqDetailMoreOptionsBottomSheet() }

        // Premium partners enter editing mode before opening advanced settings; everyone else is
        // routed to the subscription purchase screen.
        requireView().findViewById<ConstraintLayout>(R.id.advancedLayout)?.apply {
            setOnClickListener {
                if (viewModel.partnerIsPremium) {
                    setIsEditing(true)
                    goToAdvancedSettingsFragment()
                } else {
                    goToSubscriptionPurchaseFragment()
                }
            }
        }
        // Same premium gate as the advanced row, but opens the adjustments bottom sheet.
        requireView().findViewById<ConstraintLayout>(R.id.servicesAdjustmentsLayout)?.apply {
            setOnClickListener {
                if (viewModel.partnerIsPremium) {
                    setIsEditing(true)
                    showAdjustmentBottomSheet()
                } else {
                    goToSubscriptionPurchaseFragment()
                }
            }
        }
    }


    // - Updating - //

    private fun updateMoreOptionsVisibility() {
        requireView().findViewById<ImageButton>(R.id.moreOptionsButton)?.apply {
            visibility = if (viewModel.showMoreOptionsButton) View.VISIBLE else View.GONE
        }
    }

    /**
     * Called from the requestData observer; requireView throws when the view is gone, and that
     * exception is caught and printed here instead of crashing.
     */
    fun updateUI() {
        try {
            setUpAppBarTitle()
            updateMoreOptionsVisibility()
        } catch (err: Exception) {
            err.printStackTrace()
        }
    }

    // - Public - //

    private fun setIsEditing(t: Boolean) {
        // postValue delivers on the main thread later, so isEditing is not updated on return, and
        // several posts before delivery keep only the last value.
        viewModel.isEditing.postValue(t)
    }

    /**
     * @return A new guest instance with the form data.
     */
    fun buildGuest(): Guest? {
        // Returns null when the customer child fragment is not attached.
        return getReqCustomerInfoFrag()?.buildGuest()
    }

    fun hasValidCustomerName(): Boolean {
        // Reports false, not an error, when the customer child fragment is absent; the phone check
        // below behaves the same way.
        return getReqCustomerInfoFrag()?.hasValidCustomerName ?: false
    }

    fun hasValidPhoneNumber(): Boolean {
        return getReqCustomerInfoFrag()?.hasValidPhoneNumber ?: false
    }

    // - BottomSheet Handling - //

    private fun performActionForSelectedMoreOption(option: RequestDetailMoreOptionsBottomSheetFragment.Option) {
        when (option) {
            // Edit toggles editing; an unset isEditing counts as not editing, so the first Edit
            // turns editing on.
            RequestDetailMoreOptionsBottomSheetFragment.Option.Edit -> setIsEditing(viewModel.isEditing.value != true)
            RequestDetailMoreOptionsBottomSheetFragment.Option.Delete -> deleteRequest()
            RequestDetailMoreOptionsBottomSheetFragment.Option.Share -> shareRequestAction()
            RequestDetailMoreOptionsBottomSheetFragment.Option.Clone -> cloneCurrentRequest()
            else -> {}
        }
    }

    private fun showAdjustmentBottomSheet() {
        findNavController().navigateSafe(RequestDetailFragmentDirections.actionRequestDetailFragmentToRequestAdjustmentsBottomSheetFragment())
    }

    fun showChooseStartDateBottomSheet() {
        // Delegates to the date child fragment; nothing happens if it is not attached.
        getReqDateFrag()?.onScheduleDateButtonPressed(true)
    }

    fun showChooseStartTimeBottomSheet() {
        getReqDateFrag()?.onScheduleStartTimeButtonPressed()
    }

    fun showChoosePaymentMethodBottomSheet() {
        // Runs the payment sheet extension on the action-buttons child; skipped when that child is
        // absent.
        getReqActionButtonsFrag()?.apply {
            showChoosePaymentBottomSheet()
        }
    }

    fun goToSubscriptionPurchaseFragment(){
        findNavController().navigateSafe(RequestDetailFragmentDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest())
    }

    private fun showReqDetailMoreOptionsBottomSheet() {
        findNavController().navigateSafe(RequestDetailFragmentDirections.actionRequestDetailFragmentToRequestDetailMoreOptionsBottomSheetFragment())
    }

    fun showPurchasePremiumOrWatchAdsDialog() {
        val directions =
            RequestDetailFragmentDirections.actionRequestDetailFragmentToNavGraphShowAdsBuyPremium()
        findNavController().navigateSafe(directions)
    }

    fun goToReqAddressActivity() {
        // Does nothing while detached from a context; the current request address, which may be
        // null, is passed to AddressActivity.
        context?.let {
            addressActivityLauncher.launch(
                AddressActivity.getIntent(
                    it,
                    AddressActivityMode.other,
                    viewModel.requestData.value?.location?.address
                )
            )
        }
    }

    fun goToPartnerAddressActivity() {
        // This result goes to the same launcher callback, so an address returned in partner mode
        // is also written into the request's location.
        context?.apply {
            addressActivityLauncher.launch(
                AddressActivity.getIntent(
                    this,
                    AddressActivityMode.partnerAddress
                )
            )
        }
    }

    fun goToAddServToReqFragment() {
        findNavController().navigateSafe(
            RequestDetailFragmentDirections.actionRequestDetailFragmentToAddServToReqFragment()
        )
    }

    private fun goToAdvancedSettingsFragment() {
        findNavController().navigateSafe(
            RequestDetailFragmentDirections.actionRequestDetailFragmentToAdvancedSettingsFragment()
        )
    }
}
