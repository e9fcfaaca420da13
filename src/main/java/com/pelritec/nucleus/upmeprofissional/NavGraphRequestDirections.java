/*
 * Static factory for the request graph's one global action. ActionOnlyNavDirections carries only
 * the action id and an empty argument bundle for navigation.
 */
package com.pelritec.nucleus.upmeprofissional;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

/**
 * Global actions of nav_graph_request.
 */
public class NavGraphRequestDirections {
  private NavGraphRequestDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return new ActionOnlyNavDirections(R.id.action_global_subscriptionPurchaseFragmentFromRequest);
  }
}
