/*
 * Wraps the subscription endpoints of UpmeApi. Each call reads the JWT, and every call except plan
 * loading also reads the user id, from SharedPreferences. It then builds a request DTO and calls
 * the API. On a non-null success body, the validate, purchase, update and cancel calls pass it to
 * PartnerAccountRepository, which stores the partner account locally. validateLastPurchase is a
 * suspend function that returns one RepositoryResponse; the deprecated pagarme operations return
 * cold Flows that emit executing() first and then a single final result. Error bodies go through
 * ApiError.fromJson, so known SUB- codes become specific ExecutionStatus values, and exceptions
 * raised inside the try blocks are returned as fromException responses.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences

import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiBuyPremiumPagarme
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiError
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiSubscriptionPlans
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiUpdatePremiumPagarme
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiValidateSubscriptionPurchase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiValidateSubscriptionPurchaseReceipt
import com.pelritec.nucleus.upmeprofissional.dto.api.PagarmeAddress
import com.pelritec.nucleus.upmeprofissional.dto.api.PagarmeCreditCard
import com.pelritec.nucleus.upmeprofissional.dto.api.PagarmeCustomer
import com.pelritec.nucleus.upmeprofissional.dto.api.PremiumPaymentMethod
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.ui.PurchaseOriginalJsonObj
import com.google.gson.Gson

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import timber.log.Timber

/**
 * The preferences object is the single source of credentials here: it is passed to the helper
 * lookups, to the API factory and to the partner repository.
 */
class SubscriptionRepository(private var sharedPreferences: SharedPreferences) {

    /**
     * Built from the same preferences, so account data written after a subscription call lands in
     * the same local store the rest of the app reads.
     */
    private val partnerRepository = PartnerAccountRepository(sharedPreferences)

    suspend fun validateLastPurchase(purchase: PurchaseOriginalJsonObj): RepositoryResponse<Boolean> {
        // The token is only checked for presence; the API instance is built from the preferences
        // itself rather than from this value.
        val token = SharedPreferencesHelper.getJWT(sharedPreferences)
        val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
        // A missing token or user id returns failed() without any network call.
        if (token == null || userId == null) {
            return RepositoryResponse.failed()
        }
        val apiService = UpmeApi.instanceWithTokenPreferences(sharedPreferences)

        try {
            // The Play purchase fields are copied into the receipt in package, product, token
            // order and wrapped in the validation payload.
            val purchasePayload = ApiValidateSubscriptionPurchase(
                ApiValidateSubscriptionPurchaseReceipt(
                    purchase.packageName,
                    purchase.productId,
                    purchase.purchaseToken
                )
            )

            val subscriptionResponse = apiService.validateGoogleSubscriptionPurchase(userId, purchasePayload)

            return if (subscriptionResponse.isSuccessful) {
                // A 2xx reply with a null body counts as failed; otherwise the result of storing
                // the account locally becomes this method's result.
                val body = subscriptionResponse.body() ?: return RepositoryResponse.failed()
                partnerRepository.updatePatnerAccountLocally(body)
            } else {
                // If the error body cannot be parsed, apiError is null, the when falls to else,
                // and the raw response is wrapped as a generic error.
                val apiError = ApiError.fromJson(subscriptionResponse.errorBody())
                return when (apiError?.errorCode) {
                    "SUB-001" -> RepositoryResponse.error(ExecutionStatus.GooglePurchaseTokenInvalid)
                    "SUB-002" -> RepositoryResponse.error(ExecutionStatus.GooglePurchaseTokenExpired)
                    "SUB-003" -> RepositoryResponse.error(ExecutionStatus.GooglePurchaseTokenCanceled)
                    else -> RepositoryResponse.error(subscriptionResponse)
                }
            }
        } catch (ex: Exception) {
            // Network or parsing exceptions from the API call or the local update are returned as
            // a response rather than rethrown.
            return RepositoryResponse.fromException(ex)
        }
    }

