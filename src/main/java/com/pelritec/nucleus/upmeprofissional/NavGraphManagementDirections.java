/*
 * Static factory for the management graph's one global action. The returned
 * ActionOnlyNavDirections carries only the action id and an empty argument bundle.
 */
package com.pelritec.nucleus.upmeprofissional;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Global actions of nav_graph_management.
 */
public class NavGraphManagementDirections {
  private NavGraphManagementDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment() {
    return new ActionOnlyNavDirections(R.id.action_global_subscriptionPurchaseFragment);
  }
}
