/*
 * Supplies the navigation actions that leave the establishment-name sign-up screen: a local action
 * toward the name screen and a pass-through to the shared review action on
 * NavGraphSignupDirections. The local action keeps its arguments in a HashMap. It requires a
 * non-null signUpData from construction on, and has no isReviewing entry until setIsReviewing is
 * called. Callers use getActionId for the action and getArguments for the Bundle, whose keys match
 * those SignUpNameFragmentArgs reads.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphSignupDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp;

import java.io.Serializable;
import java.util.HashMap;

public class SignUpEstablishmentNameFragmentDirections {
  /**
   * Only the static factories are used, so the class is never instantiated.
   */
  private SignUpEstablishmentNameFragmentDirections() {
  }

  @NonNull
  public static ActionSignUpEstablishmentNameFragmentToSignUpNameFragment actionSignUpEstablishmentNameFragmentToSignUpNameFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    // A null signUpData is rejected by the action's constructor with IllegalArgumentException.
    return new ActionSignUpEstablishmentNameFragmentToSignUpNameFragment(signUpData);
  }

  @NonNull
  public static NavGraphSignupDirections.GoToSignUpReviewInformations goToSignUpReviewInformations(
      @NonNull ApiPartnerSignUp signUpData) {
    // Delegates to NavGraphSignupDirections, the same factory SignUpNameFragmentDirections uses,
    // so both screens share one review action and its argument rules.
    return NavGraphSignupDirections.goToSignUpReviewInformations(signUpData);
  }

  public static class ActionSignUpEstablishmentNameFragmentToSignUpNameFragment implements NavDirections {
    /**
     * Holds only signUpData at first; isReviewing is added solely by setIsReviewing, and equals
     * treats its absence as a difference.
     */
    private final HashMap arguments = new HashMap();

    private ActionSignUpEstablishmentNameFragmentToSignUpNameFragment(
        @NonNull ApiPartnerSignUp signUpData) {
      // @NonNull is not enforced at run time, so this explicit check is what keeps null out of the
      // map.
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSignUpEstablishmentNameFragmentToSignUpNameFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      // Returns this so that setIsReviewing can be chained before navigating.
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ActionSignUpEstablishmentNameFragmentToSignUpNameFragment setIsReviewing(
        boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The constructor and setter refuse null, so signUpData is always present and non-null here,
      // and the interface check alone picks putParcelable or putSerializable.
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
        // An action never given setIsReviewing still sends isReviewing, as false, so the Bundle
        // always carries both keys.
        __result.putBoolean("isReviewing", false);
      }
      return __result;
    }

    @Nullable
    @SuppressWarnings("unchecked")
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
      ActionSignUpEstablishmentNameFragmentToSignUpNameFragment that = (ActionSignUpEstablishmentNameFragmentToSignUpNameFragment) object;
      if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
        return false;
      }
      if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
        return false;
      }
      // Presence is compared before value, so an action never given setIsReviewing differs from
      // one given setIsReviewing(false) even though both report false.
      if (arguments.containsKey("isReviewing") != that.arguments.containsKey("isReviewing")) {
        return false;
      }
      if (getIsReviewing() != that.getIsReviewing()) {
        return false;
      }
      // getActionId returns a constant, so for two objects of this class this check always passes.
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
      // The action id is the last term; e.g. with signUpData hash h and isReviewing false the
      // result is 31 * (31 * (31 + h) + 0) + actionId, with int overflow wrapping.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignUpEstablishmentNameFragmentToSignUpNameFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action toward the name screen; equals, hashCode and toString
      // all include it.
      return R.id.action_signUpEstablishmentNameFragment_to_signUpNameFragment;
    }
  }
}
