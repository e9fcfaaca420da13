/*
 * Gives the add-discount screen the request graph's global subscription-purchase action by
 * delegating to NavGraphRequestDirections, so it gets the same action as other screens; the
 * private constructor blocks instantiation.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.discounts;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;

@SuppressLint("RestrictedApi")
public class AddDiscountFragmentDirections {
  private AddDiscountFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }
}
