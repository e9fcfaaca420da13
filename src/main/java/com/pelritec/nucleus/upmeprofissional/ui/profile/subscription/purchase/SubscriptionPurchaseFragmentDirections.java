/*
 * Re-exports the management graph's global action to the subscription purchase screen by
 * delegating to NavGraphManagementDirections, adding no arguments of its own.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.subscription.purchase;

import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphManagementDirections;

public class SubscriptionPurchaseFragmentDirections {
  private SubscriptionPurchaseFragmentDirections() {
  }

  public static NavDirections actionGlobalSubscriptionPurchaseFragment() {
    return NavGraphManagementDirections.actionGlobalSubscriptionPurchaseFragment();
  }
}
