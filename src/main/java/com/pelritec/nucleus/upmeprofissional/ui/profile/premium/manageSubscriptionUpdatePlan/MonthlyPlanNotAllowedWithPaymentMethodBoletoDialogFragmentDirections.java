/*
 * Provides the navigation actions that leave
 * MonthlyPlanNotAllowedWithPaymentMethodBoletoDialogFragment: an action to the payment-method
 * screen and the profile graph's global purchase action. The payment-method action is a mutable
 * NavDirections whose setters store the two boolean flags in a map. getArguments turns that map
 * into the Bundle the destination reads, using false for any flag that was never set. Its keys are
 * the same strings that ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs reads.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePlan;

import android.os.Bundle;

import androidx.annotation.CheckResult;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphProfileDirections;
import com.pelritec.nucleus.upmeprofissional.R;

import java.util.HashMap;

public class MonthlyPlanNotAllowedWithPaymentMethodBoletoDialogFragmentDirections {
  private MonthlyPlanNotAllowedWithPaymentMethodBoletoDialogFragmentDirections() {
  }

  @NonNull
  @CheckResult
  public static ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment actionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment(
      ) {
    // Returns a new action with no flags set; chain setCallUpdatePlanOnSuccess and
    // setForceBoletoDisabled before navigating, or the destination receives false for both.
    return new ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment();
  }

  @NonNull
  @CheckResult
  public static NavDirections actionGlobalSubscriptionPurchaseFragment2() {
    return NavGraphProfileDirections.actionGlobalSubscriptionPurchaseFragment2();
  }

  public static class ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment implements NavDirections {
    /**
     * Holds only the flags a caller has set; getArguments resolves absent keys to false.
     */
    private final HashMap arguments = new HashMap();

    private ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment() {
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment setCallUpdatePlanOnSuccess(
        boolean callUpdatePlanOnSuccess) {
      // Returns this action so both setters can be chained in one expression.
      this.arguments.put("callUpdatePlanOnSuccess", callUpdatePlanOnSuccess);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment setForceBoletoDisabled(
        boolean forceBoletoDisabled) {
      this.arguments.put("forceBoletoDisabled", forceBoletoDisabled);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // Builds a new Bundle on each call; for example, after only setForceBoletoDisabled(true) it
      // holds callUpdatePlanOnSuccess=false and forceBoletoDisabled=true.
      Bundle __result = new Bundle();
      if (arguments.containsKey("callUpdatePlanOnSuccess")) {
        boolean callUpdatePlanOnSuccess = (boolean) arguments.get("callUpdatePlanOnSuccess");
        __result.putBoolean("callUpdatePlanOnSuccess", callUpdatePlanOnSuccess);
      } else {
        __result.putBoolean("callUpdatePlanOnSuccess", false);
      }
      if (arguments.containsKey("forceBoletoDisabled")) {
        boolean forceBoletoDisabled = (boolean) arguments.get("forceBoletoDisabled");
        __result.putBoolean("forceBoletoDisabled", forceBoletoDisabled);
      } else {
        __result.putBoolean("forceBoletoDisabled", false);
      }
      return __result;
    }

    @Override
    @IdRes
    public int getActionId() {
      // This id tells the NavController which graph action to follow; equals and hashCode include
      // it along with the flags.
      return R.id.action_monthlyPlanNotAllowedFragment_to_manageSubscriptionUpdatePaymentMethodFragment;
    }

    @SuppressWarnings("unchecked")
    public boolean getCallUpdatePlanOnSuccess() {
      // Unboxes the stored flag; this reads a value only after the matching setter has been
      // called.
      return (boolean) arguments.get("callUpdatePlanOnSuccess");
    }

    @SuppressWarnings("unchecked")
    public boolean getForceBoletoDisabled() {
      return (boolean) arguments.get("forceBoletoDisabled");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment that = (ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment) object;
      // Equality requires the same keys to be set, the same flag values and the same action id.
      if (arguments.containsKey("callUpdatePlanOnSuccess") != that.arguments.containsKey("callUpdatePlanOnSuccess")) {
        return false;
      }
      if (getCallUpdatePlanOnSuccess() != that.getCallUpdatePlanOnSuccess()) {
        return false;
      }
      if (arguments.containsKey("forceBoletoDisabled") != that.arguments.containsKey("forceBoletoDisabled")) {
        return false;
      }
      if (getForceBoletoDisabled() != that.getForceBoletoDisabled()) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getCallUpdatePlanOnSuccess() ? 1 : 0);
      result = 31 * result + (getForceBoletoDisabled() ? 1 : 0);
      // Adds the action id after the flags; with both flags false the running value is 961, so the
      // result is 29791 plus the id, with int overflow wrapping around.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Puts the action id ahead of the flag values so logged actions can be told apart.
      return "ActionMonthlyPlanNotAllowedFragmentToManageSubscriptionUpdatePaymentMethodFragment(actionId=" + getActionId() + "){"
          + "callUpdatePlanOnSuccess=" + getCallUpdatePlanOnSuccess()
          + ", forceBoletoDisabled=" + getForceBoletoDisabled()
          + "}";
    }
  }
}
