/*
 * Supplies the navigation actions that leave the name sign-up screen: a local action toward the
 * phone-number screen and the shared review action from NavGraphSignupDirections. The local action
 * stores a non-null signUpData from construction on and an optional isReviewing in a HashMap.
 * getArguments turns them into the Bundle sent with the fixed action id that getActionId returns.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphSignupDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp;

import java.io.Serializable;
import java.util.HashMap;

public class SignUpNameFragmentDirections {
  /**
   * Only the static factories are used, so the class is never instantiated.
   */
  private SignUpNameFragmentDirections() {
  }

  @NonNull
  public static ActionSignUpNameFragmentToSignUpPhoneNumberFragment actionSignUpNameFragmentToSignUpPhoneNumberFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    // The action's constructor throws IllegalArgumentException for a null signUpData, so a bad
    // value fails here rather than on the next screen.
    return new ActionSignUpNameFragmentToSignUpPhoneNumberFragment(signUpData);
  }

  @NonNull
  public static NavGraphSignupDirections.GoToSignUpReviewInformations goToSignUpReviewInformations(
      @NonNull ApiPartnerSignUp signUpData) {
    // Reuses the graph-wide review action, so its argument rules are decided in
    // NavGraphSignupDirections.
    return NavGraphSignupDirections.goToSignUpReviewInformations(signUpData);
  }

  public static class ActionSignUpNameFragmentToSignUpPhoneNumberFragment implements NavDirections {
    /**
     * Holds signUpData from the start; isReviewing is added only when setIsReviewing is called.
     */
    private final HashMap arguments = new HashMap();

    private ActionSignUpNameFragmentToSignUpPhoneNumberFragment(@NonNull ApiPartnerSignUp signUpData
        ) {
      // The annotation is not checked at run time, so this test is what guarantees getSignUpData
      // never returns null.
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSignUpNameFragmentToSignUpPhoneNumberFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSignUpNameFragmentToSignUpPhoneNumberFragment setIsReviewing(boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true, because the constructor and setter refuse null; the interface check then
      // picks putParcelable or putSerializable.
      if (arguments.containsKey("signUpData")) {
        ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
        if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || signUpData == null) {
          __result.putParcelable("signUpData", Parcelable.class.cast(signUpData));
        } else if (Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
          __result.putSerializable("signUpData", Serializable.class.cast(signUpData));
        } else {
          throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("isReviewing")) {
        boolean isReviewing = (boolean) arguments.get("isReviewing");
        __result.putBoolean("isReviewing", isReviewing);
      } else {
        // Writes false when isReviewing was never set, so the Bundle always carries both keys.
        __result.putBoolean("isReviewing", false);
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsReviewing() {
      // Falls back to false when setIsReviewing was never called, matching getArguments.
      if (!arguments.containsKey("isReviewing")) {
        return false;
      }
      return (boolean) arguments.get("isReviewing");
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
      ActionSignUpNameFragmentToSignUpPhoneNumberFragment that = (ActionSignUpNameFragmentToSignUpPhoneNumberFragment) object;
      if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
        return false;
      }
      if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
        return false;
      }
      // An action left without setIsReviewing differs from one given setIsReviewing(false), even
      // though both report false.
      if (arguments.containsKey("isReviewing") != that.arguments.containsKey("isReviewing")) {
        return false;
      }
      if (getIsReviewing() != that.getIsReviewing()) {
        return false;
      }
      // Constant for this class, so this only matters as a final guard after the class check.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
      result = 31 * result + (getIsReviewing() ? 1 : 0);
      // The action id joins the hash, e.g. signUpData hash h with isReviewing true gives 31 * (31
      // * (31 + h) + 1) + actionId, with int overflow wrapping.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignUpNameFragmentToSignUpPhoneNumberFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action toward the phone-number screen; equals, hashCode and
      // toString all include it.
      return R.id.action_signUpNameFragment_to_signUpPhoneNumberFragment;
    }
  }
}
