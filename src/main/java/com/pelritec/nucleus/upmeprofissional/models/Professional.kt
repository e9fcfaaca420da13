/*
 * Room entity for the Partners table that stores the account and profile columns flat in one row,
 * under the account_ and profile_ prefixes. isPremium reads only the account's subscription and is
 * recomputed on each access. clientName uses the establishment name unless it is null or empty,
 * then falls back to the account name.
 */
package com.pelritec.nucleus.upmeprofissional.models

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.Index
import androidx.room.PrimaryKey
import java.util.Date

@Entity(tableName = "Partners", indices = [Index(value = ["id"], unique = true)])
data class Professional(
  @PrimaryKey val id: String,
  @Embedded(prefix = "account_") val account: ProfessionalAccount,
  @Embedded(prefix = "profile_") val profile: ProfessionalProfile
) {
  /** Client name: Establisment name or full name */
  fun clientName() = profile.establishmentName.takeUnless { it.isNullOrEmpty() } ?: account.name

  /**
   * A null subscription gives false; each gateway check needs both the exact lowercase gateway
   * string and that gateway's own data to be present.
   */
  val isPremium: Boolean get() {
    return account.subscription?.let { s ->
      val isAppleSubscription = s.gateway == "apple" && s.apple != null && (s.apple.isActive || s.apple.isTrial)
      val isPagarmeSubscription = s.gateway == "pagarme" && s.pagarme != null && s.pagarme.isActive
      val isGoogleSubscription = s.gateway == "google" && s.google != null && s.google.isActive
      // Also counts active pagarme data when the gateway is none, so such a subscription is
      // premium even with no gateway chosen.
      val isAnyPagarmeSubscription = (s.gateway == "pagarme" || s.gateway == "none") && s.pagarme != null && s.pagarme.isActive
      // An expiration date, when present, decides on its own; otherwise the status does
      val isMoipSubscription = s.gateway == "moip" && s.moip != null && (s.moip.expirationDate?.after(Date()) ?: s.moip.status.let {
        // With no expiration date, a null status counts as premium, as do active, trial and
        // overdue; for example, status canceled gives false.
        it == null || it == "active" || it == "trial" || it == "overdue"
      })
      // Any one passing check is enough to make the professional premium.
      isGoogleSubscription ||
      isPagarmeSubscription ||
      isAnyPagarmeSubscription ||
      isAppleSubscription ||
      isMoipSubscription
    } ?: false
  }

  object AccountStatus {
    const val APPROVED = "approved"
    const val BANNED = "banned"
    const val NEW = "new"
    const val PENDING = "pending"
    const val REJECTED = "rejected"
  }

  /**
   * Java cannot call copy with named arguments, so these overloads replace one embedded part and
   * keep the rest.
   */
  fun copyForJava(profile: ProfessionalProfile): Professional {
    return copy(profile = profile)
  }

  fun copyForJava(account: ProfessionalAccount): Professional {
    return copy(account = account)
  }
}
