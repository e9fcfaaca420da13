/*
 * Exposes only the request graph's global subscription-purchase action for the discounts screen,
 * obtained from NavGraphRequestDirections; the class holds no state and cannot be instantiated.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.discounts;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;

@SuppressLint("RestrictedApi")
public class DiscountsFragmentDirections {
  private DiscountsFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }
}
