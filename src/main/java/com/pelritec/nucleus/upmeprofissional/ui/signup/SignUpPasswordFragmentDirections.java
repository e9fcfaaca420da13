/*
 * Builds the navigation requests that leave the sign-up password screen, each carrying the
 * ApiPartnerSignUp object being filled in. The review-screen action keeps signUpData in a map and
 * checks it for null on entry and on change. It hands signUpData to the navigation component as a
 * Bundle through getArguments, together with a fixed resource action id. A second factory forwards
 * to the graph-wide goToSignUpReviewInformations action, so the same signUpData can reach the
 * review screen by either route.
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

public class SignUpPasswordFragmentDirections {
  /**
   * Private, so the class is used only through its static factories.
   */
  private SignUpPasswordFragmentDirections() {
  }

  @NonNull
  public static ActionSignUpPasswordFragmentToSignUpReviewInformationsFragment actionSignUpPasswordFragmentToSignUpReviewInformationsFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    // The null check runs in the constructor, so a null signUpData throws IllegalArgumentException
    // here rather than when navigation reads the arguments.
    return new ActionSignUpPasswordFragmentToSignUpReviewInformationsFragment(signUpData);
  }

  @NonNull
  public static NavGraphSignupDirections.GoToSignUpReviewInformations goToSignUpReviewInformations(
      @NonNull ApiPartnerSignUp signUpData) {
    // Delegates to the graph-level factory; the returned object's type and behaviour come from
    // NavGraphSignupDirections, not from this class.
    return NavGraphSignupDirections.goToSignUpReviewInformations(signUpData);
  }

  public static class ActionSignUpPasswordFragmentToSignUpReviewInformationsFragment implements NavDirections {
    /**
     * Holds only the "signUpData" key; unlike the phone-number action, this action has no
     * isReviewing entry.
     */
    private final HashMap arguments = new HashMap();

    private ActionSignUpPasswordFragmentToSignUpReviewInformationsFragment(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    @NonNull
    public ActionSignUpPasswordFragmentToSignUpReviewInformationsFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      // Replaces the stored object and returns this, so calls can be chained before the action is
      // passed to navigation.
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("signUpData")) {
        ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
        // The class-level Parcelable test picks putParcelable. A class that is only Serializable
        // falls to putSerializable, and a class that is neither throws when the arguments are
        // requested.
        if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || signUpData == null) {
          __result.putParcelable("signUpData", Parcelable.class.cast(signUpData));
        } else if (Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
          __result.putSerializable("signUpData", Serializable.class.cast(signUpData));
        } else {
          throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __result;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSignUpPasswordFragmentToSignUpReviewInformationsFragment that = (ActionSignUpPasswordFragmentToSignUpReviewInformationsFragment) object;
      if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
        return false;
      }
      if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
        return false;
      }
      // getActionId returns the same constant for every instance of this class, so after the class
      // check this comparison never fails and equality rests on signUpData.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
      // With signUpData hashing to h and action id a, the result is 31 * (31 + h) + a.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignUpPasswordFragmentToSignUpReviewInformationsFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + "}";
    }

    @Override
    public int getActionId() {
      return R.id.action_signUpPasswordFragment_to_signUpReviewInformationsFragment;
    }
  }
}
