/*
 * Holds the arguments of the name sign-up screen: a required ApiPartnerSignUp under signUpData and
 * a boolean isReviewing that defaults to false. Both readers reject a missing or null signUpData
 * with IllegalArgumentException, so an instance read from a Bundle or a SavedStateHandle always
 * carries a value. The Builder enforces the same rule in its constructor and setter. Values live
 * in one untyped map: getters cast on read, and toBundle and toSavedStateHandle write the values
 * back under the same keys.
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

public class SignUpNameFragmentArgs implements NavArgs {
  /**
   * Every way of building an instance puts a non-null signUpData here, either from a reader or
   * from a Builder's checked map.
   */
  private final HashMap arguments = new HashMap();

  private SignUpNameFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SignUpNameFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignUpNameFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SignUpNameFragmentArgs __result = new SignUpNameFragmentArgs();
    // Needed before reading so that a parcelled ApiPartnerSignUp can be rebuilt with this app's
    // classes.
    bundle.setClassLoader(SignUpNameFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("signUpData")) {
      if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
        ApiPartnerSignUp signUpData = (ApiPartnerSignUp) bundle.get("signUpData");
        // A key that is present but holds null gets its own message, separate from the missing-key
        // case below.
        if (signUpData == null) {
          throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("signUpData", signUpData);
      } else {
        throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Unlike isReviewing, signUpData has no fallback, so a Bundle without it cannot produce an
      // instance.
      throw new IllegalArgumentException("Required argument \"signUpData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isReviewing")) {
      boolean isReviewing = bundle.getBoolean("isReviewing");
      __result.arguments.put("isReviewing", isReviewing);
    } else {
      // A missing isReviewing falls back to false rather than failing.
      __result.arguments.put("isReviewing", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignUpNameFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SignUpNameFragmentArgs __result = new SignUpNameFragmentArgs();
    if (savedStateHandle.contains("signUpData")) {
      // No class-loader step here: the stored object is cast directly, so a value of another type
      // fails with ClassCastException.
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) savedStateHandle.get("signUpData");
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("signUpData", signUpData);
    } else {
      throw new IllegalArgumentException("Required argument \"signUpData\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("isReviewing")) {
      // Unboxed from Boolean, so a null stored under isReviewing throws NullPointerException.
      boolean isReviewing = (Boolean) savedStateHandle.get("isReviewing");
      __result.arguments.put("isReviewing", isReviewing);
    } else {
      __result.arguments.put("isReviewing", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public ApiPartnerSignUp getSignUpData() {
    // Never null, because both readers, both Builder constructors and the Builder setter refuse
    // null or copy a map that already holds a value.
    return (ApiPartnerSignUp) arguments.get("signUpData");
  }

  @SuppressWarnings("unchecked")
  public boolean getIsReviewing() {
    return (boolean) arguments.get("isReviewing");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // There is no else branch because every instance holds signUpData; the null test in the branch
    // below therefore never decides anything.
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
      __result.putBoolean("isReviewing", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key, so fromSavedStateHandle on the result reads back the same two
    // values.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("signUpData")) {
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
      if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || signUpData == null) {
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
  @SuppressWarnings("unchecked")
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SignUpNameFragmentArgs that = (SignUpNameFragmentArgs) object;
    // Presence and value are both compared for each key, matching the map-based storage.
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
    // For example, signUpData hash h with isReviewing true gives 31 * (31 * 1 + h) + 1 = 962 +
    // 31h, with int overflow wrapping.
    result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
    result = 31 * result + (getIsReviewing() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SignUpNameFragmentArgs{"
        + "signUpData=" + getSignUpData()
        + ", isReviewing=" + getIsReviewing()
        + "}";
  }

  /**
   * Takes signUpData up front, so build can never yield an instance without it. isReviewing stays
   * unset until setIsReviewing is called, and toBundle then writes false for it.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    public Builder(@NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    @SuppressWarnings("unchecked")
    public Builder(SignUpNameFragmentArgs original) {
      // Copies the original's map, so changes through this Builder leave the original untouched.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SignUpNameFragmentArgs build() {
      // The constructor copies the map, so later setter calls do not reach the built instance.
      SignUpNameFragmentArgs result = new SignUpNameFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSignUpData(@NonNull ApiPartnerSignUp signUpData) {
      // @NonNull alone does not stop null at run time; this check keeps the required-value rule.
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setIsReviewing(boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsReviewing() {
      return (boolean) arguments.get("isReviewing");
    }
  }
}
