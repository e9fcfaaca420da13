/*
 * Produces the directions that the subscription management screen navigates with. The migration
 * dialog, the plan bottom sheet and the status list each get a plain action id, and the global
 * purchase action is shared through NavGraphProfileDirections. The payment method bottom sheet
 * gets a builder that starts with no arguments. Its two optional boolean flags are set by chained
 * setters. When navigation reads getArguments, each flag is written to the Bundle, with false for
 * any flag that was never set.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscription;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import java.io.Serializable;
import java.util.HashMap;
import com.pelritec.nucleus.upmeprofissional.NavGraphProfileDirections;

public class ManageSubscriptionFragmentDirections {
  /**
   * Never instantiated; callers use the static factories.
   */
  private ManageSubscriptionFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionManageSubscriptionFragmentToMigratingToGoogleSubscriptionsDialogFragment() {
    return new ActionOnlyNavDirections(R.id.action_manageSubscriptionFragment_to_migratingToGoogleSubscriptionsDialogFragment);
  }

  @NonNull
  public static NavDirections actionManageSubscriptionFragmentToManageSubscriptionUpdatePlanBottomSheetFragment() {
    return new ActionOnlyNavDirections(R.id.action_manageSubscriptionFragment_to_manageSubscriptionUpdatePlanBottomSheetFragment);
  }

  @NonNull
  public static ActionManageSubscriptionFragmentToManageSubscriptionUpdatePaymentMethodBottomSheetFragment actionManageSubscriptionFragmentToManageSubscriptionUpdatePaymentMethodBottomSheetFragment() {
    // Takes no parameters because both arguments of this action are optional and default to false.
    return new ActionManageSubscriptionFragmentToManageSubscriptionUpdatePaymentMethodBottomSheetFragment();
  }

  @NonNull
  public static NavDirections actionManageSubscriptionFragmentToSubscriptionStatusListInfoFragment() {
    return new ActionOnlyNavDirections(R.id.action_manageSubscriptionFragment_to_subscriptionStatusListInfoFragment);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment2() {
    return NavGraphProfileDirections.actionGlobalSubscriptionPurchaseFragment2();
  }

  public static class ActionManageSubscriptionFragmentToManageSubscriptionUpdatePaymentMethodBottomSheetFragment implements NavDirections {
    /**
     * Holds only the flags a setter has stored; an absent key means the default, false.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionManageSubscriptionFragmentToManageSubscriptionUpdatePaymentMethodBottomSheetFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionManageSubscriptionFragmentToManageSubscriptionUpdatePaymentMethodBottomSheetFragment setCallUpdatePlanOnSuccess(boolean callUpdatePlanOnSuccess) {
      this.arguments.put("callUpdatePlanOnSuccess", callUpdatePlanOnSuccess);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionManageSubscriptionFragmentToManageSubscriptionUpdatePaymentMethodBottomSheetFragment setForceBoletoDisabled(boolean forceBoletoDisabled) {
      this.arguments.put("forceBoletoDisabled", forceBoletoDisabled);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Both keys are always written, so the destination finds both. For example, after
      // setCallUpdatePlanOnSuccess(true) alone, the Bundle holds callUpdatePlanOnSuccess=true and
      // forceBoletoDisabled=false.
      __result.putBoolean("callUpdatePlanOnSuccess", arguments.containsKey("callUpdatePlanOnSuccess") ? (boolean) arguments.get("callUpdatePlanOnSuccess") : false);
      __result.putBoolean("forceBoletoDisabled", arguments.containsKey("forceBoletoDisabled") ? (boolean) arguments.get("forceBoletoDisabled") : false);
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_manageSubscriptionFragment_to_manageSubscriptionUpdatePaymentMethodBottomSheetFragment;
    }

    public boolean getCallUpdatePlanOnSuccess() {
      // Follows the same rule as getArguments: the result is false unless a setter stored true,
      // and && skips the unboxing cast when the key is absent.
      return arguments.containsKey("callUpdatePlanOnSuccess") && (boolean) arguments.get("callUpdatePlanOnSuccess");
    }

    public boolean getForceBoletoDisabled() {
      // Applies the same rule as getCallUpdatePlanOnSuccess to forceBoletoDisabled.
      return arguments.containsKey("forceBoletoDisabled") && (boolean) arguments.get("forceBoletoDisabled");
    }

  }

}
