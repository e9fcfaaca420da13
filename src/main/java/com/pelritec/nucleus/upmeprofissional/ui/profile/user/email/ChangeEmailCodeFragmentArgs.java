/*
 * Carries the single required ApiChangeEmail argument into the email code screen. A screen
 * rebuilds it with fromBundle from its argument Bundle or with fromSavedStateHandle from saved
 * state. Both methods either store a non-null value or throw, so every instance built that way or
 * by the Builder holds the value. toBundle and toSavedStateHandle write it back under the same
 * "apiChangeEmail" key, choosing Parcelable or Serializable encoding from the declared type.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.email;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangeEmail;

import java.io.Serializable;
import java.util.HashMap;

public class ChangeEmailCodeFragmentArgs implements NavArgs {
  /**
   * Maps argument names to values; it holds at most the one "apiChangeEmail" entry.
   */
  private final HashMap arguments = new HashMap();

  private ChangeEmailCodeFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChangeEmailCodeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ChangeEmailCodeFragmentArgs fromBundle(Bundle bundle) {
    ChangeEmailCodeFragmentArgs __result = new ChangeEmailCodeFragmentArgs();
    // Sets this class's loader on the Bundle before anything is read, so a Parcelable or
    // Serializable value of an app type can be unmarshalled.
    bundle.setClassLoader(ChangeEmailCodeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("apiChangeEmail")) {
      ApiChangeEmail apiChangeEmail;
      // The check is made against the declared type, not the stored value. If ApiChangeEmail is
      // neither Parcelable nor Serializable, reading fails with UnsupportedOperationException even
      // when the key is present.
      if (Parcelable.class.isAssignableFrom(ApiChangeEmail.class) || Serializable.class.isAssignableFrom(ApiChangeEmail.class)) {
        apiChangeEmail = (ApiChangeEmail) bundle.get("apiChangeEmail");
      } else {
        throw new UnsupportedOperationException(ApiChangeEmail.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      // A key that exists with a null value is rejected here; a key that is absent is rejected by
      // the else branch below, with a different message.
      if (apiChangeEmail == null) {
        throw new IllegalArgumentException("Argument \"apiChangeEmail\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("apiChangeEmail", apiChangeEmail);
    } else {
      throw new IllegalArgumentException("Required argument \"apiChangeEmail\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ChangeEmailCodeFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ChangeEmailCodeFragmentArgs __result = new ChangeEmailCodeFragmentArgs();
    if (savedStateHandle.contains("apiChangeEmail")) {
      ApiChangeEmail apiChangeEmail;
      // No type check is made here; the unchecked generic get is cast on assignment, so a value of
      // another type ends in ClassCastException.
      apiChangeEmail = savedStateHandle.get("apiChangeEmail");
      if (apiChangeEmail == null) {
        throw new IllegalArgumentException("Argument \"apiChangeEmail\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("apiChangeEmail", apiChangeEmail);
    } else {
      throw new IllegalArgumentException("Required argument \"apiChangeEmail\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public ApiChangeEmail getApiChangeEmail() {
    return (ApiChangeEmail) arguments.get("apiChangeEmail");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("apiChangeEmail")) {
      ApiChangeEmail apiChangeEmail = (ApiChangeEmail) arguments.get("apiChangeEmail");
      // A null value would go through putParcelable, since casting null succeeds for any type.
      // Otherwise the declared type picks putParcelable or putSerializable.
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
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle but writes into a new SavedStateHandle, so fromSavedStateHandle can read
    // the same key back.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("apiChangeEmail")) {
      ApiChangeEmail apiChangeEmail = (ApiChangeEmail) arguments.get("apiChangeEmail");
      if (Parcelable.class.isAssignableFrom(ApiChangeEmail.class) || apiChangeEmail == null) {
        __result.set("apiChangeEmail", Parcelable.class.cast(apiChangeEmail));
      } else if (Serializable.class.isAssignableFrom(ApiChangeEmail.class)) {
        __result.set("apiChangeEmail", Serializable.class.cast(apiChangeEmail));
      } else {
        throw new UnsupportedOperationException(ApiChangeEmail.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChangeEmailCodeFragmentArgs that = (ChangeEmailCodeFragmentArgs) object;
    if (arguments.containsKey("apiChangeEmail") != that.arguments.containsKey("apiChangeEmail")) {
      return false;
    }
    if (getApiChangeEmail() != null ? !getApiChangeEmail().equals(that.getApiChangeEmail()) : that.getApiChangeEmail() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a value hashing to 7 gives 31*1+7 = 38; a null value counts as 0, giving 31.
    result = 31 * result + (getApiChangeEmail() != null ? getApiChangeEmail().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangeEmailCodeFragmentArgs{"
        + "apiChangeEmail=" + getApiChangeEmail()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the other args' map entry by entry, so setters on this builder leave the original
     * args unchanged; the ApiChangeEmail object itself is shared, not cloned.
     */
    public Builder(ChangeEmailCodeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(ApiChangeEmail apiChangeEmail) {
      if (apiChangeEmail == null) {
        throw new IllegalArgumentException("Argument \"apiChangeEmail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("apiChangeEmail", apiChangeEmail);
    }

    @SuppressWarnings("unchecked")
    public ChangeEmailCodeFragmentArgs build() {
      // The private constructor copies the map again, so later setter calls on this builder do not
      // alter args that were already built.
      ChangeEmailCodeFragmentArgs result = new ChangeEmailCodeFragmentArgs(arguments);
      return result;
    }

    /**
     * Replaces the value and returns this builder for chaining; null is refused as in the
     * constructor.
     */
    public Builder setApiChangeEmail(ApiChangeEmail apiChangeEmail) {
      if (apiChangeEmail == null) {
        throw new IllegalArgumentException("Argument \"apiChangeEmail\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("apiChangeEmail", apiChangeEmail);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ApiChangeEmail getApiChangeEmail() {
      return (ApiChangeEmail) arguments.get("apiChangeEmail");
    }
  }
}
