/*
 * Maps the current fragment or activity to a fixed screen name and logs a Firebase Analytics
 * screen view event carrying that name. Both overloads follow the same path: a type check chooses
 * the name, an unmapped type yields null and sends nothing, and a named screen is first written to
 * the debug log under the screen_name tag and then sent as an event. The base fragment and
 * activity classes call it from their onResume, so a screen that is shown again is counted again.
 */
package com.pelritec.nucleus.upmeprofissional.ui

import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment

import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivity
import com.pelritec.nucleus.upmeprofissional.ui.management.ManagementFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService.AddAndEditServiceFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.gallery.GalleryFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.gallery.addAndEditGalleryItem.AddAndEditGalleryItemFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.myClients.MyClientFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.myClients.MyClientsFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.myServices.MyServicesListFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.reports.ReportsFragment
import com.pelritec.nucleus.upmeprofissional.ui.management.requests.RequestsFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.ProfileFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.paymentMethods.FormsOfReceiptFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.requestsHistoric.RequestsHistoricFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.SettingsFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.alertSettings.AlertSettingsFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.settings.workingPeriods.WorkingPeriodsFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase.SubscriptionPurchaseFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.editProfile.EditProfileFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.email.ChangeEmailCodeFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.email.ChangeEmailFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.establishmentName.ChangeEstablishmentNameFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.name.ChangeNameFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.password.UpdatePasswordFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber.ChangePhoneNumberCodeFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber.ChangePhoneNumberFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.slug.ChangeSlugFragment
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.socialMedia.SocialMediaFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.RequestDetailFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.discounts.AddDiscountFragment
import com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService.EditReqServiceFragment
import com.google.firebase.analytics.FirebaseAnalytics

import timber.log.Timber

/**
 * This class is for quickly sending to Firebase analytics the screen viewed by the user. Each
 * [UpmeFragment] and [UpmeActivity] calls it in onResume to send a screen view event any time
 * the screen is viewed or navigated to.
 */
object UpmeFirebaseScreen {

    /**
     * Called from a fragment's onResume; it picks the screen name by the fragment's runtime class
     * and logs an event only when a name was found and the fragment is still attached to an
     * activity.
     */
    fun newFirebaseScreen(frag: Fragment) {
        // Branches are tried top to bottom and the first matching `is` check wins, so a fragment
        // class that extends one of the listed types is reported under the name of the earliest
        // branch it matches.
        val screenName: String? =
            when (frag) {
                // This `when` statement maps fragment classes to their screen names. Any other
                //  fragment sends no event.
                is ManagementFragment -> "Gestão"
                is ReportsFragment -> "Meus relatórios"
                is FormsOfReceiptFragment -> "Meus meios de recebimento"
                is MyServicesListFragment -> "Meus serviços"
                is GalleryFragment -> "Meu portfolio"
                is AddAndEditGalleryItemFragment -> "Novo/Editar portfolio item"
                is RequestsHistoricFragment -> "Histórico de pedidos"
                is RequestsFragment -> "Lista de pedidos"
                is RequestDetailFragment -> "Detalhes do pedido"
                is EditReqServiceFragment -> "Editar serviço(s) do pedido"
                is AddDiscountFragment -> "Adicionar desconto ao pedido"
                is AddAndEditServiceFragment -> "Novo/Editar serviço"
                is ProfileFragment -> "Perfil"
                is EditProfileFragment -> "Editar Perfil"
                is MyClientsFragment -> "Meus Clientes"
                is MyClientFragment -> "Meu Cliente"
                is SettingsFragment -> "Minhas Configurações"
                is ChangeSlugFragment -> "Meu site"
                is SubscriptionPurchaseFragment -> "Compra da assinatura"
                is WorkingPeriodsFragment -> "Meus horarios de trabalho"
                is AlertSettingsFragment -> "Configurações de alerta e notificações"
                is ChangeEmailFragment -> "Alterar email"
                is ChangeEmailCodeFragment -> "Alterar email código de confirmação"
                is ChangeNameFragment -> "Alterar nome"
                is ChangeEstablishmentNameFragment -> "Alterar nome do estabelecimento"
                is UpdatePasswordFragment -> "Alterar senha"
                is ChangePhoneNumberFragment -> "Alterar telefone"
                is ChangePhoneNumberCodeFragment -> "Alterar telefone código de confirmação"
                is SocialMediaFragment -> "Definir redes sociais"

                else -> null
            }
        // A null name means the fragment is not tracked, so neither the debug log nor the event is
        // produced.
        if (screenName != null) {
            // activity is null while the fragment is detached, and getInstance needs a Context, so
            // in that case the screen view is dropped instead of being logged.
            val activity = frag.activity
            if (activity != null) {
                // This debug line is written only on the path that goes on to send the event, so
                // it matches the events actually sent.
                Timber.tag("screen_name").d(screenName)
                // The event uses the standard SCREEN_VIEW name with a single SCREEN_NAME
                // parameter, and the analytics instance is obtained from the host activity's
                // context.
                FirebaseAnalytics.getInstance(activity).logEvent(
                    FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
                        FirebaseAnalytics.Param.SCREEN_NAME to screenName
                    )
                )
            }
        }
    }

    /**
     * Activity counterpart, called from UpmeActivity.onResume; the activity itself serves as the
     * Context, so no attachment check is needed.
     */
    fun newFirebaseScreen(activity: AppCompatActivity) {
        // Only AddressActivity has a name here; any other activity resolves to null and sends
        // nothing.
        val screenName: String? =
            when (activity) {
                is AddressActivity -> "Endereço"
                else -> null
            }
        // Same guard as for fragments: untracked activities produce neither the debug log nor the
        // event.
        if (screenName != null) {
            Timber.tag("screen_name").d(screenName)
            // Builds the same SCREEN_VIEW event and single-entry bundle as the fragment overload,
            // so activity and fragment screens are reported in one consistent form.
            FirebaseAnalytics.getInstance(activity).logEvent(
                FirebaseAnalytics.Event.SCREEN_VIEW, bundleOf(
                    FirebaseAnalytics.Param.SCREEN_NAME to screenName
                )
            )
        }
    }

}
