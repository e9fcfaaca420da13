/*
 * Offers a single direction from the plan screen: an argument-free action id to the payment
 * screen, wrapped in ActionOnlyNavDirections so a NavController can navigate with it directly.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import java.io.Serializable;
import java.util.HashMap;

public class PremiumPlanFragmentDirections {
  private PremiumPlanFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPremiumPlanFragmentToPremiumPaymentFragment() {
    return new ActionOnlyNavDirections(R.id.action_premiumPlanFragment_to_premiumPaymentFragment);
  }

}