    @Deprecated("Do not use pagarme related endpoints")
    fun loadSubscriptionPlans(): Flow<RepositoryResponse<ApiSubscriptionPlans>> {
        // Nothing below runs until the flow is collected, and every collection performs a fresh
        // request.
        return flow {
            emit(RepositoryResponse.executing())
            val token = SharedPreferencesHelper.getJWT(sharedPreferences)
            if (token == null) {
                emit(RepositoryResponse.failed<ApiSubscriptionPlans>())
                return@flow
            }
            val apiService = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
            try {
                val apiResponse = apiService.getPagarmePlans()
                if (apiResponse.isSuccessful) {
                    val body = apiResponse.body()
                    // Exactly two plans are required. A reply listing three plans fails here even
                    // if both expected names are present.
                    if (body != null && body.gatewayPagarme.size == 2) {
                        // Plans are matched by exact, case-sensitive name; if either name is
                        // absent the flow emits failed().
                        val monthlyPlan = body.gatewayPagarme.firstOrNull {
                            it.name == "Plano Premium Mensal"
                        }
                        val anualPlan = body.gatewayPagarme.firstOrNull {
                            it.name == "Plano Premium Anual"
                        }
                        if (monthlyPlan != null && anualPlan != null) {
                            emit(RepositoryResponse.success(ApiSubscriptionPlans(monthlyPlan, anualPlan)))

                        } else {
                            emit(RepositoryResponse.failed<ApiSubscriptionPlans>())
                        }
                    } else {
                        emit(RepositoryResponse.failed<ApiSubscriptionPlans>())
                    }
                } else {
                    emit(RepositoryResponse.error<ApiSubscriptionPlans>(apiResponse))
                }
            } catch (ex: Exception) {
                emit(RepositoryResponse.fromException<ApiSubscriptionPlans>(ex))
            }
        }
    }

