/*
 * Gives the address screen the global subscription-purchase action by forwarding to
 * NavGraphManagementDirections, so callers here get the same NavDirections.
 */
package com.pelritec.nucleus.upmeprofissional.ui.address;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphManagementDirections;

public class AddressActivityDirections {
    private AddressActivityDirections() {
    }

    @NonNull
    public static NavDirections actionGlobalSubscriptionPurchaseFragment() {
        return NavGraphManagementDirections.actionGlobalSubscriptionPurchaseFragment();
    }
}
