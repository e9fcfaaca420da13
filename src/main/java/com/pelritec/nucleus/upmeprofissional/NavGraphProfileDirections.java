/*
 * Static factory for the profile graph's global action, whose id has its own "2" suffix. The
 * returned directions carry the action id with no arguments.
 */
package com.pelritec.nucleus.upmeprofissional;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Global actions of nav_graph_profile.
 */
public class NavGraphProfileDirections {
  private NavGraphProfileDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment2() {
    return new ActionOnlyNavDirections(R.id.action_global_subscriptionPurchaseFragment2);
  }
}
