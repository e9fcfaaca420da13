/*
 * Holds the arguments received by the sign-up email screen: required sign-up data and an optional
 * isReviewing flag that defaults to false. An instance is created by reading a Bundle
 * (fromBundle), by reading a SavedStateHandle (fromSavedStateHandle), or through the nested
 * Builder. Every path stores the values in one name-keyed map, and the getters read from it.
 * toBundle and toSavedStateHandle turn the map back into those two storage forms, so the arguments
 * can be passed on, or saved and restored later.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp;

import java.io.Serializable;
import java.util.HashMap;

public class SignUpEmailFragmentArgs implements NavArgs {
  /**
   * Name-keyed store of argument values. The keys match those used in the Bundle and in the
   * SavedStateHandle.
   */
  private final HashMap arguments = new HashMap();

  private SignUpEmailFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SignUpEmailFragmentArgs(HashMap argumentsMap) {
    // Copies the builder's entries into this instance's own map, so later builder changes do not
    // alter it.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignUpEmailFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SignUpEmailFragmentArgs __result = new SignUpEmailFragmentArgs();
    // Sets the class loader before reading, so the sign-up data object can be rebuilt from the
    // Bundle with the app's classes.
    bundle.setClassLoader(SignUpEmailFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("signUpData")) {
      // Fails before reading if the type cannot be stored in a Bundle at all.
      if (!Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) && !Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
        throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) bundle.get("signUpData");
      // A key that is present but null is rejected, just as a missing key is below, because
      // signUpData has no default.
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("signUpData", signUpData);
    } else {
      throw new IllegalArgumentException("Required argument \"signUpData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isReviewing")) {
      boolean isReviewing = bundle.getBoolean("isReviewing");
      __result.arguments.put("isReviewing", isReviewing);
    } else {
      // A missing flag is stored as false, so getIsReviewing has a value after reading from a
      // Bundle.
      __result.arguments.put("isReviewing", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignUpEmailFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SignUpEmailFragmentArgs __result = new SignUpEmailFragmentArgs();
    if (savedStateHandle.contains("signUpData")) {
      // Unlike fromBundle, this path sets no class loader and makes no type check. The value is
      // read straight from the handle and cast.
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) savedStateHandle.get("signUpData");
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("signUpData", signUpData);
    } else {
      throw new IllegalArgumentException("Required argument \"signUpData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isReviewing")) {
      boolean isReviewing = savedStateHandle.get("isReviewing");
      __result.arguments.put("isReviewing", isReviewing);
    } else {
      // Same false default as fromBundle, so both read paths produce the same result for a missing
      // flag.
      __result.arguments.put("isReviewing", false);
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
    // Unboxing cast of the stored Boolean. Both static read paths always store one.
    return (boolean) arguments.get("isReviewing");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("signUpData")) {
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
      // Writes the sign-up data as Parcelable if its type allows, otherwise as Serializable,
      // otherwise throws. A null value would take the Parcelable branch.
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
      // Writes false when no flag was stored, which matches the default used when reading.
      __result.putBoolean("isReviewing", false);
    }
    return __result;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("signUpData")) {
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
      if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || signUpData == null) {
        // Same type choice as toBundle, stored with set so the handle can hand the value back
        // later.
        __result.set("signUpData", Parcelable.class.cast(signUpData));
      } else if (Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
        __result.set("signUpData", Serializable.class.cast(signUpData));
      } else {
        throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("isReviewing")) {
      boolean isReviewing = (boolean) arguments.get("isReviewing");
      __result.set("isReviewing", isReviewing);
    } else {
      __result.set("isReviewing", false);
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
    SignUpEmailFragmentArgs that = (SignUpEmailFragmentArgs) object;
    // Equal only when both hold the same keys and equal values, with null sign-up data matching
    // null.
    if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
      return false;
    }
    if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
      return false;
    }
    if (arguments.containsKey("isReviewing") != that.arguments.containsKey("isReviewing")) {
      return false;
    }
    if (getIsReviewing() != that.getIsReviewing()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Mixes the two fields with multiplier 31. With sign-up data hashing to 10 and isReviewing
    // true, 31*1+10 gives 41, and 31*41+1 gives 1272.
    result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
    result = 31 * result + (getIsReviewing() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SignUpEmailFragmentArgs{"
        + "signUpData=" + getSignUpData()
        + ", isReviewing=" + getIsReviewing()
        + "}";
  }

  /**
   * Mutable set of argument values. Each build call returns a new instance from the current map.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(SignUpEmailFragmentArgs original) {
      // Starts from an existing instance's values, so single values can be changed without
      // touching that instance.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      // Only signUpData is stored here. isReviewing stays absent until setIsReviewing is called.
      this.arguments.put("signUpData", signUpData);
    }

    @NonNull
    public SignUpEmailFragmentArgs build() {
      SignUpEmailFragmentArgs result = new SignUpEmailFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSignUpData(@NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setIsReviewing(boolean isReviewing) {
      // Boxes the flag into the map, overwriting any earlier value.
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsReviewing() {
      return (boolean) arguments.get("isReviewing");
    }
  }
}
