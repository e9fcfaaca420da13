/*
 * Provides the navigation actions that leave the payment-method bottom sheet. One action goes to
 * the plan-update bottom sheet; the other is the profile graph's global action to the subscription
 * purchase screen. Both return a NavDirections for a NavController to follow.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePaymentMethod;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphProfileDirections;
import com.pelritec.nucleus.upmeprofissional.R;

public class ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentDirections {
  private ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentDirections() {
  }

  @NonNull
  @CheckResult
  public static NavDirections actionManageSubscriptionUpdatePaymentMethodBottomSheetFragmentToManageSubscriptionUpdatePlanBottomSheetFragment(
      ) {
    // ActionOnlyNavDirections carries only the action id, with an empty argument Bundle.
    return new ActionOnlyNavDirections(R.id.action_manageSubscriptionUpdatePaymentMethodBottomSheetFragment_to_manageSubscriptionUpdatePlanBottomSheetFragment);
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalSubscriptionPurchaseFragment2() {
    // Delegates to the graph-level action instead of defining a separate id here.
    return NavGraphProfileDirections.actionGlobalSubscriptionPurchaseFragment2();
  }
}
