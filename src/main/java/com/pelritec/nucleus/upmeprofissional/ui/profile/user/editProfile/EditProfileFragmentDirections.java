/*
 * Builds the navigation actions that leave the profile editing screen. Five of them carry only an
 * action id through ActionOnlyNavDirections, so their target screen receives an empty argument
 * set. The confirm-password action instead returns a mutable NavDirections object. That object
 * holds a required ConfirmPasswordMode under the key "modeKey" and turns it into a Bundle when the
 * navigation library asks for its arguments.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.editProfile;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.ui.profile.user.password.ConfirmPasswordMode;

import java.io.Serializable;
import java.util.HashMap;

public class EditProfileFragmentDirections {
  private EditProfileFragmentDirections() {
  }

  public static NavDirections actionPerfilFragmentToChangeEstablishmentNameFragment() {
    return new ActionOnlyNavDirections(R.id.action_perfilFragment_to_changeEstablishmentNameFragment);
  }

  public static NavDirections actionPerfilFragmentToChangeNameFragment() {
    return new ActionOnlyNavDirections(R.id.action_perfilFragment_to_changeNameFragment);
  }

  /**
   * The mode is required: passing null fails at once, inside the constructor, with
   * IllegalArgumentException rather than later when navigation runs.
   */
  public static ActionPerfilFragmentToConfirmPasswordFragment actionPerfilFragmentToConfirmPasswordFragment(
      ConfirmPasswordMode modeKey) {
    return new ActionPerfilFragmentToConfirmPasswordFragment(modeKey);
  }

  public static NavDirections actionPerfilFragmentToSocialMediaFragment() {
    return new ActionOnlyNavDirections(R.id.action_perfilFragment_to_socialMediaFragment);
  }

  public static NavDirections actionPerfilFragmentToAlterarSenhaFragment() {
    return new ActionOnlyNavDirections(R.id.action_perfilFragment_to_alterarSenhaFragment);
  }

  public static NavDirections actionPerfilFragmentToNavGraphProfileLink() {
    return new ActionOnlyNavDirections(R.id.action_perfilFragment_to_nav_graph_profile_link);
  }

  /**
   * Pairs the fixed confirm-password action id with its one argument; equals and hashCode cover
   * both, so two instances with equal modes compare equal.
   */
  public static class ActionPerfilFragmentToConfirmPasswordFragment implements NavDirections {
    /**
     * Keyed by argument name. The constructor always stores "modeKey" and no code removes it, so
     * every instance holds the key.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionPerfilFragmentToConfirmPasswordFragment(ConfirmPasswordMode modeKey) {
      if (modeKey == null) {
        throw new IllegalArgumentException("Argument \"modeKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("modeKey", modeKey);
    }

    /**
     * Replaces the mode on this same object and returns it for chaining; null is rejected just as
     * in the constructor.
     */
    @SuppressWarnings("unchecked")
    public ActionPerfilFragmentToConfirmPasswordFragment setModeKey(ConfirmPasswordMode modeKey) {
      if (modeKey == null) {
        throw new IllegalArgumentException("Argument \"modeKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("modeKey", modeKey);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("modeKey")) {
        ConfirmPasswordMode modeKey = (ConfirmPasswordMode) arguments.get("modeKey");
        // The Bundle encoding is chosen from the declared type, not the value: Parcelable types
        // use putParcelable, and Serializable ones use putSerializable. A Java enum is always
        // Serializable, so an enum mode takes the second branch.
        if (Parcelable.class.isAssignableFrom(ConfirmPasswordMode.class) || modeKey == null) {
          __result.putParcelable("modeKey", Parcelable.class.cast(modeKey));
        } else if (Serializable.class.isAssignableFrom(ConfirmPasswordMode.class)) {
          __result.putSerializable("modeKey", Serializable.class.cast(modeKey));
        } else {
          // Reached only when the type is neither Parcelable nor Serializable; the failure appears
          // when arguments are requested, not when the object is built.
          throw new UnsupportedOperationException(ConfirmPasswordMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public ConfirmPasswordMode getModeKey() {
      return (ConfirmPasswordMode) arguments.get("modeKey");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionPerfilFragmentToConfirmPasswordFragment that = (ActionPerfilFragmentToConfirmPasswordFragment) object;
      if (arguments.containsKey("modeKey") != that.arguments.containsKey("modeKey")) {
        return false;
      }
      if (getModeKey() != null ? !getModeKey().equals(that.getModeKey()) : that.getModeKey() != null) {
        return false;
      }
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Example: a mode hashing to 5 and an action id of 100 give 31*1+5 = 36, then 36*31+100 =
      // 1216.
      result = 31 * result + (getModeKey() != null ? getModeKey().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionPerfilFragmentToConfirmPasswordFragment(actionId=" + getActionId() + "){"
          + "modeKey=" + getModeKey()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_perfilFragment_to_confirmPasswordFragment;
    }
  }
}
