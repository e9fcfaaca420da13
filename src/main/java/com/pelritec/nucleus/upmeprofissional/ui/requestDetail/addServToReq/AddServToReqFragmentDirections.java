/*
 * Static factories for the navigation actions that leave the add-service-to-request screen. Two of
 * them wrap a destination action id in an ActionOnlyNavDirections and pass no arguments, and the
 * third returns the request graph's global subscription-purchase action from
 * NavGraphRequestDirections. The private constructor keeps the class from being instantiated.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.addServToReq;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;
import com.pelritec.nucleus.upmeprofissional.R;

@SuppressLint("RestrictedApi")
public class AddServToReqFragmentDirections {
  private AddServToReqFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAddServToReqFragmentToNavGraphAddEditService() {
    // This action carries no arguments, so the destination receives an empty bundle.
    return new ActionOnlyNavDirections(R.id.action_addServToReqFragment_to_nav_graph_add_edit_service);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }

  /**
   * @return A {@link NavDirections}
   */
  @NonNull
  public static NavDirections actionAddServToReqFragmentToPurchaseProToUseCombosDialogFragment() {
    return new ActionOnlyNavDirections(R.id.action_addServToReqFragment_to_purchaseProToUseCombosDialogFragment);
  }
}
