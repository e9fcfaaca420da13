/*
 * Holds the navigation arguments of the sign-up password screen, a required signUpData object and
 * an isReviewing flag, in one untyped map that the args object and its Builder both use. Incoming
 * data enters through fromBundle or fromSavedStateHandle, which check signUpData and fill in false
 * for a missing isReviewing. It can also enter through the Builder, which starts from signUpData
 * or from a copy of another instance's map. toBundle and toSavedStateHandle write the map back out
 * under the same two keys, so a value round-trips through either form. Equality, hashing and
 * toString read through the typed getters.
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

public class SignUpPasswordFragmentArgs implements NavArgs {
  /**
   * Keys are "signUpData" and "isReviewing". Every entry path puts a non-null ApiPartnerSignUp
   * under the first. The second may be absent when the instance came from a Builder that never
   * called setIsReviewing.
   */
  private final HashMap arguments = new HashMap();

  private SignUpPasswordFragmentArgs() {
  }

  /**
   * Copies the map instead of keeping it, so later calls on the Builder that produced it do not
   * change this instance.
   */
  private SignUpPasswordFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignUpPasswordFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SignUpPasswordFragmentArgs __result = new SignUpPasswordFragmentArgs();
    // Sets the app's class loader on the bundle before any value is read, so the bundle can
    // resolve the stored ApiPartnerSignUp when it unparcels its contents.
    bundle.setClassLoader(SignUpPasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("signUpData")) {
      // The check is on the class, not the value, so its outcome is fixed for a given
      // ApiPartnerSignUp. When it holds, bundle.get returns the stored object whichever of the two
      // forms was used to put it.
      if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
        ApiPartnerSignUp signUpData = (ApiPartnerSignUp) bundle.get("signUpData");
        if (signUpData == null) {
          throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("signUpData", signUpData);
      } else {
        throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      // A bundle without signUpData fails here instead of producing args with a missing value, so
      // getSignUpData is non-null whenever fromBundle returns.
      throw new IllegalArgumentException("Required argument \"signUpData\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("isReviewing")) {
      boolean isReviewing = bundle.getBoolean("isReviewing");
      __result.arguments.put("isReviewing", isReviewing);
    } else {
      // An absent flag becomes an explicit false, so args from a bundle always contain the
      // isReviewing key. This matters for equals, which compares key presence.
      __result.arguments.put("isReviewing", false);
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static SignUpPasswordFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    SignUpPasswordFragmentArgs __result = new SignUpPasswordFragmentArgs();
    // Unlike fromBundle, no Parcelable/Serializable check runs here. The value is cast straight
    // from the handle, and a null or absent signUpData is rejected the same way.
    if (savedStateHandle.contains("signUpData")) {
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
    // A missing map value falls back to false, the same default the bundle conversion uses, so a
    // Builder seeded with signUpData alone and never given setIsReviewing still reads as false.
    Object isReviewing = arguments.get("isReviewing");
    return isReviewing != null && (boolean) isReviewing;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("signUpData")) {
      ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
      // A null value also takes the Parcelable branch, so only a non-null value of a
      // non-Parcelable class reaches the Serializable test.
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
      // Writes false when the key was never set. A Builder-made instance without setIsReviewing
      // therefore yields a bundle with isReviewing=false, and fromBundle on it reads back the same
      // flag.
      __result.putBoolean("isReviewing", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle key for key but stores the objects themselves in the handle;
    // fromSavedStateHandle reads back what this writes.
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
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    SignUpPasswordFragmentArgs that = (SignUpPasswordFragmentArgs) object;
    // Key presence is compared before values. Args with isReviewing absent and args with
    // isReviewing=false are therefore unequal, even though getIsReviewing returns false for both
    // and their hash codes match.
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
    // Starts from 1 and folds in each field with multiplier 31. With signUpData hashing to h and
    // isReviewing true, the result is 31 * (31 + h) + 1, for example 962 when h is 0.
    result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
    result = 31 * result + (getIsReviewing() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "SignUpPasswordFragmentArgs{"
        + "signUpData=" + getSignUpData()
        + ", isReviewing=" + getIsReviewing()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Seeds only signUpData; isReviewing stays absent until setIsReviewing is called.
     */
    public Builder(@NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    /**
     * Copies the other instance's map, including whether isReviewing was present, so build() on an
     * unchanged Builder yields an instance equal to original.
     */
    public Builder(@NonNull SignUpPasswordFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public SignUpPasswordFragmentArgs build() {
      // Each build() copies the current map, so one Builder can produce several independent
      // instances with different settings.
      SignUpPasswordFragmentArgs result = new SignUpPasswordFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setSignUpData(@NonNull ApiPartnerSignUp signUpData) {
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

    @SuppressWarnings("unchecked")
    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

    @SuppressWarnings("unchecked")
    public boolean getIsReviewing() {
      // A missing map value falls back to false, as in the args' own getter.
      Object isReviewing = arguments.get("isReviewing");
      return isReviewing != null && (boolean) isReviewing;
    }
  }
}
