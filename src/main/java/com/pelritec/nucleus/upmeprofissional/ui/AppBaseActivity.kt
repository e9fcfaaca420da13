/*
 * Base activity that prepares the database and three view models before the superclass setup, then
 * loads available subscriptions and reports keyboard visibility changes. Billing results arrive in
 * onPurchasesUpdated and become snackbars. The subscription view model gets this activity as a
 * callback, and validateLastPurchase hands server validation to appViewModel. Subclasses may
 * override initViewModels and keyboardVisibilityDidChange.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.ViewModelProvider
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.SnackbarBuilderForSubscriptionBillingResult
import com.pelritec.nucleus.upmeprofissional.tools.SubscriptionPagarmeViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.SubscriptionViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.UpmeFirebaseCrashlyticsHelper
import com.pelritec.nucleus.upmeprofissional.tools.ViewModelWithTokenFactory
import com.google.android.material.snackbar.Snackbar
import com.google.firebase.crashlytics.FirebaseCrashlytics

open class AppBaseActivity : UpmeActivity(), PurchasesUpdatedListener, SubscriptionViewModel.ExternalApi {
    lateinit var subscriptionViewModel: SubscriptionViewModel
    lateinit var pagarmeSubsViewModel: SubscriptionPagarmeViewModel
    lateinit var appViewModel: AppViewModel

    /**
     * Database setup and initViewModels come before super.onCreate, so every lateinit view model
     * is assigned before the superclass's onCreate runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        UpmeDatabase.setUp(this)
        initViewModels()
        super.onCreate(savedInstanceState)
        UpmeFirebaseCrashlyticsHelper.setCurrentPartnerKeys(SharedPreferencesHelper.tokenPreferences(this), false)
        // Depends on initViewModels having run; reading subscriptionViewModel earlier throws
        // UninitializedPropertyAccessException.
        subscriptionViewModel.loadAvailableSubscriptions()
        // run a function whenever the keyboard is shown/hidden
        window.decorView.setOnApplyWindowInsetsListener { v, insets ->
            val insetsCompat = WindowInsetsCompat.toWindowInsetsCompat(insets, v)
            // The IME check is true while the soft keyboard shows and false once it hides;
            // returning the view's own onApplyWindowInsets keeps default inset handling.
            keyboardVisibilityDidChange(insetsCompat.isVisible(WindowInsetsCompat.Type.ime()))
            v.onApplyWindowInsets(insets)
        }
    }

    @Synchronized
    open fun keyboardVisibilityDidChange(isVisible: Boolean){

    }

    override fun onPurchasesUpdated(result: BillingResult, purchases: List<Purchase>?) {
        // Developer errors are recorded as non-fatal Crashlytics exceptions with the code and
        // debug message; the snackbar below is still shown for every result.
        if (result.responseCode == BillingClient.BillingResponseCode.DEVELOPER_ERROR){
            FirebaseCrashlytics.getInstance().recordException(Exception("Google Assinaturas - Developer Error code: ${result.responseCode} message: ${result.debugMessage}"))
        }
        SnackbarBuilderForSubscriptionBillingResult(findViewById<ConstraintLayout>(R.id.contentView)).snackbarForBillingUpdated(result)
    }

    override suspend fun fetchIds(): List<String> {
        return listOf("com.pelritec.nucleus.upmeprofissional.pro")
    }

    /**
     * A null purchase JSON fails at once with a snackbar and no server call.
     */
    override suspend fun validateLastPurchase(originalPurchaseJson: PurchaseOriginalJsonObj?) : Boolean{
        if (originalPurchaseJson == null) {
            showFailedToValidatePurchaseSnackbar()
            return false
        }
        val validateResponse = appViewModel.validateLastSubscriptionPurchase(originalPurchaseJson)
        if(validateResponse.executionStatus.hasError){
            showFailedToValidatePurchaseSnackbar()
        }
        // Only Success returns true; any other status returns false, though the snackbar appears
        // only when hasError is set.
        return validateResponse.executionStatus == ExecutionStatus.Success
    }

    open fun initViewModels(){
        // ViewModelProvider reuses an instance already stored for this activity, so each factory
        // creates a view model only when none exists, such as on first creation but not after
        // rotation.
        appViewModel = ViewModelProvider(this,
            ViewModelWithTokenFactory(
                SharedPreferencesHelper.tokenPreferences(this)
            )
        ).get(AppViewModel::class.java)
        subscriptionViewModel = ViewModelProvider(this,
            SubscriptionViewModelFactory(
                this,
                this,
                BillingClient.newBuilder(this)
            )
        ).get(SubscriptionViewModel::class.java)
        pagarmeSubsViewModel = ViewModelProvider(this,
            SubscriptionPagarmeViewModelFactory(
                SharedPreferencesHelper.tokenPreferences(this),
                SharedPreferencesHelper.appPreferences(this)
            )
        ).get(SubscriptionPagarmeViewModel::class.java)
    }

    /**
     * Shows nothing when contentView is absent; any exception while building or showing the
     * snackbar is printed and swallowed.
     */
    private fun showFailedToValidatePurchaseSnackbar(){
        try {
            findViewById<ConstraintLayout>(R.id.contentView)?.let{
                val snack = Snackbar.make(it, R.string.subscription_failed_to_validate, Snackbar.LENGTH_LONG)
                snack.show()
            }
        }catch (e : java.lang.Exception){
            e.printStackTrace()
        }
    }
}
