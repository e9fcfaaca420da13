/*
 * Builds the two navigation actions that leave the confirm-password screen: one toward the e-mail
 * change screen and one toward the phone-number change screen. Each action carries the entered
 * "confirmPassword" string. The static factories are the only way to create these actions, because
 * their constructors are private. Each action keeps the string in a HashMap, exposes it as a
 * Bundle through getArguments, and reports its fixed destination id through getActionId;
 * navigation reads those two values to perform the move. The receiving screen parses the same
 * "confirmPassword" key, as ChangePhoneNumberFragmentArgs does. Equality and hashing combine the
 * string with the action id.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.password;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;

import java.util.HashMap;

public class ConfirmPasswordFragmentDirections {
  /**
   * The private constructor means the class only holds the static factories and is never
   * instantiated.
   */
  private ConfirmPasswordFragmentDirections() {
  }

  @NonNull
  public static ActionConfirmPasswordFragmentToChangeEmailFragment actionConfirmPasswordFragmentToChangeEmailFragment(
      @NonNull String confirmPassword) {
    return new ActionConfirmPasswordFragmentToChangeEmailFragment(confirmPassword);
  }

  @NonNull
  public static ActionConfirmPasswordFragmentToChangePhoneNumberFragment actionConfirmPasswordFragmentToChangePhoneNumberFragment(
      @NonNull String confirmPassword) {
    return new ActionConfirmPasswordFragmentToChangePhoneNumberFragment(confirmPassword);
  }

  public static class ActionConfirmPasswordFragmentToChangeEmailFragment implements NavDirections {
    /**
     * Holds only "confirmPassword". The constructor always puts it, so every instance carries a
     * non-null string.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionConfirmPasswordFragmentToChangeEmailFragment(@NonNull String confirmPassword) {
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmPassword", confirmPassword);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionConfirmPasswordFragmentToChangeEmailFragment setConfirmPassword(
        @NonNull String confirmPassword) {
      // Replacing the string keeps the same action object and returns it, so calls can be chained
      // before navigating.
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmPassword", confirmPassword);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The string is written under the key the receiving screen's parser reads. A fresh Bundle is
      // built on each call, so changing the returned bundle does not alter the action.
      if (arguments.containsKey("confirmPassword")) {
        String confirmPassword = (String) arguments.get("confirmPassword");
        __result.putString("confirmPassword", confirmPassword);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // This fixed resource id identifies the action in the navigation graph. It also feeds equals
      // and hashCode.
      return R.id.action_confirmPasswordFragment_to_changeEmailFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConfirmPassword() {
      return (String) arguments.get("confirmPassword");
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
      ActionConfirmPasswordFragmentToChangeEmailFragment that = (ActionConfirmPasswordFragmentToChangeEmailFragment) object;
      // Key presence is compared before the value, matching how the argument classes check
      // equality.
      if (arguments.containsKey("confirmPassword") != that.arguments.containsKey("confirmPassword")) {
        return false;
      }
      // Two actions with the same id are equal only if their strings are equal by String.equals.
      if (getConfirmPassword() != null ? !getConfirmPassword().equals(that.getConfirmPassword()) : that.getConfirmPassword() != null) {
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
      // Example: with string hash h and action id a, result = 31 * (31 * 1 + h) + a = 961 + 31h +
      // a. The arithmetic is done in int, so it wraps on overflow.
      result = 31 * result + (getConfirmPassword() != null ? getConfirmPassword().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // The text includes the action id and the stored string exactly as given.
      return "ActionConfirmPasswordFragmentToChangeEmailFragment(actionId=" + getActionId() + "){"
          + "confirmPassword=" + getConfirmPassword()
          + "}";
    }
  }

  /**
   * Has the same structure as the e-mail action. Only the type and the destination id differ, so
   * the two actions never compare equal.
   */
  public static class ActionConfirmPasswordFragmentToChangePhoneNumberFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionConfirmPasswordFragmentToChangePhoneNumberFragment(@NonNull String confirmPassword) {
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmPassword", confirmPassword);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionConfirmPasswordFragmentToChangePhoneNumberFragment setConfirmPassword(
        @NonNull String confirmPassword) {
      // Null is rejected here too, which keeps the stored string non-null after any replacement.
      if (confirmPassword == null) {
        throw new IllegalArgumentException("Argument \"confirmPassword\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("confirmPassword", confirmPassword);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Builds a new Bundle on each call under the "confirmPassword" key that
      // ChangePhoneNumberFragmentArgs.fromBundle requires; that method throws if the key is
      // absent.
      if (arguments.containsKey("confirmPassword")) {
        String confirmPassword = (String) arguments.get("confirmPassword");
        __result.putString("confirmPassword", confirmPassword);
      }
      return __result;
    }

    @Override
    public int getActionId() {
      // The destination id for the phone-number route. It also feeds hashCode and equals.
      return R.id.action_confirmPasswordFragment_to_changePhoneNumberFragment;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getConfirmPassword() {
      return (String) arguments.get("confirmPassword");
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
      ActionConfirmPasswordFragmentToChangePhoneNumberFragment that = (ActionConfirmPasswordFragmentToChangePhoneNumberFragment) object;
      if (arguments.containsKey("confirmPassword") != that.arguments.containsKey("confirmPassword")) {
        return false;
      }
      if (getConfirmPassword() != null ? !getConfirmPassword().equals(that.getConfirmPassword()) : that.getConfirmPassword() != null) {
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
      // Uses the same formula as the e-mail action, 961 + 31h + a, where a is this action's id.
      result = 31 * result + (getConfirmPassword() != null ? getConfirmPassword().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionConfirmPasswordFragmentToChangePhoneNumberFragment(actionId=" + getActionId() + "){"
          + "confirmPassword=" + getConfirmPassword()
          + "}";
    }
  }
}
