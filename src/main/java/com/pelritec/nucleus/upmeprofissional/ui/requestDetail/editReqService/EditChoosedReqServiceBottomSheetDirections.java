/*
 * Offers the edit-chosen-service bottom sheet one navigation action, the request graph's global
 * subscription-purchase action, returned as NavGraphRequestDirections builds it; the private
 * constructor leaves the class as a holder for this static method.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;

@SuppressLint("RestrictedApi")
public class EditChoosedReqServiceBottomSheetDirections {
  private EditChoosedReqServiceBottomSheetDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }
}
