/*
 * Checks the fields of a new credit card form and sends the card to the repository, which returns
 * a flow of responses. While that flow is collected, each response's execution status is copied
 * into a loading flag that the screen can observe.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.newCreditCard

import android.content.SharedPreferences
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.pelritec.nucleus.upmeprofissional.repository.CreditCardRepository
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import java.util.Calendar
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.onEach

@Deprecated("Not necessary because we migrated to google subscriptions")
class NewCreditCardViewModel(
    tokenPreferences: SharedPreferences,
    val mode: NewCreditCardMode
) : ViewModel() {
    private val creditCardRepository = CreditCardRepository(tokenPreferences)
    /**
     * Stays false until a save flow is collected, then follows each emission.
     */
    var isLoading = MutableLiveData(false)


    fun validateCardNumber(number: String?) = !number.isNullOrBlank()
    fun validateOwnerName(name: String?) = !name.isNullOrBlank()

    // Expects "MM/YY" and accepts only dates after the current moment
    fun validateExpirationDate(expirationDate: String?): Boolean {
        if (expirationDate.isNullOrBlank() || expirationDate.length != 5) {
            return false
        }
        // For example, "07/27" splits into month 7 and year 27.
        val (month, year) = expirationDate.split("/").map { Integer.parseInt(it) }

        // Only the month and year are replaced, so the day and time are those of the call. A card
        // expiring in the current month therefore gives a time just before now and is rejected.
        val expirationDateObj = Calendar.getInstance().also {
            it.set(Calendar.MONTH, month - 1)
            it.set(Calendar.YEAR, year + CENTURY)
        }.time
        val now = Calendar.getInstance().time
        return expirationDateObj > now
    }

    fun validateSecurityCode(securityCode: String?) =
        !securityCode.isNullOrBlank() && securityCode.length >= MIN_CCV_SIZE

    fun validateNickname(nickname: String?) = !nickname.isNullOrBlank()

    fun saveNewCreditCard(
        nickname: String,
        number: String,
        ownerName: String,
        expirationDate: String,
        securityCode: String
    ): Flow<RepositoryResponse<Boolean>> {
        return creditCardRepository.createCreditCard(
            nickname = nickname,
            ownerName = ownerName,
            expirationDate = expirationDate,
            securityCode = securityCode,
            creditCardNumber = number
        ).onEach {
            // Setting LiveData's value has to happen on the main thread, so the flow must be
            // collected there.
            isLoading.value = it.executionStatus.isExecuting
        }
    }

    private companion object {
        const val CENTURY = 2000
        const val MIN_CCV_SIZE = 3
    }
}
