/*
 * Exposes only the graph-wide subscription purchase action from the request-time info dialog and
 * forwards it to NavGraphRequestDirections; the private constructor keeps the class a holder for
 * static methods.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;

public class RequestTimeInfoDialogFragmentDirections {
  private RequestTimeInfoDialogFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }
}
