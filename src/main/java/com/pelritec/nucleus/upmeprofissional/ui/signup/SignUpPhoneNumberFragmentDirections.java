/*
 * Produces the navigation requests available from the sign-up phone-number screen. The
 * email-screen action stores signUpData and an optional isReviewing flag in a map. getArguments
 * converts that map to the Bundle the navigation component passes on, writing false when the flag
 * was never set. The action id is a fixed resource id, so two actions compare equal when their
 * signUpData and flag settings match. A separate factory forwards to the graph-wide action that
 * opens the review screen with the same signUpData.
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

public class SignUpPhoneNumberFragmentDirections {
  /**
   * Private constructor, so the class offers only its static factories.
   */
  private SignUpPhoneNumberFragmentDirections() {
  }

  @NonNull
  public static ActionSignUpPhoneNumberFragmentToSignUpEmailFragment actionSignUpPhoneNumberFragmentToSignUpEmailFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    // The action starts with signUpData only; call setIsReviewing on the result to send a flag
    // other than the default false.
    return new ActionSignUpPhoneNumberFragmentToSignUpEmailFragment(signUpData);
  }

  @NonNull
  public static NavGraphSignupDirections.GoToSignUpReviewInformations goToSignUpReviewInformations(
      @NonNull ApiPartnerSignUp signUpData) {
    // Forwards to NavGraphSignupDirections, so this screen and the password screen obtain the
    // review action from the same factory.
    return NavGraphSignupDirections.goToSignUpReviewInformations(signUpData);
  }

  public static class ActionSignUpPhoneNumberFragmentToSignUpEmailFragment implements NavDirections {
    /**
     * Holds "signUpData" from construction, and "isReviewing" only after setIsReviewing has been
     * called.
     */
    private final HashMap arguments = new HashMap();

    private ActionSignUpPhoneNumberFragmentToSignUpEmailFragment(@NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    @NonNull
    public ActionSignUpPhoneNumberFragmentToSignUpEmailFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @NonNull
    public ActionSignUpPhoneNumberFragmentToSignUpEmailFragment setIsReviewing(boolean isReviewing) {
      // Overwrites any earlier flag and returns this, so it can be chained after the factory call.
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("signUpData")) {
        ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
        // The ApiPartnerSignUp class, tested on each call, decides between putParcelable and
        // putSerializable; a null value goes to putParcelable.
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
        // Writes false when setIsReviewing was never called, so the Bundle always carries
        // isReviewing.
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
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSignUpPhoneNumberFragmentToSignUpEmailFragment that = (ActionSignUpPhoneNumberFragmentToSignUpEmailFragment) object;
      if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
        return false;
      }
      if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
        return false;
      }
      // An action whose flag was set to false differs from one where the flag was never set. Key
      // presence is compared before the getter values, which are false in both.
      if (arguments.containsKey("isReviewing") != that.arguments.containsKey("isReviewing")) {
        return false;
      }
      if (getIsReviewing() != that.getIsReviewing()) {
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
      result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
      result = 31 * result + (getIsReviewing() ? 1 : 0);
      // Three fields fold in with multiplier 31. A signUpData hash h, flag bit b and action id a
      // give 31 * (31 * (31 + h) + b) + a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignUpPhoneNumberFragmentToSignUpEmailFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }

    @Override
    public int getActionId() {
      // The id is the same for every instance, so it never separates two actions of this class in
      // equals or hashCode.
      return R.id.action_signUpPhoneNumberFragment_to_signUpEmailFragment;
    }
  }
}
