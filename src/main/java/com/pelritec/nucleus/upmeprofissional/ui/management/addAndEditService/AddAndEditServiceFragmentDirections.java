/*
 * Supplies the two navigation actions out of the add-and-edit-service screen, one to choosing a
 * service and one to subscription purchase.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;

public class AddAndEditServiceFragmentDirections {
  private AddAndEditServiceFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionAddAndEditServiceFragmentToChooseUpmeServiceBottomSheetFragment(
      ) {
    // ActionOnlyNavDirections carries only the action id, so the destination receives no arguments
    // from this screen.
    return new ActionOnlyNavDirections(R.id.action_addAndEditServiceFragment_to_chooseUpmeServiceBottomSheetFragment);
  }

  @NonNull
  public static NavDirections actionAddAndEditServiceFragmentToSubscriptionPurchaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_addAndEditServiceFragment_to_subscriptionPurchaseFragment);
  }
}
