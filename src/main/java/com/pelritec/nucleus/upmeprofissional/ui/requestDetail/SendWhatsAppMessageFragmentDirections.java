/*
 * Gives the message sheet the request graph's global subscription action by delegating to
 * NavGraphRequestDirections; this class offers no other action.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;

public class SendWhatsAppMessageFragmentDirections {
  private SendWhatsAppMessageFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }
}
