/*
 * Provides the navigation actions that leave the plan-update bottom sheet: one to the
 * monthly-plan-not-allowed screen, carrying no arguments, and the profile graph's global action to
 * the subscription purchase screen, which is delegated to NavGraphProfileDirections.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphProfileDirections;
import com.pelritec.nucleus.upmeprofissional.R;

public class ManageSubscriptionUpdatePlanBottomSheetFragmentDirections {
  private ManageSubscriptionUpdatePlanBottomSheetFragmentDirections() {
  }

  @NonNull
  @CheckResult
  public static NavDirections actionManageSubscriptionUpdatePlanBottomSheetFragmentToMonthlyPlanNotAllowedFragment(
      ) {
    // Carries only the action id, so the destination receives an empty argument Bundle.
    return new ActionOnlyNavDirections(R.id.action_manageSubscriptionUpdatePlanBottomSheetFragment_to_monthlyPlanNotAllowedFragment);
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalSubscriptionPurchaseFragment2() {
    return NavGraphProfileDirections.actionGlobalSubscriptionPurchaseFragment2();
  }
}
