/*
 * A dialog that lets the user either open the subscription purchase screen or watch a rewarded
 * video ad. Tapping the video card loads an ad through loadRewardedAd. On success, a content
 * callback is attached, the ad is shown, and the reward callback stores the reward in
 * receivedReward. When the ad is closed after a reward, the user is told on the parent's view, the
 * stored show-dialog flag is cleared and the dialog closes. A failed load also clears the flag but
 * leaves the dialog open.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.ImageView
import androidx.annotation.StringRes
import androidx.cardview.widget.CardView
import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.navigateSafe
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailFragmentDirections
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.FullScreenContentCallback
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import com.google.android.material.button.MaterialButton
import com.google.android.material.snackbar.Snackbar
import timber.log.Timber

class ShowAdsOrBuyPremiumDialogFragment: DialogFragment() {

    /**
     * Set by the reward callback passed to show() and read when the ad is dismissed. A non-null
     * value means the user earned the reward before closing. It is reset after every dismissal, so
     * the next ad starts without a stale reward.
     */
    var receivedReward: RewardItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_show_ads_buy_premium, container, false)
    }

    // removes the title and gives the dialog a rounded white background
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
        dialog.window?.setBackgroundDrawableResource(R.drawable.background_rounded_filled_white)

        return dialog
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setUpOnClickListeners()
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<CardView?>(R.id.buyPremiumOptionCard)?.setOnClickListener {
            goToSubscriptionPurchaseFragment()
        }

        requireView().findViewById<CardView?>(R.id.watchVideoCard)?.setOnClickListener {
            // The icon is hidden while the ad loads and shown again when loading finishes, whether
            // it succeeded or failed.
            requireView().findViewById<ImageView?>(R.id.admobIconImageView)?.visibility = View.INVISIBLE

            // Runs asynchronously, so the dialog's view may be gone by the time loading finishes.
            loadRewardedAd { isLoaded: Boolean, rewardedAd: RewardedAd? ->
                view?.findViewById<ImageView?>(R.id.admobIconImageView)?.visibility = View.VISIBLE

                // The content callback is attached before show(), so it catches both failure to
                // display and dismissal.
                if (isLoaded) {
                    // Set the callback function
                    rewardedAd?.fullScreenContentCallback = object: FullScreenContentCallback() {
                        // Only a message is shown here; the reward is not granted and the dialog
                        // stays open.
                        override fun onAdFailedToShowFullScreenContent(p0: AdError) {
                            super.onAdFailedToShowFullScreenContent(p0)

                            showSnackbarWith(R.string.could_not_present_ad)
                        }

                        override fun onAdDismissedFullScreenContent() {
                            super.onAdDismissedFullScreenContent()

                            // only add the reward if we receive it
                            if(receivedReward != null) {

                                // The message goes on the parent fragment's view because this
                                // dialog dismisses right afterwards. The string is formatted with
                                // 10 as its argument.
                                showSnackbarOnParentWith(getString(R.string.requests_reward_received, 10))

                                // must clear the flag
                                context?.let {
                                    SharedPreferencesHelper.clearStatusForShowDialogToWatchAdsOrPurchasePremium(SharedPreferencesHelper.appPreferences(it))
                                }

                                dismiss()
                            }

                            // reset for the next ad
                            receivedReward = null
                        }
                    }

                    // show() needs an Activity. If the fragment is detached, the ad is not shown,
                    // and only the icon has been restored.
                    activity?.let {
                        rewardedAd?.show(it) { reward: RewardItem ->
                            receivedReward = reward
                        }
                    }
                } else {
                    showSnackbarWith(R.string.could_not_load_ad)

                    // must clear the flag because it wont auto dismiss itself
                    context?.let {
                        SharedPreferencesHelper.clearStatusForShowDialogToWatchAdsOrPurchasePremium(SharedPreferencesHelper.appPreferences(it))
                    }
                }
            }
        }

        requireView().findViewById<MaterialButton?>(R.id.cancelButton)?.setOnClickListener {
            dismiss()
        }

    }

    /**
     * Requests a rewarded ad for the unit id stored in resources. It reports once through
     * didFinishLoading: (true, ad) on success or (false, null) on failure. Without a context,
     * nothing is requested and the callback never runs.
     */
    private fun loadRewardedAd(didFinishLoading: (Boolean, RewardedAd?)->Unit) {
        context?.let {
            val adRequest = AdRequest.Builder().build()

            RewardedAd.load(it, getString(R.string.admob_rewarded_unit_id), adRequest, object: RewardedAdLoadCallback() {
                override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                    didFinishLoading(false, null)

                    Timber.tag("ShowAdsOrBuyPremiumDialogFragment").d("Failed to load RewardedAd.")
                }

                override fun onAdLoaded(rewardedAd: RewardedAd) {
                    didFinishLoading(true, rewardedAd)

                    Timber.tag("ShowAdsOrBuyPremiumDialogFragment").d("RewardedAd was loaded.")
                }

            })
        }
    }

    /**
     * Shows a long snackbar on this dialog's view and does nothing once the view is gone.
     */
    fun showSnackbarWith(@StringRes title: Int) {
        view?.let {
            Snackbar.make(it, title, Snackbar.LENGTH_LONG).show()
        }
    }

    /**
     * Nothing appears if there is no parent fragment or if the parent has no view.
     */
    fun showSnackbarOnParentWith(title: String) {
        parentFragment?.let {
            it.view?.let { view ->
                Snackbar.make(view, title, Snackbar.LENGTH_LONG).show()
            }
        }
    }

    private fun goToSubscriptionPurchaseFragment() {
        // use the base request dialog directions
        val action = RequestDetailFragmentDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest()
        findNavController().navigateSafe(action)
    }
}
