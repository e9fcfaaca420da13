/*
 * Exercises the database access objects of UpmeDatabase under Robolectric, each test writing
 * through one or more DAOs and reading the rows back. setUp opens the database and keeps the
 * instance in db, the tests use partnerDAO, myServiceDAO, dayWorkPeriodDAO and requestsDAO on it,
 * and tearDown closes it. Services, work periods and requests are written with the owning
 * partner's id, and the assertions show each read filters by that id. The partner fixture fills
 * nearly every nested field, so a whole-object equality check shows whether storage keeps each
 * part.
 */
package com.pelritec.nucleus.upmeprofissional.database

import com.pelritec.nucleus.upmeprofissional.models.*
import java.util.Date
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = android.app.Application::class)
class UpmeDatabaseDaoTest {
    /**
     * Assigned in setUp from UpmeDatabase.getInstance(), so the tests and tearDown all work on the
     * instance setUp just opened.
     */
    private lateinit var db: UpmeDatabase

    /**
     * Tests derive variants with copy (a renamed account, the id "p2"); because
     * partnerIsReadBackAsWritten compares the whole object read back, any nested field that
     * storage drops or alters makes it fail.
     */
    private val partner = Professional(
        "p1",
        ProfessionalAccount(
            "Ana", "ana@example.com", "11987654321", null,
            ProfessionalSubscription(
                "google",
                google = SubscriptionGoogle("premium", "t1", Date(1_000), Date(2_000), null, 1)
            ),
            "approved", true, ProfessionalGoogleAccount("g1", "Ana"), null
        ),
        ProfessionalProfile(
            Address("01001000", "SP", "São Paulo", "Sé", "Praça da Sé", null, "1", ""),
            mutableListOf(Picture("http://127.0.0.1/a.png", "Corte", "")),
            "both",
            ProfessionalBilling(PaymentMethods(custom = Custom(pix = true, brands = Brands(visa = true)))),
            null, "Salão da Ana", SocialMediaProfilesLinks(instaUser = "ana"),
            Settings(
                schedules = ScheduleSettings(true, SchedulePeriod.min, SchedulePeriod.max, SchedulePeriod(5)),
                requests = RequestSettings(paymentMethod = "pix")
            ),
            "salao-da-ana", ProfessionalProfileLink("http://127.0.0.1/p/salao-da-ana", null),
            ProfessionalOnboardingStatus(service = true)
        )
    )

    /**
     * UpmeDatabase.setUp runs before getInstance, so db holds the instance set up for this test.
     */
    @Before
    fun setUp() {
        UpmeDatabase.setUp(RuntimeEnvironment.getApplication())
        db = UpmeDatabase.getInstance()
    }

    /**
     * Closes the instance after each test, so no test leaves it open for the next.
     */
    @After
    fun tearDown() = db.close()

    /**
     * Writing twice with the same id "p1" replaces the row: the read by id returns the renamed
     * account and the partner count stays 1.
     */
    @Test
    fun partnerIsReadBackAsWritten() = runBlocking {
        db.partnerDAO().insertOrUpdate(partner)
        db.partnerDAO().insertOrUpdate(partner.copy(account = partner.account.copy(name = "Ana Souza")))

        assertEquals(partner.copy(account = partner.account.copy(name = "Ana Souza")), db.partnerDAO().getPartnerById("p1"))
        assertEquals(1, db.partnerDAO().getAllPartners().size)
    }

    @Test
    fun servicesAndWorkPeriodsBelongToThePartner() = runBlocking {
        db.partnerDAO().insertOrUpdate(partner)
        // Both services are written for "p1". Only "s1" comes back from getApprovedAndVisibleOnes,
        // while getAll returns both, so isVisible = false on "s2" keeps it out of the first query.
        val shown = MyService("s1", "Corte", service = mutableListOf(UpmeService("u1", "Corte")), amount = ServiceAmount(5000))
        val hidden = MyService("s2", "Barba", isVisible = false)
        db.myServiceDAO().insertOrUpdate(shown, hidden, userId = "p1")
        db.partnerDAO().insertOrUpdate(partner.copy(id = "p2"))
        // "p2" gets a Tuesday first. Replacing all of "p1"'s periods afterwards must leave it
        // alone, which is why "p2" still reads back exactly [tuesday].
        db.dayWorkPeriodDAO().replaceAllOfPartner(DayWorkPeriod(DayWorkPeriodLabel.tuesday, arrayListOf(WorkInterval.default)), partnerId = "p2")
        db.dayWorkPeriodDAO().replaceAllOfPartner(
            DayWorkPeriod(DayWorkPeriodLabel.monday, arrayListOf(WorkInterval.default)),
            DayWorkPeriod.closed(DayWorkPeriodLabel.sunday),
            partnerId = "p1"
        )

        assertEquals(listOf(shown), db.myServiceDAO().getApprovedAndVisibleOnes("p1"))
        assertEquals(2, db.myServiceDAO().getAll("p1")?.size)
        val monday = db.dayWorkPeriodDAO().getAll("p1").first { it.label == DayWorkPeriodLabel.monday }
        assertEquals(arrayListOf(WorkInterval.default), monday.range)
        assertEquals(listOf(DayWorkPeriodLabel.tuesday), db.dayWorkPeriodDAO().getAll("p2").map { it.label })

        // Deleting the partners also empties their services and work periods. The services check
        // accepts either null or an empty list.
        db.partnerDAO().deleteAll()
        assertTrue(db.myServiceDAO().getAll("p1").isNullOrEmpty())
        assertTrue(db.dayWorkPeriodDAO().getAll("p1").isEmpty())
    }

    /**
     * "r1" is written as approved and then again as finished, so the second write updates it. The
     * window 0 to 20,000,000 ms covers the appointment at 10,000,000 to 13,600,000 ms (one hour),
     * and the status filter leaves out the cancelled "r2", giving just ("r1", "finished").
     */
    @Test
    fun requestsAreFoundByPeriodAndStatus() = runBlocking {
        db.partnerDAO().insertOrUpdate(partner)
        fun request(id: String, status: String) = RequestSend(id, status, emptyList(), RequestSendLocation(null),
            RequestSendAmount(), RequestSendAppointment(Date(10_000_000), Date(13_600_000)), RequestSettings(), customer = null)
        db.requestsDAO().insertOrUpdate(request("r1", "approved"), request("r2", "cancelled"), partnerId = "p1")
        db.requestsDAO().insertOrUpdate(request("r1", "finished"), partnerId = "p1")

        val found = db.requestsDAO().getRequestsIn(Date(0), Date(20_000_000), "p1", arrayOf("approved", "finished"))

        assertEquals(listOf("r1" to "finished"), found.map { it._id to it.status })
    }
}
