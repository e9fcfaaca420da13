/*
 * Builds the NavDirections objects that the profile screen hands to a NavController. Most factory
 * methods wrap one action id with no arguments, and the global purchase action is delegated to
 * NavGraphProfileDirections. The address action instead returns a small builder that carries an
 * AddressActivityMode. That builder keeps the mode in a map and lets setMode replace it. When
 * navigation calls getArguments, it copies the map into a Bundle, so the receiving screen reads
 * the mode back under the key "mode".
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import java.io.Serializable;
import java.util.HashMap;
import com.pelritec.nucleus.upmeprofissional.NavGraphProfileDirections;
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode;

public class ProfileFragmentDirections {
  /**
   * Private so the class is used only through its static factories.
   */
  private ProfileFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionProfileFragmentToReqsHistoricFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_reqsHistoricFragment);
  }

  @NonNull
  public static ActionProfileFragmentToAddressActivity actionProfileFragmentToAddressActivity(@NonNull AddressActivityMode mode) {
    return new ActionProfileFragmentToAddressActivity(mode);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToRecebimentosFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_recebimentosFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToNavGraphSettings() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_nav_graph_settings);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToNavGraphProfileInfos() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_nav_graph_profile_infos);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToManageSubscriptionFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_manageSubscriptionFragment);
  }

  @NonNull
  public static NavDirections actionProfileFragmentToManageMyGoogleSubscriptionFragment() {
    return new ActionOnlyNavDirections(R.id.action_profileFragment_to_manageMyGoogleSubscriptionFragment);
  }

  /**
   * Returns the same direction as NavGraphProfileDirections, so profile code can reach it from
   * this class too.
   */
  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment2() {
    return NavGraphProfileDirections.actionGlobalSubscriptionPurchaseFragment2();
  }

  public static class ActionProfileFragmentToAddressActivity implements NavDirections {
    /**
     * Maps argument name to value; it is a raw map, so getMode casts on the way out.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionProfileFragmentToAddressActivity(@NonNull AddressActivityMode mode) {
      this.arguments.put("mode", mode);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionProfileFragmentToAddressActivity setMode(@NonNull AddressActivityMode mode) {
      this.arguments.put("mode", mode);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor always stores "mode", so this branch runs every time; the enum goes into
      // the Bundle as a Serializable.
      if (arguments.containsKey("mode")) {
        __result.putSerializable("mode", (Serializable) arguments.get("mode"));
      }
      return __result;
    }

    @Override
    public int getActionId() {
      return R.id.action_profileFragment_to_addressActivity;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public AddressActivityMode getMode() {
      // Returns the mode last given to the constructor or to setMode.
      return (AddressActivityMode) arguments.get("mode");
    }

  }

}
