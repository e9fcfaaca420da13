/*
 * Builds the signup graph's global action, which carries the signup data as a required argument.
 * The factory and the setter both pass through one null check, so the object never holds a null.
 * getArguments serializes the current value into a new Bundle under "signUpData" each time
 * navigation asks for it.
 */
package com.pelritec.nucleus.upmeprofissional;

import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp;

/**
 * Global actions of nav_graph_signup.
 */
public class NavGraphSignupDirections {
  private NavGraphSignupDirections() {
  }

  @NonNull
  public static GoToSignUpReviewInformations goToSignUpReviewInformations(
      @NonNull ApiPartnerSignUp signUpData) {
    return new GoToSignUpReviewInformations(signUpData);
  }

  /**
   * Back to the review step from any step; "signUpData" is required and non-null.
   */
  public static class GoToSignUpReviewInformations implements NavDirections {
    private ApiPartnerSignUp signUpData;

    private GoToSignUpReviewInformations(@NonNull ApiPartnerSignUp signUpData) {
      // Goes through the setter, so the factory argument gets the same null check as later
      // changes.
      setSignUpData(signUpData);
    }

    @NonNull
    public GoToSignUpReviewInformations setSignUpData(@NonNull ApiPartnerSignUp signUpData) {
      // @NonNull is only an annotation; this runtime check is what rejects a null passed from Java
      // or from unchecked code.
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.signUpData = signUpData;
      return this;
    }

    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return signUpData;
    }

    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle result = new Bundle();
      result.putSerializable("signUpData", signUpData);
      return result;
    }

    @Override
    public int getActionId() {
      return R.id.goToSignUpReviewInformations;
    }
  }
}
