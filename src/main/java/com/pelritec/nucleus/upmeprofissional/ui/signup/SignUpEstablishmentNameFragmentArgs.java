/*
 * Holds the two navigation arguments of the establishment-name sign-up screen in one untyped map:
 * an optional ApiPartnerSignUp under the key signUpData and a boolean under isReviewing. An
 * instance is built by reading a Bundle or a SavedStateHandle, or through the Builder. It can be
 * written back to either container with toBundle or toSavedStateHandle. Both readers put both keys
 * every time, using null and false when a key is absent, so an instance read from a container
 * never lacks a key. equals, hashCode and toString all go through the getters.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp;

import java.io.Serializable;
import java.util.HashMap;

public class SignUpEstablishmentNameFragmentArgs implements NavArgs {
  /**
   * Backing store for both arguments. The raw map accepts any value, so a value of the wrong type
   * only fails, with a ClassCastException, when a getter casts it.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Starts with an empty map; only the two static readers use it, and they fill in both keys
   * themselves.
   */
  private SignUpEstablishmentNameFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private SignUpEstablishmentNameFragmentArgs(HashMap argumentsMap) {
    // Copies the Builder's entries into this instance's own map, so later setter calls on that
    // Builder do not change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignUpEstablishmentNameFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SignUpEstablishmentNameFragmentArgs __result = new SignUpEstablishmentNameFragmentArgs();
    // Set before any read so that a parcelled ApiPartnerSignUp can be rebuilt with this app's
    // classes.
    bundle.setClassLoader(SignUpEstablishmentNameFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("signUpData")) {
      // The check tests the class and not the value, so every call takes the same branch; it
      // decides whether signUpData can be read from a Bundle at all.
      if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
        ApiPartnerSignUp signUpData = (ApiPartnerSignUp) bundle.get("signUpData");
        __result.arguments.put("signUpData", signUpData);
      } else {
        throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A missing key is stored as an explicit null, so the signUpData key is always present in
      // the map when equals compares key presence.
      __result.arguments.put("signUpData", null);
    }
    if (bundle.containsKey("isReviewing")) {
      boolean isReviewing = bundle.getBoolean("isReviewing");
      __result.arguments.put("isReviewing", isReviewing);
    } else {
      __result.arguments.put("isReviewing", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignUpEstablishmentNameFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SignUpEstablishmentNameFragmentArgs __result = new SignUpEstablishmentNameFragmentArgs();
    if (savedStateHandle.contains("signUpData")) {
      // No class-loader step here: the stored object is cast as it is, so a value of another type
      // fails with ClassCastException.
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) savedStateHandle.get("signUpData");
      __result.arguments.put("signUpData", signUpData);
    } else {
      __result.arguments.put("signUpData", null);
    }
    if (savedStateHandle.contains("isReviewing")) {
      // The stored value is unboxed from Boolean, so a null stored under isReviewing throws
      // NullPointerException here.
      boolean isReviewing = (Boolean) savedStateHandle.get("isReviewing");
      __result.arguments.put("isReviewing", isReviewing);
    } else {
      __result.arguments.put("isReviewing", false);
    }
    return __result;
  }

  @Nullable
  @SuppressWarnings("unchecked")
  public ApiPartnerSignUp getSignUpData() {
    // Returns null when the source container had no signUpData, or when a Builder's setSignUpData
    // was never called, since HashMap.get gives null for a missing key.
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
    if (arguments.containsKey("signUpData")) {
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
      // A null value takes the Parcelable branch whatever the class implements, because
      // Parcelable.class.cast(null) succeeds and putParcelable stores the null.
      if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || signUpData == null) {
        __result.putParcelable("signUpData", Parcelable.class.cast(signUpData));
      } else if (Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
        __result.putSerializable("signUpData", Serializable.class.cast(signUpData));
      } else {
        throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // Even without a signUpData key an explicit null is written, so fromBundle on this Bundle
      // finds the key and stores null again.
      __result.putSerializable("signUpData", null);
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
    // Writes the same keys and defaults as toBundle, so fromSavedStateHandle on the result reads
    // back the same two values.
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
    } else {
      __result.set("signUpData", null);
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
    SignUpEstablishmentNameFragmentArgs that = (SignUpEstablishmentNameFragmentArgs) object;
    // Key presence is compared as well as value, because the getters alone cannot tell an absent
    // signUpData from a stored null.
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
    // Built from the same two getters that equals compares, so equal instances hash alike; e.g.
    // null signUpData with isReviewing true gives 31 * (31 * 1 + 0) + 1 = 962.
    result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
    result = 31 * result + (getIsReviewing() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SignUpEstablishmentNameFragmentArgs{"
        + "signUpData=" + getSignUpData()
        + ", isReviewing=" + getIsReviewing()
        + "}";
  }

  /**
   * Mutable counterpart for assembling arguments by hand. It starts empty or from a copy of an
   * existing instance's map, and build hands a copy of that map to a new instance.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(SignUpEstablishmentNameFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public SignUpEstablishmentNameFragmentArgs build() {
      // The private constructor copies the map, so one Builder can build several independent
      // instances and keep changing afterwards.
      SignUpEstablishmentNameFragmentArgs result = new SignUpEstablishmentNameFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setSignUpData(@Nullable ApiPartnerSignUp signUpData) {
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Builder setIsReviewing(boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @Nullable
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
