/*
 * Holds the partner's saved credit cards for the premium payment chooser and decides whether
 * adding a card should also start a PRO purchase. Cards are loaded from the repository at
 * construction and mirrored into partnerCreditCards, which the mode check, the purchase trigger
 * and the index lookups all read. A registered purchase action runs only through
 * callPerformProPurchaseActionIfPossible, and only while the card list holds exactly one entry.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPaymentMethodChooser

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asFlow
import androidx.lifecycle.viewModelScope
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.repository.CreditCardRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.ui.profile.newCreditCard.NewCreditCardMode
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.launch

class PremiumPaymentMethodChooserViewModel(tokenPreferences: SharedPreferences) : ViewModel() {

    private val creditCardRepository = CreditCardRepository(tokenPreferences)
    /**
     * Starts as an empty list, so size checks see zero rather than null before loading finishes.
     */
    var partnerCreditCards: MutableLiveData<List<CreditCard>> = MutableLiveData(listOf())
    var allowBoletoPaymentMethod = MutableLiveData(true)

    private var performProPurchaseAction: (() -> Unit)? = null
    var selectedMethod: Pair<Int, Method>? = null

    init {
        loadDataLocally()
    }

    fun getNewCreditCardActivityMode(): NewCreditCardMode {
        // With a registered purchase action and no cards yet, the new card screen saves and
        // purchases; otherwise it only saves. A null list counts as zero.
        return if (performProPurchaseAction != null && partnerCreditCards.value?.size ?: 0 == 0) NewCreditCardMode.SaveAndPurchasePRO
        else NewCreditCardMode.Save
    }

    fun whenFirstCardAddedWithSuccessPerformActionToPurchasePROAutomatically(action: () -> Unit) {
        performProPurchaseAction = action
    }

    fun callPerformProPurchaseActionIfPossible(onBeforePurchase: ((Boolean) -> Unit)) {
        var purchaseMade = false

        performProPurchaseAction?.let {
            // Exactly one card means the card just added is the first, so the purchase fires. With
            // zero or several cards the callback gets false instead.
            if (partnerCreditCards.value?.size == 1) {
                // The callback runs before the purchase action, and exactly once per call, with
                // either true or false.
                onBeforePurchase.invoke(true)
                purchaseMade = true
                performProPurchaseAction?.invoke()
            }
        }

        if (!purchaseMade) {
            onBeforePurchase.invoke(false)
        }
    }

    private fun loadDataLocally(function: (() -> Unit)? = null) {
        viewModelScope.launch {
            try {
                // Every emission replaces the card list. A null from the repository skips
                // collection, and failures are only logged.
                creditCardRepository.loadLiveDataCreditCardsLocally()?.asFlow()?.collect { result ->
                    partnerCreditCards.value = result
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }

            // Runs once collection ends or fails, or at once when the repository returns null.
            function?.invoke()
        }
    }

    fun creditCardAt(cardIndex: Int): CreditCard? {
        // An out-of-range or negative index gives null rather than throwing.
        return partnerCreditCards.value?.getOrNull(cardIndex)
    }

    fun deleteCreditCard(cardIndex: Int): Flow<RepositoryResponse<Boolean>> {
        // When no card exists at the index, the result is a flow with a single failed response and
        // the repository is not called.
        return creditCardAt(cardIndex)?.let { card ->
            creditCardRepository.deleteCreditCard(card._id ?: "")
        } ?: flowOf(RepositoryResponse.failed())
    }

}

/**
 * Pairs a position with a payment method. For cards, the adapter fills in an index counted among
 * the cards only.
 */
typealias Choose = Pair<Int, Method>