    @Deprecated("Do not use pagarme related endpoints")
    fun purchaseSubscription(
        cpf: String,
        phoneNumber: String,
        address: Address,
        name: String,
        email: String,
        selectedPlanId: Int,
        method: PremiumPaymentMethod,
        creditCard: CreditCard?
    ): Flow<RepositoryResponse<Boolean>> {
        return flow {
            emit(RepositoryResponse.executing())
            val token = SharedPreferencesHelper.getJWT(sharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
            if (token == null || userId == null) {
                emit(RepositoryResponse.failed<Boolean>())
                return@flow
            }
            try {
                // The first two characters are skipped, the next two become ddd and the rest is
                // the phone; for example "5511987654321" gives ddd "11" and phone "987654321". A
                // string shorter than four characters throws here, and the catch below emits
                // fromException.
                val ddd = phoneNumber.substring(2, 4)
                val phone = phoneNumber.substring(4)

                // The CPF is stripped of its mask before sending, while the address line and
                // street number fall back to empty strings when null.
                val apiCustomer = PagarmeCustomer(
                    name,
                    email,
                    CustomFormatter.removeMaskCpf(cpf),
                    ddd,
                    phone,
                    PagarmeAddress(
                        address.cep,
                        address.area,
                        address.addressLine1 ?: "",
                        address.streetNumber ?: ""
                    )
                )

                // Only the card id is sent. A null card or a null id yields an empty id, so the
                // request is still built for non-card methods.
                val creditCardApi = PagarmeCreditCard(
                    creditCard?._id ?: ""
                )

                // The numeric plan id is sent as a string, alongside the payment method and the
                // customer and card objects built above.
                val planApi = ApiBuyPremiumPagarme(
                    selectedPlanId.toString(),
                    method,
                    apiCustomer,
                    creditCardApi
                )

                // Writes the serialized request at debug level under the "json" tag.
                Timber.tag("json").d(Gson().toJson(planApi))

                val apiService = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
                val subscriptionResponse = apiService.pagarmeBuyPremium(userId, planApi)
                if (subscriptionResponse.isSuccessful) {
                    val body = subscriptionResponse.body()
                    if (body != null) {
                        emit(partnerRepository.updatePatnerAccountLocally(body))
                    } else {
                        emit(RepositoryResponse.failed<Boolean>())
                    }
                } else {
                    val apiError = ApiError.fromJson(subscriptionResponse.errorBody())
                    // SUB-008 and SUB-010 map to card and anti-fraud/credit statuses; every other
                    // code, or an unparsable body, is emitted as a generic error of this response.
                    when (apiError?.errorCode) {
                        "SUB-008" -> {
                            emit(RepositoryResponse.error(ExecutionStatus.InvalidCreditCard))
                        }
                        "SUB-010" -> {
                            emit(RepositoryResponse.error(ExecutionStatus.PagarmeAntiFraudeOrCreditIssue))
                        }
                        else -> {
                            emit(RepositoryResponse.error(subscriptionResponse))
                        }
                    }
                }
            } catch (ex: Exception) {
                emit(RepositoryResponse.fromException<Boolean>(ex))
            }
        }
    }

    @Deprecated("Do not use pagarme related endpoints")
    fun updateSubscription(
        selectedPlanId: Int?,
        method: PremiumPaymentMethod?,
        creditCard: CreditCard?
    ): Flow<RepositoryResponse<Boolean>> {
        return flow {
            emit(RepositoryResponse.executing())
            val token = SharedPreferencesHelper.getJWT(sharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
            if (token == null || userId == null) {
                emit(RepositoryResponse.failed<Boolean>())
                return@flow
            }
            try {
                val creditCardApi = PagarmeCreditCard(
                    creditCard?._id ?: ""
                )

                // A null plan id or method is passed through as null, so an update can carry only
                // the card.
                val planApi = ApiUpdatePremiumPagarme(
                    selectedPlanId?.toString(),
                    method,
                    creditCardApi
                )

                val apiService = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
                val updateResponse = apiService.pagarmeUpdatePremium(userId, planApi)
                if (updateResponse.isSuccessful) {
                    val body = updateResponse.body()
                    if (body != null) {
                        // The emitted value is whatever the local account update returns, so a
                        // storage failure surfaces as this flow's result.
                        emit(partnerRepository.updatePatnerAccountLocally(body))
                    } else {
                        emit(RepositoryResponse.failed<Boolean>())
                    }
                } else {
                    val apiError = ApiError.fromJson(updateResponse.errorBody())
                    when (apiError?.errorCode) {
                        "SUB-008" -> {
                            emit(RepositoryResponse.error(ExecutionStatus.InvalidCreditCard))
                        }
                        "SUB-010" -> {
                            emit(RepositoryResponse.error(ExecutionStatus.PagarmeAntiFraudeOrCreditIssue))
                        }
                        else -> {
                            emit(RepositoryResponse.error(updateResponse))
                        }
                    }
                }
            } catch (ex: Exception) {
                emit(RepositoryResponse.fromException<Boolean>(ex))
            }
        }
    }

    @Deprecated("Do not use pagarme related endpoints")
    fun cancelSubscription(): Flow<RepositoryResponse<Boolean>> {
        return flow {
            emit(RepositoryResponse.executing())
            val token = SharedPreferencesHelper.getJWT(sharedPreferences)
            val userId = SharedPreferencesHelper.getUserId(sharedPreferences)
            if (token == null || userId == null) {
                emit(RepositoryResponse.failed<Boolean>())
                return@flow
            }
            try {
                // The pagarme subscription id is read from the local database for this user, so
                // cancelling needs an account stored by an earlier call.
                val partnerId = UpmeDatabase.getInstance().partnerDAO().getPartnerPagarmeSubscriptionId(userId)
                if (partnerId != null) {
                    val apiService = UpmeApi.instanceWithTokenPreferences(sharedPreferences)
                    val cancelResponse = apiService.cancelPagarmePremium(userId, partnerId)
                    // On success the returned account is stored, but the storage result is not
                    // emitted, and a null body skips storage without failing.
                    if (cancelResponse.isSuccessful) {
                        val body = cancelResponse.body()
                        if (body != null) {
                            partnerRepository.updatePatnerAccountLocally(body)
                        }
                    } else {
                        // A non-2xx reply emits failed() without parsing the error body, unlike
                        // the purchase and update flows.
                        emit(RepositoryResponse.failed<Boolean>())
                        return@flow
                    }
                } else {
                    // No stored subscription to cancel
                    emit(RepositoryResponse.failed<Boolean>())
                    return@flow
                }
                // Reached only after a successful cancel call, whether or not a body came back.
                emit(RepositoryResponse.success(true))
            } catch (ex: Exception) {
                emit(RepositoryResponse.fromException<Boolean>(ex))
            }
        }
    }
}
