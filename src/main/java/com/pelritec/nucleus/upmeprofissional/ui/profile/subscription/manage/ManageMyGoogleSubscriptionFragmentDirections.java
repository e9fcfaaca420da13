/*
 * Re-exports the profile graph's global action to the subscription purchase screen, so the
 * manage-subscription screen can obtain it from its own class.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.manage;

import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphProfileDirections;

public class ManageMyGoogleSubscriptionFragmentDirections {
  private ManageMyGoogleSubscriptionFragmentDirections() {
  }

  public static NavDirections actionGlobalSubscriptionPurchaseFragment2() {
    return NavGraphProfileDirections.actionGlobalSubscriptionPurchaseFragment2();
  }
}
