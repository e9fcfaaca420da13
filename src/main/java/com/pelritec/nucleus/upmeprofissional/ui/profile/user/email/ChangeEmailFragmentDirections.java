/*
 * Builds the navigation action from the change email screen to the email code screen. The returned
 * NavDirections object keeps a required ApiChangeEmail under "apiChangeEmail", the same key
 * ChangeEmailCodeFragmentArgs reads. When the navigation library calls getArguments, the object
 * converts that value to a Bundle and pairs it with a fixed action id.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.email;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeEmail;

import java.io.Serializable;
import java.util.HashMap;

public class ChangeEmailFragmentDirections {
  private ChangeEmailFragmentDirections() {
  }

  public static ActionChangeEmailFragmentToChangeEmailCodeFragment actionChangeEmailFragmentToChangeEmailCodeFragment(
      ApiChangeEmail apiChangeEmail) {
    // Fails immediately with IllegalArgumentException when given null, because the constructor
    // checks the value.
    return new ActionChangeEmailFragmentToChangeEmailCodeFragment(apiChangeEmail);
  }

  public static class ActionChangeEmailFragmentToChangeEmailCodeFragment implements NavDirections {
    /**
     * Filled by the constructor and replaced only by the setter, both of which refuse null, so the
     * entry is always present and non-null.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChangeEmailFragmentToChangeEmailCodeFragment(ApiChangeEmail apiChangeEmail) {
      if (apiChangeEmail == null) {
        throw new IllegalArgumentException("Argument \"apiChangeEmail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("apiChangeEmail", apiChangeEmail);
    }

    /**
     * Changes this action in place and returns it for chaining, so the same object can be adjusted
     * before it is passed to navigation.
     */
    @SuppressWarnings("unchecked")
    public ActionChangeEmailFragmentToChangeEmailCodeFragment setApiChangeEmail(
        ApiChangeEmail apiChangeEmail) {
      if (apiChangeEmail == null) {
        throw new IllegalArgumentException("Argument \"apiChangeEmail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("apiChangeEmail", apiChangeEmail);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("apiChangeEmail")) {
        ApiChangeEmail apiChangeEmail = (ApiChangeEmail) arguments.get("apiChangeEmail");
        // Encoding follows the declared ApiChangeEmail type: putParcelable if it is Parcelable,
        // otherwise putSerializable if it is Serializable. Any other type ends in
        // UnsupportedOperationException when arguments are requested.
        if (Parcelable.class.isAssignableFrom(ApiChangeEmail.class) || apiChangeEmail == null) {
          __result.putParcelable("apiChangeEmail", Parcelable.class.cast(apiChangeEmail));
        } else if (Serializable.class.isAssignableFrom(ApiChangeEmail.class)) {
          __result.putSerializable("apiChangeEmail", Serializable.class.cast(apiChangeEmail));
        } else {
          throw new UnsupportedOperationException(ApiChangeEmail.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    public ApiChangeEmail getApiChangeEmail() {
      return (ApiChangeEmail) arguments.get("apiChangeEmail");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChangeEmailFragmentToChangeEmailCodeFragment that = (ActionChangeEmailFragmentToChangeEmailCodeFragment) object;
      if (arguments.containsKey("apiChangeEmail") != that.arguments.containsKey("apiChangeEmail")) {
        return false;
      }
      // Values are compared with ApiChangeEmail.equals, so equality depends on how that type
      // defines it.
      if (getApiChangeEmail() != null ? !getApiChangeEmail().equals(that.getApiChangeEmail()) : that.getApiChangeEmail() != null) {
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
      result = 31 * result + (getApiChangeEmail() != null ? getApiChangeEmail().hashCode() : 0);
      // Example: a value hashing to 3 and an action id of 10 give 31+3 = 34, then 34*31+10 = 1064.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChangeEmailFragmentToChangeEmailCodeFragment(actionId=" + getActionId() + "){"
          + "apiChangeEmail=" + getApiChangeEmail()
          + "}";
    }

    @Override
    public int getActionId() {
      // This resource id of the navigation action is also used in equals, hashCode and toString.
      return R.id.action_changeEmailFragment_to_changeEmailCodeFragment;
    }
  }
}
