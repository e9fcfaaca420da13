/*
 * Supplies the navigation actions from the request's more-options sheet. These are an
 * argument-free action toward the delete-request dialog and the request graph's global
 * subscription action. The subscription action is delegated to NavGraphRequestDirections, so it
 * matches what the other request screens return.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;
import com.pelritec.nucleus.upmeprofissional.R;

/**
 * Navigation actions from the request's more-options sheet.
 */
public class RequestDetailMoreOptionsBottomSheetFragmentDirections {
  /**
   * No instances; callers use the static methods.
   */
  private RequestDetailMoreOptionsBottomSheetFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRequestDetailMoreOptionsBottomSheetFragmentToDeleteRequestDialogFragment() {
    return new ActionOnlyNavDirections(R.id.action_requestDetailMoreOptionsBottomSheetFragment_to_deleteRequestDialogFragment);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }
}
