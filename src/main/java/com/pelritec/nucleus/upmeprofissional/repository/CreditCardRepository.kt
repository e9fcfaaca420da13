/*
 * Adds and removes the partner's saved cards and mirrors the card list returned by the app server
 * into the local database. Creating a card takes several network steps in order. It fetches
 * Pagar.me's key, encrypts the form-encoded card fields with that key into a card hash, and sends
 * the hash to Pagar.me. Then it registers the returned id, brand and last digits with the app
 * server. Each flow emits executing first and then exactly one outcome, and a missing user id
 * fails at once. After a successful reply, the profile's card list replaces the cards stored
 * locally.
 */
package com.pelritec.nucleus.upmeprofissional.repository

import android.content.SharedPreferences
import android.util.Base64
import androidx.lifecycle.LiveData
import com.pelritec.nucleus.upmeprofissional.api.PagarmeApi
import com.pelritec.nucleus.upmeprofissional.api.UpmeApi
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiCreatePagarmeCreditCard
import com.pelritec.nucleus.upmeprofissional.models.CreditCard
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import java.net.URLEncoder
import java.security.KeyFactory
import java.security.spec.X509EncodedKeySpec
import javax.crypto.Cipher
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/**
 * Credit cards of the Pagar.me subscriptions: the card data is encrypted with Pagar.me's public
 * key into a card hash, Pagar.me stores the card, and the server keeps its id.
 */
@Deprecated("Not necessary because we migrated to google subscriptions")
class CreditCardRepository(private val tokenPreferences: SharedPreferences) {

    /**
     * Cold flow: nothing runs until it is collected. After executing, it emits exactly one of
     * failed, error or success(true), and any exception thrown along the way is emitted through
     * fromException.
     */
    fun createCreditCard(
        nickname: String,
        ownerName: String,
        expirationDate: String,
        securityCode: String,
        creditCardNumber: String
    ): Flow<RepositoryResponse<Boolean>> = flow {
        emit(RepositoryResponse.executing())
        // Without a stored user id the flow ends with failed before any network call is made.
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
            ?: return@flow emit(RepositoryResponse.failed())
        try {
            val pagarme = PagarmeApi.getInstance()
            val keyResponse = pagarme.getKeyHash(ENCRYPTION_KEY)
            val key = keyResponse.body()
            // A key that lacks id or public_key can't produce a hash, so it is reported like a
            // failed response.
            if (!keyResponse.isSuccessful || key?.id == null || key.public_key == null) {
                return@flow emit(RepositoryResponse.error(keyResponse))
            }
            // The fields are form-encoded. Non-digits are stripped from the number and the expiry,
            // each value is URL-encoded, and the pairs are joined with &. Example: an expiry of
            // "12/30" becomes card_expiration_date=1230.
            val cardData = listOf(
                "card_number" to creditCardNumber.filter { it.isDigit() },
                "card_holder_name" to ownerName,
                "card_expiration_date" to expirationDate.filter { it.isDigit() },
                "card_cvv" to securityCode
            ).joinToString("&") { (k, v) -> k + "=" + URLEncoder.encode(v, "UTF-8") }
            // The hash is the key id, an underscore, then the Base64 ciphertext; key id 7 gives
            // "7_" followed by the ciphertext.
            val cardHash = "${key.id}_${encrypt(key.public_key, cardData)}"
            val cardResponse = pagarme.createCreditCard(ApiCreatePagarmeCreditCard(API_KEY, cardHash))
            val card = cardResponse.body()
            if (!cardResponse.isSuccessful || card == null) {
                return@flow emit(RepositoryResponse.error(cardResponse))
            }
            // Only the card id, brand and last digits reach the app server; the number and CVV
            // leave the device only inside the encrypted hash.
            val response = UpmeApi.instanceWithTokenPreferences(tokenPreferences)
                .createCreditCard(userId, CreditCard(nickname, card.id, card.brand, card.last_digits))
            val profile = response.body()
            if (!response.isSuccessful || profile == null) {
                return@flow emit(RepositoryResponse.error(response))
            }
            // The server's reply decides the local list, and a null list clears every stored card.
            saveCreditCardsLocally(profile.profile.creditCards ?: emptyList())
            emit(RepositoryResponse.success(true))
        } catch (e: Exception) {
            // Network, parsing and cipher exceptions all end here, after executing has already
            // been emitted.
            emit(RepositoryResponse.fromException(e))
        }
    }

    /**
     * Same emission pattern as createCreditCard, with a single server call whose returned profile
     * replaces the local cards.
     */
    fun deleteCreditCard(id: String): Flow<RepositoryResponse<Boolean>> = flow {
        emit(RepositoryResponse.executing())
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences)
            ?: return@flow emit(RepositoryResponse.failed())
        try {
            val response = UpmeApi.instanceWithTokenPreferences(tokenPreferences).deleteCreditCard(userId, id)
            val profile = response.body()
            if (!response.isSuccessful || profile == null) {
                return@flow emit(RepositoryResponse.error(response))
            }
            saveCreditCardsLocally(profile.profile.creditCards ?: emptyList())
            emit(RepositoryResponse.success(true))
        } catch (e: Exception) {
            emit(RepositoryResponse.fromException(e))
        }
    }

    /**
     * Null when no user id is stored. The LiveData follows the table, so saveCreditCardsLocally
     * updates its observers.
     */
    fun loadLiveDataCreditCardsLocally(): LiveData<out List<CreditCard>>? {
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences) ?: return null
        return UpmeDatabase.getInstance().creditCardsDAO().getAllLiveData(userId)
    }

    /**
     * The given cards replace the partner's stored ones.
     */
    suspend fun saveCreditCardsLocally(creditCards: List<CreditCard>) {
        // With no stored user id, nothing is changed.
        val userId = SharedPreferencesHelper.getUserId(tokenPreferences) ?: return
        val dao = UpmeDatabase.getInstance().creditCardsDAO()
        // The delete runs before the insert so that cards removed on the server also disappear
        // locally.
        dao.deleteAllOfPartner(userId)
        dao.insertOrReplace(creditCards.toTypedArray(), userId)
    }

    /**
     * Turns the PEM text into an RSA public key and encrypts with PKCS#1 v1.5 padding. That
     * padding limits the plaintext to the key size minus 11 bytes; a 2048-bit key allows 245
     * bytes. The text is encoded as UTF-8, Kotlin's default for toByteArray.
     */
    private fun encrypt(publicKeyPem: String, data: String): String {
        // Removes the dashed BEGIN/END marker lines and all whitespace, leaving only the Base64
        // body of the DER X.509 key.
        val der = Base64.decode(publicKeyPem.replace(Regex("-----[A-Z ]+-----|\\s"), ""), Base64.DEFAULT)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, KeyFactory.getInstance("RSA").generatePublic(X509EncodedKeySpec(der)))
        // NO_WRAP keeps the ciphertext on one line, so the card hash contains no line breaks.
        return Base64.encodeToString(cipher.doFinal(data.toByteArray()), Base64.NO_WRAP)
    }

    companion object {
        // Pagar.me account keys; the source holds none.
        private val ENCRYPTION_KEY: String get() = System.getProperty("upme.pagarme.encryptionKey", "")
        /**
         * Like the encryption key, this is read from a system property on each access and falls
         * back when the property is unset.
         */
        private val API_KEY: String get() = System.getProperty("upme.pagarme.apiKey", "")
    }
}
