/*
 * Gives the payment screen of the purchase flow its two directions: an argument-free action to the
 * pending-infos dialog, and a builder for the address screen that carries an AddressActivityMode.
 * The builder keeps the mode in a map and lets setMode overwrite it. When navigation calls
 * getArguments, the builder copies the mode into a Bundle under "mode".
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import java.io.Serializable;
import java.util.HashMap;
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode;

public class PremiumPaymentFragmentDirections {
  private PremiumPaymentFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionPremiumPaymentFragmentToAddPremiumPendingInfosDialogFragment() {
    return new ActionOnlyNavDirections(R.id.action_premiumPaymentFragment_to_addPremiumPendingInfosDialogFragment);
  }

  @NonNull
  public static ActionPremiumPaymentFragmentToAddressActivity actionPremiumPaymentFragmentToAddressActivity(@NonNull AddressActivityMode mode) {
    return new ActionPremiumPaymentFragmentToAddressActivity(mode);
  }

  public static class ActionPremiumPaymentFragmentToAddressActivity implements NavDirections {
    /**
     * Maps argument name to value; it holds only "mode", which the constructor and setMode store.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPremiumPaymentFragmentToAddressActivity(@NonNull AddressActivityMode mode) {
      this.arguments.put("mode", mode);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionPremiumPaymentFragmentToAddressActivity setMode(@NonNull AddressActivityMode mode) {
      this.arguments.put("mode", mode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true, because the constructor stores the mode; the enum travels as a Serializable.
      if (arguments.containsKey("mode")) {
        __result.putSerializable("mode", (Serializable) arguments.get("mode"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_premiumPaymentFragment_to_addressActivity;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AddressActivityMode getMode() {
      // Casts back from the raw map and returns whichever mode was stored last.
      return (AddressActivityMode) arguments.get("mode");
    }

  }

}
