/*
 * Checks Professional.isPremium over a table that pairs stored subscriptions with the expected
 * answer. Each row becomes a Professional whose account holds only that subscription, and
 * assertEquals compares isPremium with the expectation. Several rows hold a subscription of
 * another gateway than the one named, so the table shows that only the named gateway's record is
 * consulted.
 */
package com.pelritec.nucleus.upmeprofissional.models

import com.google.gson.Gson
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.Date

/** Which stored subscriptions count as premium, gateway by gateway: the subscription named by the gateway decides. */
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class ProfessionalPremiumTest {
    /**
     * One day in milliseconds (86,400,000). later and earlier sit one day after and before the
     * moment the test instance is built, well clear of any comparison with the current time made
     * while the test runs.
     */
    private val day = 24L * 3600 * 1000
    private val later = Date(System.currentTimeMillis() + day)
    private val earlier = Date(System.currentTimeMillis() - day)

    /**
     * The profile is parsed from "{}", so only the account and its subscription can decide the
     * result.
     */
    private fun premium(s: ProfessionalSubscription?) = Professional("p1",
        ProfessionalAccount("Ana", "ana@example.com", null, null, s, "approved", true, null, null),
        Gson().fromJson("{}", ProfessionalProfile::class.java)).isPremium

    /**
     * A Google subscription bought a day ago that ends at expires; resumesAt is left null unless a
     * row sets it.
     */
    private fun google(expires: Date, resumesAt: Date? = null) = SubscriptionGoogle("pro", "GPA.1", earlier, expires, resumesAt, 1)

    @Test
    fun eachGatewayCountsOnlyItsOwnActiveSubscription() {
        // A row with a future expiry but a resumesAt date expects false. A "none" gateway with an
        // unpaid record expects true, and a canceled record with a future expirationDate expects
        // true. The keys must all differ, since mapOf keeps only the last of equal keys. The
        // failure message names the gateway and the record to show which row failed.
        mapOf(
            null to false,
            ProfessionalSubscription("google", google = google(later)) to true,
            ProfessionalSubscription("google", google = google(earlier)) to false,
            ProfessionalSubscription("google", google = google(later, resumesAt = later)) to false,
            ProfessionalSubscription("google", pagarme = SubscriptionPagarme(status = PagarmeStatus.paid)) to false,
            ProfessionalSubscription("pagarme", pagarme = SubscriptionPagarme(status = PagarmeStatus.paid)) to true,
            ProfessionalSubscription("none", pagarme = SubscriptionPagarme(status = PagarmeStatus.unpaid)) to true,
            ProfessionalSubscription("pagarme", pagarme = SubscriptionPagarme(status = PagarmeStatus.ended)) to false,
            ProfessionalSubscription("pagarme", pagarme = SubscriptionPagarme(status = PagarmeStatus.canceled, expirationDate = later)) to true,
            ProfessionalSubscription("pagarme", pagarme = SubscriptionPagarme(status = PagarmeStatus.trialing, expirationDate = earlier)) to false,
            ProfessionalSubscription("pagarme", google = google(later)) to false,
            ProfessionalSubscription("apple", apple = SubscriptionApple(isTrial = true)) to true,
            ProfessionalSubscription("apple", apple = SubscriptionApple(purchaseDate = earlier, expirationDate = earlier)) to false,
            ProfessionalSubscription("moip", moip = Moip(status = "overdue")) to true,
            ProfessionalSubscription("moip", moip = Moip(status = "active", expirationDate = earlier)) to false,
            ProfessionalSubscription("moip", moip = Moip(status = "canceled")) to false
        ).forEach { (subscription, expected) ->
            assertEquals("${subscription?.gateway} ${subscription?.google ?: subscription?.pagarme ?: subscription?.apple ?: subscription?.moip?.status}",
                expected, premium(subscription))
        }
    }
}
