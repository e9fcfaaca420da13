/*
 * Supplies the navigation actions available from the request-time bottom sheet: one to the info
 * dialog that carries no arguments, and the graph-wide action to the subscription purchase screen.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;
import com.pelritec.nucleus.upmeprofissional.R;

public class RequestTimeBottomSheetDialogDirections {
  private RequestTimeBottomSheetDialogDirections() {
  }

  @NonNull
  public static NavDirections actionRequestTimeBottomSheetDialogToRequestTimeInfoDialogFragment(
      ) {
    // ActionOnlyNavDirections holds only the action id, so the info dialog receives an empty
    // argument set.
    return new ActionOnlyNavDirections(R.id.action_requestTimeBottomSheetDialog_to_requestTimeInfoDialogFragment);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    // Forwards to NavGraphRequestDirections instead of building its own NavDirections.
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }
}
