/*
 * Non-instantiable navigation holder whose single method forwards to the request nav graph's
 * global action leading to the subscription purchase screen.
 */
package com.pelritec.nucleus.upmeprofissional.ui;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;

public class PurchaseProToUseCombosDialogFragmentDirections {

	private PurchaseProToUseCombosDialogFragmentDirections() {
	}

	@NonNull
	public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
		return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
	}
}
