/*
 * Carries one required navigation argument, a non-null ApiPartnerSignUp stored under the key
 * "signUpData", between typed access and a Bundle or SavedStateHandle. fromBundle and
 * fromSavedStateHandle read that key and reject a missing or null value. toBundle and
 * toSavedStateHandle write it back, storing it as a Parcelable if the class allows and as a
 * Serializable otherwise. Builder collects the value in its own map and copies it into a new args
 * object on build. equals, hashCode and toString all read the value through getSignUpData.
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

public class SignUpReviewInformationsFragmentArgs implements NavArgs {
    /**
     * Raw map keyed by argument name; "signUpData" is the only key used, and every reader casts
     * its value back to ApiPartnerSignUp.
     */
    private final HashMap arguments = new HashMap();

    private SignUpReviewInformationsFragmentArgs() {
    }

    /**
     * Copies the entries, so later puts on the builder's map do not reach this instance.
     */
    private SignUpReviewInformationsFragmentArgs(HashMap hashMap) {
        this.arguments.putAll(hashMap);
    }

    @NonNull
    public static SignUpReviewInformationsFragmentArgs fromBundle(@NonNull Bundle bundle) {
        SignUpReviewInformationsFragmentArgs signUpReviewInformationsFragmentArgs = new SignUpReviewInformationsFragmentArgs();
        // Setting the class loader lets the Bundle unparcel app classes such as ApiPartnerSignUp
        // when get is called below.
        bundle.setClassLoader(SignUpReviewInformationsFragmentArgs.class.getClassLoader());
        if (bundle.containsKey("signUpData")) {
            // The check is on the class, not the value, so if ApiPartnerSignUp implements neither
            // interface, reading fails with UnsupportedOperationException even though the key is
            // present.
            if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
                ApiPartnerSignUp apiPartnerSignUp = (ApiPartnerSignUp) bundle.get("signUpData");
                // A key that is present but holds null is rejected just like a missing key.
                if (apiPartnerSignUp == null) {
                    throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
                }
                signUpReviewInformationsFragmentArgs.arguments.put("signUpData", apiPartnerSignUp);
            } else {
                throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            throw new IllegalArgumentException("Required argument \"signUpData\" is missing and does not have an android:defaultValue");
        }
        return signUpReviewInformationsFragmentArgs;
    }

    @NonNull
    public static SignUpReviewInformationsFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        SignUpReviewInformationsFragmentArgs signUpReviewInformationsFragmentArgs = new SignUpReviewInformationsFragmentArgs();
        // Unlike fromBundle, there is no class-type check and no class loader step; the stored
        // value is cast directly.
        if (savedStateHandle.contains("signUpData")) {
            ApiPartnerSignUp apiPartnerSignUp = (ApiPartnerSignUp) savedStateHandle.get("signUpData");
            if (apiPartnerSignUp == null) {
                throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
            }
            signUpReviewInformationsFragmentArgs.arguments.put("signUpData", apiPartnerSignUp);
        } else {
            throw new IllegalArgumentException("Required argument \"signUpData\" is missing and does not have an android:defaultValue");
        }
        return signUpReviewInformationsFragmentArgs;
    }

    @NonNull
    public ApiPartnerSignUp getSignUpData() {
        // The args built by the shown factories and the Builder always hold a non-null value here,
        // so the @NonNull contract holds for them.
        return (ApiPartnerSignUp) this.arguments.get("signUpData");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle bundle = new Bundle();
        if (this.arguments.containsKey("signUpData")) {
            ApiPartnerSignUp apiPartnerSignUp = (ApiPartnerSignUp) this.arguments.get("signUpData");
            // Parcelable is tried first. A null value also takes this branch, because casting null
            // through Class.cast succeeds and returns null.
            if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || apiPartnerSignUp == null) {
                bundle.putParcelable("signUpData", (Parcelable) Parcelable.class.cast(apiPartnerSignUp));
            } else if (Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
                bundle.putSerializable("signUpData", (Serializable) Serializable.class.cast(apiPartnerSignUp));
            } else {
                throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return bundle;
    }

    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        SavedStateHandle savedStateHandle = new SavedStateHandle();
        // Uses the same storage choice as toBundle, but writes into a fresh SavedStateHandle.
        if (this.arguments.containsKey("signUpData")) {
            ApiPartnerSignUp apiPartnerSignUp = (ApiPartnerSignUp) this.arguments.get("signUpData");
            if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || apiPartnerSignUp == null) {
                savedStateHandle.set("signUpData", (Parcelable) Parcelable.class.cast(apiPartnerSignUp));
            } else if (Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
                savedStateHandle.set("signUpData", (Serializable) Serializable.class.cast(apiPartnerSignUp));
            } else {
                throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return savedStateHandle;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SignUpReviewInformationsFragmentArgs signUpReviewInformationsFragmentArgs = (SignUpReviewInformationsFragmentArgs) obj;
        // Key presence is compared first, so an instance lacking the key never equals one that has
        // it.
        if (this.arguments.containsKey("signUpData") != signUpReviewInformationsFragmentArgs.arguments.containsKey("signUpData")) {
            return false;
        }
        return getSignUpData() != null ? getSignUpData().equals(signUpReviewInformationsFragmentArgs.getSignUpData()) : signUpReviewInformationsFragmentArgs.getSignUpData() == null;
    }

    public int hashCode() {
        // With no data the result is 31 + 0 = 31; otherwise it is 31 plus the value's own hash.
        return 31 + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
    }

    public String toString() {
        return "SignUpReviewInformationsFragmentArgs{signUpData=" + getSignUpData() + "}";
    }

    public static final class Builder {
        private final HashMap arguments;

        public Builder(@NonNull ApiPartnerSignUp apiPartnerSignUp) {
            this.arguments = new HashMap();
            if (apiPartnerSignUp != null) {
                this.arguments.put("signUpData", apiPartnerSignUp);
                return;
            }
            throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
        }

        /**
         * Copies the source args' map, so setters on this builder leave the source args unchanged.
         */
        public Builder(@NonNull SignUpReviewInformationsFragmentArgs signUpReviewInformationsFragmentArgs) {
            this.arguments = new HashMap();
            this.arguments.putAll(signUpReviewInformationsFragmentArgs.arguments);
        }

        @NonNull
        public SignUpReviewInformationsFragmentArgs build() {
            // The constructor copies this map, so reusing the builder after build does not alter
            // args already built.
            return new SignUpReviewInformationsFragmentArgs(this.arguments);
        }

        @NonNull
        public Builder setSignUpData(@NonNull ApiPartnerSignUp apiPartnerSignUp) {
            if (apiPartnerSignUp != null) {
                this.arguments.put("signUpData", apiPartnerSignUp);
                return this;
            }
            throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
        }

        @NonNull
        public ApiPartnerSignUp getSignUpData() {
            return (ApiPartnerSignUp) this.arguments.get("signUpData");
        }
    }
}
