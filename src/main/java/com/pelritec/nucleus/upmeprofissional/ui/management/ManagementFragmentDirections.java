/*
 * Builds the navigation actions that leave the management screen. Most are plain action ids with
 * no arguments. The action to the address screen carries a required mode and an optional address,
 * kept in a map and turned into a Bundle when arguments are requested. The global subscription
 * action comes from the management graph's own directions.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphManagementDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.Address;
import com.pelritec.nucleus.upmeprofissional.ui.address.AddressActivityMode;

import java.io.Serializable;
import java.util.HashMap;

public class ManagementFragmentDirections {
  /**
   * The private constructor leaves only the static factories for use.
   */
  private ManagementFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionManagementFragmentToRelatorioMensalFragment() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_relatorioMensalFragment);
  }

  @NonNull
  public static NavDirections actionManagementFragmentToNavGraphRequests() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_nav_graph_requests);
  }

  @NonNull
  public static NavDirections actionManagementFragmentToNavGraphAddEditService() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_nav_graph_add_edit_service);
  }

  @NonNull
  public static ActionManagementFragmentToAddressActivity actionManagementFragmentToAddressActivity(
      @NonNull AddressActivityMode mode) {
    // The mode is required at creation; the address can be added afterwards through setAddress.
    return new ActionManagementFragmentToAddressActivity(mode);
  }

  @NonNull
  public static NavDirections actionManagementFragmentToMyServicesListPageFragment() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_myServicesListPageFragment);
  }

  @NonNull
  public static NavDirections actionManagementFragmentToNavGraphMyClients() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_nav_graph_my_clients);
  }

  @NonNull
  public static NavDirections actionManagementFragmentToNavGraphGallery() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_nav_graph_gallery);
  }

  @NonNull
  public static NavDirections actionManagementFragmentToNavGraphSettings() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_nav_graph_settings);
  }

  @NonNull
  public static NavDirections actionManagementFragmentToNavGraphProfileLink() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_nav_graph_profile_link);
  }

  @NonNull
  public static NavDirections actionManagementFragmentToRecebimentosFragment() {
    return new ActionOnlyNavDirections(R.id.action_managementFragment_to_recebimentosFragment);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment() {
    // Returns what the management graph's directions build for this action, rather than using an
    // id of its own.
    return NavGraphManagementDirections.actionGlobalSubscriptionPurchaseFragment();
  }

  public static class ActionManagementFragmentToAddressActivity implements NavDirections {
    /**
     * Holds only keys that were set: "mode" always, from the constructor, and "address" only after
     * setAddress, even when it was set to null.
     */
    private final HashMap arguments = new HashMap();

    private ActionManagementFragmentToAddressActivity(@NonNull AddressActivityMode mode) {
      // Rejects null at runtime, since the annotation alone does not stop Java callers from
      // passing it.
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mode", mode);
    }

    @NonNull
    public ActionManagementFragmentToAddressActivity setMode(@NonNull AddressActivityMode mode) {
      if (mode == null) {
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("mode", mode);
      return this;
    }

    /**
     * Putting null still records the key. getArguments then writes it with putParcelable, because
     * its null check takes the first branch.
     */
    @NonNull
    public ActionManagementFragmentToAddressActivity setAddress(@Nullable Address address) {
      this.arguments.put("address", address);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The branch is fixed by the argument's type, not its value. A Parcelable type is written
      // with putParcelable, otherwise a Serializable type (enums included) with putSerializable. A
      // type that is neither throws UnsupportedOperationException when arguments are requested.
      if (arguments.containsKey("mode")) {
        AddressActivityMode mode = (AddressActivityMode) arguments.get("mode");
        // A null value takes the Parcelable branch whatever the type, since null casts to any
        // reference type.
        if (Parcelable.class.isAssignableFrom(AddressActivityMode.class) || mode == null) {
          __result.putParcelable("mode", (Parcelable) Parcelable.class.cast(mode));
        } else if (Serializable.class.isAssignableFrom(AddressActivityMode.class)) {
          __result.putSerializable("mode", (Serializable) Serializable.class.cast(mode));
        } else {
          throw new UnsupportedOperationException(AddressActivityMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("address")) {
        Address address = (Address) arguments.get("address");
        if (Parcelable.class.isAssignableFrom(Address.class) || address == null) {
          __result.putParcelable("address", (Parcelable) Parcelable.class.cast(address));
        } else if (Serializable.class.isAssignableFrom(Address.class)) {
          __result.putSerializable("address", (Serializable) Serializable.class.cast(address));
        } else {
          throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Without a setAddress call the key is still written, as null, so the receiving side finds
        // "address" present.
        __result.putSerializable("address", null);
      }
      return __result;
    }

    @NonNull
    public AddressActivityMode getMode() {
      return (AddressActivityMode) arguments.get("mode");
    }

    @Nullable
    public Address getAddress() {
      return (Address) arguments.get("address");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionManagementFragmentToAddressActivity that = (ActionManagementFragmentToAddressActivity) object;
      // Mode, address and action id must all match. Each field comparison treats two nulls as
      // equal.
      if (getMode() != null ? !getMode().equals(that.getMode()) : that.getMode() != null) {
        return false;
      }
      if (getAddress() != null ? !getAddress().equals(that.getAddress()) : that.getAddress() != null) {
        return false;
      }
      return getActionId() == that.getActionId();
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Hashes the same three fields that equals compares, using a 31 multiplier and 0 for null,
      // so equal objects get equal hashes.
      result = 31 * result + (getMode() != null ? getMode().hashCode() : 0);
      result = 31 * result + (getAddress() != null ? getAddress().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionManagementFragmentToAddressActivity(actionId=" + getActionId() + "){"
          + "mode=" + getMode()
          + ", address=" + getAddress()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // The id is fixed, so every instance of this action targets the same destination whatever
      // its arguments.
      return R.id.action_managementFragment_to_addressActivity;
    }
  }
}
