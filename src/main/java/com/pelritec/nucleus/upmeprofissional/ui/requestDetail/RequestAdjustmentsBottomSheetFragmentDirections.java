/*
 * Supplies the navigation actions from the request adjustments bottom sheet. Three actions with no
 * arguments lead to the discounts list, the service editing screen and the add-discount screen,
 * each wrapping one resource id. The graph-wide subscription purchase action is forwarded to
 * NavGraphRequestDirections so it uses that graph's definition.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;
import com.pelritec.nucleus.upmeprofissional.R;

public class RequestAdjustmentsBottomSheetFragmentDirections {
  private RequestAdjustmentsBottomSheetFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRequestAdjustmentsBottomSheetFragmentToDiscountsFragment(
      ) {
    // Each call returns a new action object; the empty parameter list means the destination
    // receives no arguments.
    return new ActionOnlyNavDirections(R.id.action_requestAdjustmentsBottomSheetFragment_to_discountsFragment);
  }

  @NonNull
  public static NavDirections actionRequestAdjustmentsBottomSheetFragmentToEditReqServiceFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_requestAdjustmentsBottomSheetFragment_to_editReqServiceFragment);
  }

  @NonNull
  public static NavDirections actionRequestAdjustmentsBottomSheetFragmentToAddDiscountFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_requestAdjustmentsBottomSheetFragment_to_addDiscountFragment);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }
}
