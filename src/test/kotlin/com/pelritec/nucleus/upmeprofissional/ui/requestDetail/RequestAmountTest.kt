/*
 * Checks how RequestViewModel totals a request from its services, its location and its discounts,
 * with no server involved. One SharedPreferences file is passed for both constructor arguments,
 * requestData is seeded with a domicile location, and then services and a discount are applied
 * before amount.subtotal and amount.total are read, first at the client's place and then at the
 * establishment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail

import android.app.Application
import android.content.Context
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO
import com.pelritec.nucleus.upmeprofissional.models.Discount
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment
import com.pelritec.nucleus.upmeprofissional.models.RequestSendLocation
import com.pelritec.nucleus.upmeprofissional.models.RequestService
import com.pelritec.nucleus.upmeprofissional.models.RequestServiceAmount
import com.pelritec.nucleus.upmeprofissional.models.RequestSettings
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35], application = Application::class)
class RequestAmountTest {

    /**
     * Arguments map in order to RequestServiceAmount(fee, offer, transport); every other field is
     * fixed.
     */
    private fun service(fee: Int, offer: Int, transport: Int) =
        RequestService(null, emptyList(), "", 3600, "both", "both", RequestServiceAmount(fee, offer, transport))

    @Test
    fun totalCountsOffersTransportAtTheClientsPlaceAndDiscounts() {
        val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("request-test", Context.MODE_PRIVATE)
        val viewModel = RequestViewModel(prefs, prefs)
        viewModel.requestData.value = RequestDataDTO(
            location = RequestSendLocation(null, "domicile"),
            appointment = RequestSendAppointment(),
            configurations = RequestSettings()
        )
        // An offer of 0 counts as none, so the first service is priced at its 5000 fee, while the
        // second uses its 2500 offer instead of its 3000 fee: 5000 + 1000 + 2500 + 500 = 9000.
        val services = listOf(service(5000, 0, 1000), service(3000, 2500, 500))

        viewModel.updateServices(services)
        // The discount is applied after the services, and subtotal leaves it out: 9000 - 1500 =
        // 7500 in total.
        viewModel.addDiscount(Discount().apply { description = "cliente fiel"; total = 1500 })

        // 5000 + 1000 and the 2500 offer + 500 of transport, less the discount
        assertEquals(9000, viewModel.requestData.value!!.amount.subtotal)
        assertEquals(7500, viewModel.requestData.value!!.amount.total)

        // At the establishment no transport fee is charged; the discount stays
        viewModel.updateServicesAndLocation(services, "establishment", null)
        assertEquals(7500, viewModel.requestData.value!!.amount.subtotal)
        assertEquals(6000, viewModel.requestData.value!!.amount.total)
    }
}
