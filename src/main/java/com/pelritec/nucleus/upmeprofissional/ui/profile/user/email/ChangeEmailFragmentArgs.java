/*
 * Carries the required confirmPassword string into the change email screen. fromBundle and
 * fromSavedStateHandle read it back and throw when the key is absent or its value is null. The
 * Builder also refuses null, so each instance holds a non-null string. toBundle and
 * toSavedStateHandle write it under the same key, so a round trip through either form yields an
 * equal object.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.email;

import android.os.Bundle;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ChangeEmailFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private ChangeEmailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ChangeEmailFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ChangeEmailFragmentArgs fromBundle(Bundle bundle) {
    ChangeEmailFragmentArgs __result = new ChangeEmailFragmentArgs();
    bundle.setClassLoader(ChangeEmailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("confirmPassword")) {
      String confirmPassword;
      // getString returns null both for a key mapped to null and for a value of another type, so
      // either case ends in the null check below.
      confirmPassword = bundle.getString("confirmPassword");
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("confirmPassword", confirmPassword);
    } else {
      // Reached only when the key is absent; there is no default value to fall back on.
      throw new IllegalArgumentException("Required argument \"confirmPassword\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ChangeEmailFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    ChangeEmailFragmentArgs __result = new ChangeEmailFragmentArgs();
    if (savedStateHandle.contains("confirmPassword")) {
      String confirmPassword;
      // The unchecked generic get is cast on assignment, so a stored non-String value ends in
      // ClassCastException instead of reaching the null check.
      confirmPassword = savedStateHandle.get("confirmPassword");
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
  public String getConfirmPassword() {
    return (String) arguments.get("confirmPassword");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("confirmPassword")) {
      String confirmPassword = (String) arguments.get("confirmPassword");
      // No encoding choice is needed for a String, so the value goes straight into putString.
      __result.putString("confirmPassword", confirmPassword);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("confirmPassword")) {
      String confirmPassword = (String) arguments.get("confirmPassword");
      __result.set("confirmPassword", confirmPassword);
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
    ChangeEmailFragmentArgs that = (ChangeEmailFragmentArgs) object;
    // Compares whether each side holds the key before comparing the strings with equals.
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
    // Example: a null value gives 31*1+0 = 31; otherwise the result is 31 plus the string's hash
    // code, wrapping on int overflow.
    result = 31 * result + (getConfirmPassword() != null ? getConfirmPassword().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangeEmailFragmentArgs{"
        + "confirmPassword=" + getConfirmPassword()
        + "}";
  }

  @SuppressWarnings("unchecked")
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the other args' map, so setters called here do not change it.
     */
    public Builder(ChangeEmailFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    /**
     * Requires the string up front, so a Builder made this way always builds args that hold it.
     */
    public Builder(String confirmPassword) {
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmPassword", confirmPassword);
    }

    @SuppressWarnings("unchecked")
    public ChangeEmailFragmentArgs build() {
      // Hands the map to the private constructor, which copies it; reusing this builder afterward
      // leaves earlier results unchanged.
      ChangeEmailFragmentArgs result = new ChangeEmailFragmentArgs(arguments);
      return result;
    }

    public Builder setConfirmPassword(String confirmPassword) {
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmPassword", confirmPassword);
      return this;
    }

    @SuppressWarnings("unchecked")
    public String getConfirmPassword() {
      return (String) arguments.get("confirmPassword");
    }
  }
}
