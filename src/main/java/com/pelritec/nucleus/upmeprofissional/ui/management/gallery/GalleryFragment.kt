/*
 * Shows the partner's portfolio pictures in a two-column staggered grid, with a child status
 * fragment for the loading, empty and success states. onViewCreated wires the views, shows the
 * loading state, then observes the view model's picture list; each emission refills the adapter
 * and switches the status. Adding a picture depends on the activity-scoped partner: pending
 * accounts and accounts without a status get nothing, non-premium accounts with three or more
 * pictures get an upsell dialog, and all others open the add screen. The floating button and the
 * status fragment's button share this path.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.models.Picture
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.AppViewModel
import com.pelritec.nucleus.upmeprofissional.ui.LoadResultStatusFragment
import com.pelritec.nucleus.upmeprofissional.ui.UpmeFragment
import com.pelritec.nucleus.upmeprofissional.ui.dialogs.QuestionDialog
import com.google.android.material.floatingactionbutton.FloatingActionButton

class GalleryFragment : UpmeFragment() {

    /**
     * Finds the child fragment by the tag of its container view, so first access must come after
     * the view exists. It resolves to null if the tagged fragment is not a
     * LoadResultStatusFragment, which is why every use goes through ?.
     */
    private val loadResultStatusFragment by lazy {
        childFragmentManager.findFragmentByTag(requireView().findViewById<FragmentContainerView>(R.id.loadResultStatusContainerView)
            ?.tag as String) as? LoadResultStatusFragment
    }

    private val appViewModel: AppViewModel by activityViewModels()

    /**
     * Built by a factory that takes the token preferences; requireContext means it can only be
     * first read while the fragment is attached.
     */
    private val viewModel: GalleryViewModel by viewModels { ViewModelWithTokenFactory(
        SharedPreferencesHelper.tokenPreferences(requireContext())) }

    /**
     * Created once per fragment instance and reused if the view is recreated; an item click opens
     * that picture's detail sheet.
     */
    private val galleryAdapter: GalleryAdapter by lazy {
        GalleryAdapter { pictureItem ->
            onGalleryItemClick(pictureItem)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_gallery, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The grid and the status fragment are set up before the loading state is shown, and
        // observers are registered last, so the first delivered list replaces the loading state.
        setUpRecyclerView()
        setUpLoadResultStatusFragment()
        setUpOnClickListeners()
        updateUIForExecutionStatus(isLoading = true, haveItems = false)
        setUpObservers()
    }

    private fun setUpObservers() {
        // A null or empty list hides the grid and shows NoData. Two pictures, for example, make
        // the grid visible and show Success.
        viewModel.pictures.observe(viewLifecycleOwner) {
            galleryAdapter.submitList(it)
            updateUIForExecutionStatus(isLoading = false, haveItems = it.isNullOrEmpty().not())
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<ImageButton>(R.id.backButton)?.setOnClickListener {
            findNavController().popBackStack()
        }
        requireView().findViewById<FloatingActionButton>(R.id.addPortfolioPictureButton)?.setOnClickListener {
            onAddItemButtonClick()
        }
    }

    private fun setUpRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.galleryRecyclerView)?.apply {
            val staggeredGridLayoutManager = StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL)
            layoutManager = staggeredGridLayoutManager

            adapter = galleryAdapter
        }
    }

    private fun setUpLoadResultStatusFragment() {
        loadResultStatusFragment?.setButtonAction {
            onAddItemButtonClick()
        }
        // Resets to None, which onViewCreated then immediately replaces with Loading.
        loadResultStatusFragment?.updateStatus(LoadResultStatusFragment.Status.None)
    }

    /**
     * Loading wins over haveItems. When not loading, items give Success and no items give NoData.
     * The grid is visible only when there are items.
     */
    private fun updateUIForExecutionStatus(isLoading: Boolean, haveItems: Boolean) {
        requireView().findViewById<RecyclerView>(R.id.galleryRecyclerView)?.apply {
            visibility = if (haveItems) View.VISIBLE else View.GONE
        }
        loadResultStatusFragment?.updateStatus(
            if (isLoading) {
                LoadResultStatusFragment.Status.Loading
            } else {
                if (haveItems) {
                    LoadResultStatusFragment.Status.Success
                } else {
                    LoadResultStatusFragment.Status.NoData
                }
            }
        )
    }

    private fun onGalleryItemClick(pictureItem: Picture) {
        goToGalleryItemDetailFragment(pictureItem)
    }

    private fun onAddItemButtonClick() {
        // Until the partner is loaded, the click does nothing.
        appViewModel.partner.value?.let {
            when (it.account.status) {
                null, "pending" -> {
                    // Accounts that are pending or without a status can't add pictures
                }
                else -> {
                    // Example: a non-premium partner with 3 pictures sees the dialog, while one
                    // with 2 opens the add screen. A premium partner opens the add screen at any
                    // count.
                    if (it.profile.portfolioPictures.size >= 3 && !it.isPremium) {
                        val dialog = QuestionDialog()
                        dialog.setHeader(getString(R.string.assine_agora_o_premium))
                        dialog.setMessage(getString(R.string.you_achieved_the_max_number_of_portfolio_items))
                        dialog.setConfirm(getString(R.string.know_more))
                        dialog.setDenial(getString(R.string.cancelar))
                        // Because the dialog cannot be cancelled, the user must answer it.
                        dialog.isCancelable = false
                        dialog.show(parentFragmentManager, null)
                        dialog.setListener {
                            // Here it is the listener's argument, not the partner. The isAdded
                            // check stops navigation if the fragment has left its host while the
                            // dialog was open.
                            if (it.id == R.id.yes && isAdded) {
                                goToPurchaseSubscriptionFragment()
                            }
                        }
                    } else {
                        goToAddGalleryItemFragment()
                    }
                }
            }
        }
    }

    private fun goToAddGalleryItemFragment() {
        // Passes null in place of an existing picture.
        GalleryFragmentDirections.actionGaleriaFragmentToAddAndEditGalleryItemFragment(
            null).let {
            findNavController().navigateSafe(it)
        }
    }

    private fun goToGalleryItemDetailFragment(pictureItem: Picture) {
        GalleryFragmentDirections.actionGaleriaFragmentToGalleryItemDetailBottomSheetFragment(pictureItem).let {
            findNavController().navigateSafe(it)
        }
    }

    private fun goToPurchaseSubscriptionFragment() {
        // This uses a global action, so the subscription screen is reachable from here without a
        // gallery-specific route.
        findNavController().navigateSafe(
            GalleryFragmentDirections.actionGlobalSubscriptionPurchaseFragment()
        )
    }

}
