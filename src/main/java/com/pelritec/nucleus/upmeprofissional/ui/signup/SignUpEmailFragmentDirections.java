/*
 * Provides the navigation actions that leave the sign-up email screen. One goes to the password
 * screen and carries the sign-up data plus an isReviewing flag. The other goes to the
 * review-information screen and is defined on the sign-up graph. The password action keeps its
 * values in a name-keyed map. The factory stores the required sign-up data, setIsReviewing can add
 * the flag, and getArguments turns the map into the Bundle passed to the destination.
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

public class SignUpEmailFragmentDirections {
  /**
   * Only static factories, and the private constructor blocks instantiation.
   */
  private SignUpEmailFragmentDirections() {
  }

  @NonNull
  public static ActionSignUpEmailFragmentToSignUpPasswordFragment actionSignUpEmailFragmentToSignUpPasswordFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    // Only signUpData is set at creation. isReviewing stays absent until setIsReviewing is called.
    return new ActionSignUpEmailFragmentToSignUpPasswordFragment(signUpData);
  }

  @NonNull
  public static NavGraphSignupDirections.GoToSignUpReviewInformations goToSignUpReviewInformations(
      @NonNull ApiPartnerSignUp signUpData) {
    // Forwards to the sign-up graph's global action, which takes the same sign-up data.
    return NavGraphSignupDirections.goToSignUpReviewInformations(signUpData);
  }

  public static class ActionSignUpEmailFragmentToSignUpPasswordFragment implements NavDirections {
    /**
     * Argument map keyed by name. Whether isReviewing is present matters to getArguments and
     * equals.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionSignUpEmailFragmentToSignUpPasswordFragment(@NonNull ApiPartnerSignUp signUpData) {
      // Null is rejected because getSignUpData is declared non-null.
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSignUpEmailFragmentToSignUpPasswordFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionSignUpEmailFragmentToSignUpPasswordFragment setIsReviewing(boolean isReviewing) {
      // Stores the flag so it is written explicitly. Without this call the Bundle still gets
      // false.
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("signUpData")) {
        ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
        // Tries Parcelable first, then Serializable. An unsupported type throws here, when
        // navigation asks for the arguments.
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
        // The false default matches the default the sign-up email arguments use when the flag is
        // missing.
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
    public int getActionId() {
      // Id of the action in the sign-up graph, which the navigation controller uses to find the
      // target screen.
      return R.id.action_signUpEmailFragment_to_signUpPasswordFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSignUpEmailFragmentToSignUpPasswordFragment that = (ActionSignUpEmailFragmentToSignUpPasswordFragment) object;
      if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
        return false;
      }
      if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
        return false;
      }
      // An action with the flag set to false is not equal to one that never had it set, even
      // though both report false and build the same Bundle.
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
      // An absent flag hashes as false through the getter. For example, sign-up data hashing to 5
      // with no flag gives 31*1+5=36, then 31*36+0=1116, before the action id is mixed in.
      result = 31 * result + (getIsReviewing() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Text form for logs and debugging, listing the action id and both arguments.
      return "ActionSignUpEmailFragmentToSignUpPasswordFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }
  }
}
