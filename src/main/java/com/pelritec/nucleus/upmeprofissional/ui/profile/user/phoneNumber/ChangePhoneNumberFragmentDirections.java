/*
 * Builds the navigation action that leads from the change-phone-number screen to the code-entry
 * screen and carries one ApiChangePhoneNumber argument. The static factory creates the action
 * object, which keeps the argument in a map under the key "apiChangePhoneNumber". The navigation
 * library then reads getActionId and getArguments to perform the move, and the target screen reads
 * the same key back from the Bundle. equals and hashCode use both the argument and the action id,
 * so two actions with equal payloads compare equal.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumber;

import java.io.Serializable;
import java.util.HashMap;

public class ChangePhoneNumberFragmentDirections {
  private ChangePhoneNumberFragmentDirections() {
  }

  @NonNull
  public static ActionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment actionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment(
      @NonNull ApiChangePhoneNumber apiChangePhoneNumber) {
    return new ActionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment(apiChangePhoneNumber);
  }

  public static class ActionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment implements NavDirections {
    /**
     * Raw map from argument name to value. The only key used is "apiChangePhoneNumber": the
     * constructor and the setter write it, and getArguments, the getter, equals and hashCode read
     * it.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment(
        @NonNull ApiChangePhoneNumber apiChangePhoneNumber) {
      // @NonNull is not enforced at runtime, so this check makes a null fail here with
      // IllegalArgumentException rather than later when the Bundle is built.
      if (apiChangePhoneNumber == null) {
        throw new IllegalArgumentException("Argument \"apiChangePhoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("apiChangePhoneNumber", apiChangePhoneNumber);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment setApiChangePhoneNumber(
        @NonNull ApiChangePhoneNumber apiChangePhoneNumber) {
      if (apiChangePhoneNumber == null) {
        throw new IllegalArgumentException("Argument \"apiChangePhoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("apiChangePhoneNumber", apiChangePhoneNumber);
      // Returns this so calls can be chained before navigating.
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("apiChangePhoneNumber")) {
        ApiChangePhoneNumber apiChangePhoneNumber = (ApiChangePhoneNumber) arguments.get("apiChangePhoneNumber");
        // The test is on the declared class, not on the runtime object. If ApiChangePhoneNumber is
        // not Parcelable and the value is non-null, the value is stored as Serializable, or
        // UnsupportedOperationException is thrown if it is neither. In every other case, a null
        // value included, it goes in through putParcelable.
        if (!Parcelable.class.isAssignableFrom(ApiChangePhoneNumber.class) && apiChangePhoneNumber != null) {
          if (Serializable.class.isAssignableFrom(ApiChangePhoneNumber.class)) {
            __result.putSerializable("apiChangePhoneNumber", Serializable.class.cast(apiChangePhoneNumber));
          } else {
            throw new UnsupportedOperationException(ApiChangePhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
          }
        } else {
          __result.putParcelable("apiChangePhoneNumber", Parcelable.class.cast(apiChangePhoneNumber));
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApiChangePhoneNumber getApiChangePhoneNumber() {
      return (ApiChangePhoneNumber) arguments.get("apiChangePhoneNumber");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment that = (ActionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment) object;
      // Two actions differ if only one of them holds the key, before their values are compared.
      if (arguments.containsKey("apiChangePhoneNumber") != that.arguments.containsKey("apiChangePhoneNumber")) {
        return false;
      }
      if (getApiChangePhoneNumber() != null ? !getApiChangePhoneNumber().equals(that.getApiChangePhoneNumber()) : that.getApiChangePhoneNumber() != null) {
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
      // Example: an argument hash of 5 and an action id of 10 give 31*1+5 = 36, then 31*36+10 =
      // 1126.
      result = 31 * result + (getApiChangePhoneNumber() != null ? getApiChangePhoneNumber().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChangePhoneNumberFragmentToChangePhoneNumberCodeFragment(actionId=" + getActionId() + "){"
          + "apiChangePhoneNumber=" + getApiChangePhoneNumber()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_changePhoneNumberFragment_to_changePhoneNumberCodeFragment;
    }
  }
}
