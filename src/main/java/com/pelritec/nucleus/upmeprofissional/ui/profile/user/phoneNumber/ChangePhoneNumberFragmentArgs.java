/*
 * Carries the required "confirmPassword" string into the phone-number change screen and converts
 * it between a HashMap, a Bundle and a SavedStateHandle. The key matches the one the
 * confirm-password action writes in getArguments, so fromBundle reads what that action put. The
 * string is stored and read with plain putString and getString, without the Parcelable or
 * Serializable checks that object arguments need. The Builder fills its own map and build copies
 * it into a new instance, and equality and hashing use only the string.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChangePhoneNumberFragmentArgs implements NavArgs {
  /**
   * Holds only "confirmPassword". Every path here that puts it rejects null, so parsed and built
   * instances return a non-null string.
   */
  private final HashMap arguments = new HashMap();

  private ChangePhoneNumberFragmentArgs() {
  }

  private ChangePhoneNumberFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ChangePhoneNumberFragmentArgs fromBundle(Bundle bundle) {
    ChangePhoneNumberFragmentArgs __result = new ChangePhoneNumberFragmentArgs();
    bundle.setClassLoader(ChangePhoneNumberFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("confirmPassword")) {
      String confirmPassword;
      // getString returns null both for a null entry and for an entry of another type, so either
      // case ends in the IllegalArgumentException below.
      confirmPassword = bundle.getString("confirmPassword");
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("confirmPassword", confirmPassword);
    } else {
      throw new IllegalArgumentException("Required argument \"confirmPassword\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ChangePhoneNumberFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ChangePhoneNumberFragmentArgs __result = new ChangePhoneNumberFragmentArgs();
    if (savedStateHandle.contains("confirmPassword")) {
      String confirmPassword;
      // Here a value of another type fails the cast with ClassCastException, rather than turning
      // into null as it would with getString.
      confirmPassword = (String) savedStateHandle.get("confirmPassword");
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("confirmPassword", confirmPassword);
    } else {
      throw new IllegalArgumentException("Required argument \"confirmPassword\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getConfirmPassword() {
    return (String) arguments.get("confirmPassword");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // A missing key yields an empty Bundle rather than an error, and fromBundle on that bundle
    // would then throw.
    if (arguments.containsKey("confirmPassword")) {
      String confirmPassword = (String) arguments.get("confirmPassword");
      __result.putString("confirmPassword", confirmPassword);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("confirmPassword")) {
      String confirmPassword = (String) arguments.get("confirmPassword");
      // Stores the string as is under the same key that fromSavedStateHandle reads.
      __result.set("confirmPassword", confirmPassword);
    }
    return __result;
  }

  @Override
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    ChangePhoneNumberFragmentArgs that = (ChangePhoneNumberFragmentArgs) object;
    // Key presence is compared before the string, so an instance without the key never equals one
    // that has it.
    if (arguments.containsKey("confirmPassword") != that.arguments.containsKey("confirmPassword")) {
      return false;
    }
    if (getConfirmPassword() != null ? !getConfirmPassword().equals(that.getConfirmPassword()) : that.getConfirmPassword() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: the string "ab" hashes to 97 * 31 + 98 = 3105, so the result is 31 + 3105 = 3136.
    result = 31 * result + (getConfirmPassword() != null ? getConfirmPassword().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangePhoneNumberFragmentArgs{"
        + "confirmPassword=" + getConfirmPassword()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies an existing instance's entries so that a modified copy can be built.
     */
    public Builder(ChangePhoneNumberFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(@NonNull String confirmPassword) {
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmPassword", confirmPassword);
    }

    @NonNull
    public ChangePhoneNumberFragmentArgs build() {
      // Each build copies the map, so later setConfirmPassword calls on this Builder leave
      // instances already built unchanged.
      ChangePhoneNumberFragmentArgs result = new ChangePhoneNumberFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setConfirmPassword(@NonNull String confirmPassword) {
      // Null is rejected at run time, because the annotation alone would not stop it.
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmPassword", confirmPassword);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConfirmPassword() {
      return (String) arguments.get("confirmPassword");
    }
  }
}
