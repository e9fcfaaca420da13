/*
 * Supplies the two directions the premium info screen can take. The first is an argument-free
 * action to the subscription management screen. The second is the global purchase action, fetched
 * from NavGraphProfileDirections so that this screen uses the same action as the rest of the
 * profile graph.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import java.io.Serializable;
import java.util.HashMap;
import com.pelritec.nucleus.upmeprofissional.NavGraphProfileDirections;

public class MyPremiumInfoFragmentDirections {
  private MyPremiumInfoFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionMyPremiumInfoFragmentToManageSubscriptionFragment() {
    return new ActionOnlyNavDirections(R.id.action_myPremiumInfoFragment_to_manageSubscriptionFragment);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment2() {
    return NavGraphProfileDirections.actionGlobalSubscriptionPurchaseFragment2();
  }

}
