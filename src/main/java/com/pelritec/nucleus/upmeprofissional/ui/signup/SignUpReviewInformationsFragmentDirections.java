/*
 * Builds the navigation requests that leave the sign-up review screen for one of five earlier
 * sign-up steps, or that re-enter the review screen through the sign-up graph. Each static factory
 * returns a small NavDirections object that keeps its arguments in a private map. Callers may
 * chain setSignUpData and setIsReviewing on that object before handing it to a NavController,
 * which reads getActionId for the destination and getArguments for the Bundle. getArguments writes
 * signUpData as a Parcelable or Serializable, chosen by the ApiPartnerSignUp type, and always
 * writes isReviewing, which is false unless set. Only the establishment-name action lets
 * signUpData be absent or null.
 */
package com.pelritec.nucleus.upmeprofissional.ui.signup;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphSignupDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.dto.api.ApiPartnerSignUp;

import java.io.Serializable;
import java.util.HashMap;

/**
 * Each factory's parameters mirror the arguments its action requires. The establishment-name
 * action needs none, and the other four need a non-null signUpData. The optional isReviewing flag
 * is set afterwards on the returned object.
 */
public class SignUpReviewInformationsFragmentDirections {
  private SignUpReviewInformationsFragmentDirections() {
  }

  /**
   * The returned object starts with an empty argument map. Unless setSignUpData is called, its
   * Bundle carries signUpData as null and isReviewing as false.
   */
  @NonNull
  public static ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment actionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment(
      ) {
    return new ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment();
  }

  @NonNull
  public static ActionSignUpReviewInformationsFragmentToSignUpNameFragment actionSignUpReviewInformationsFragmentToSignUpNameFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    return new ActionSignUpReviewInformationsFragmentToSignUpNameFragment(signUpData);
  }

  /**
   * Same contract as the name action: a null signUpData throws before any object is returned.
   */
  @NonNull
  public static ActionSignUpReviewInformationsFragmentToSignUpEmailFragment actionSignUpReviewInformationsFragmentToSignUpEmailFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    return new ActionSignUpReviewInformationsFragmentToSignUpEmailFragment(signUpData);
  }

  /**
   * A null signUpData throws here as well; the phone step cannot be reached without sign-up data.
   */
  @NonNull
  public static ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment actionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    return new ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment(signUpData);
  }

  /**
   * A null signUpData throws; isReviewing stays unset until the caller chains setIsReviewing.
   */
  @NonNull
  public static ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment actionSignUpReviewInformationsFragmentToSignUpPasswordFragment(
      @NonNull ApiPartnerSignUp signUpData) {
    return new ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment(signUpData);
  }

  /**
   * Delegates to the graph-level direction, so the returned object's type, arguments and action id
   * are defined by NavGraphSignupDirections, not by this class.
   */
  @NonNull
  public static NavGraphSignupDirections.GoToSignUpReviewInformations goToSignUpReviewInformations(
      @NonNull ApiPartnerSignUp signUpData) {
    return NavGraphSignupDirections.goToSignUpReviewInformations(signUpData);
  }

  /**
   * Its only constructor takes no arguments, so signUpData is optional here. This is the one
   * action in this class whose getArguments writes a null signUpData entry when none was set.
   */
  public static class ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment implements NavDirections {
    /**
     * The raw map is keyed by argument name. A key is present only after its setter or the
     * constructor has stored it, and equals relies on that presence, not only on the values.
     */
    private final HashMap arguments = new HashMap();

    private ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment() {
    }

    /**
     * Accepts null, which still marks the key as present. getArguments then takes the Parcelable
     * branch because the value is null, and equals treats this instance as different from one
     * whose key was never set.
     */
    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment setSignUpData(
        @Nullable ApiPartnerSignUp signUpData) {
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    /**
     * The boolean is autoboxed into the map, and the getters unbox it again with a cast.
     */
    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment setIsReviewing(
        boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built from the current map on each call, so later setter calls do not
      // change a Bundle that was already returned.
      Bundle __result = new Bundle();
      if (arguments.containsKey("signUpData")) {
        ApiPartnerSignUp signUpData = (ApiPartnerSignUp) arguments.get("signUpData");
        // The type test uses the class literal, so every non-null value takes the same branch.
        // Only a null value can force the Parcelable branch, where casting null yields null and
        // the Bundle stores a null entry.
        if (Parcelable.class.isAssignableFrom(ApiPartnerSignUp.class) || signUpData == null) {
          __result.putParcelable("signUpData", Parcelable.class.cast(signUpData));
        } else if (Serializable.class.isAssignableFrom(ApiPartnerSignUp.class)) {
          __result.putSerializable("signUpData", Serializable.class.cast(signUpData));
        } else {
          // Reached only when ApiPartnerSignUp is neither Parcelable nor Serializable and the
          // value is non-null. The exception is thrown from getArguments itself, not from the
          // setter that stored the value.
          throw new UnsupportedOperationException(ApiPartnerSignUp.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      } else {
        // Without a setSignUpData call, the key is still written as null, so the Bundle always
        // contains a signUpData entry.
        __result.putSerializable("signUpData", null);
      }
      if (arguments.containsKey("isReviewing")) {
        // The cast unboxes the stored Boolean. The setter is the only writer of this key and
        // always stores a boolean, so the cast sees no other type.
        boolean isReviewing = (boolean) arguments.get("isReviewing");
        __result.putBoolean("isReviewing", isReviewing);
      } else {
        // The default is written explicitly, so the Bundle has the key even when the flag was
        // never set.
        __result.putBoolean("isReviewing", false);
      }
      return __result;
    }

    /**
     * Returns null both when setSignUpData was never called and when it was called with null. Only
     * equals, through key presence, tells these two cases apart.
     */
    @Nullable
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

    public boolean getIsReviewing() {
      // Falls back to false when setIsReviewing was never called, matching getArguments.
      if (!arguments.containsKey("isReviewing")) {
        return false;
      }
      return (boolean) arguments.get("isReviewing");
    }

    /**
     * Two instances are equal only if they are the same class, have the same set of keys present,
     * hold matching values and share an action id.
     */
    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      // getClass is compared instead of instanceof, so instances of different action classes never
      // compare equal, even when they hold the same arguments.
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment that = (ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment) object;
      // A never-set signUpData and one set to null give the same getter result. This presence
      // check is what makes those two instances unequal.
      if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
        return false;
      }
      if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
        return false;
      }
      // Key presence is checked before the value. An instance without a setIsReviewing call is
      // therefore unequal to one explicitly set to false, even though both produce the same Bundle
      // and the same hashCode.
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
      // Uses the 31-multiplier scheme over the getter values. Example: with signUpData null and
      // isReviewing true, result goes 1, then 31, then 962, then 29822 plus the action id.
      result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
      result = 31 * result + (getIsReviewing() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Prints through the getters, so a never-set isReviewing shows as false and a missing
     * signUpData shows as null.
     */
    @Override
    public String toString() {
      return "ActionSignUpReviewInformationsFragmentToSignUpEstablishmentNameFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }

    /**
     * Returns the R.id resource of this action; the NavController uses it to look up the action in
     * the navigation graph.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_signUpReviewInformationsFragment_to_signUpEstablishmentNameFragment;
    }
  }

  /**
   * Here signUpData is required. The constructor stores it and the setter can only replace it,
   * never clear it, so the key is always present.
   */
  public static class ActionSignUpReviewInformationsFragmentToSignUpNameFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so instances come only from the outer factory, which passes its argument through
     * unchanged.
     */
    private ActionSignUpReviewInformationsFragmentToSignUpNameFragment(@NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    /**
     * Replaces the stored data. A null argument throws before the put runs, so the previous value
     * stays in place.
     */
    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpNameFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    /**
     * Only this setter writes isReviewing; until it is called, both getArguments and the getter
     * report false.
     */
    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpNameFragment setIsReviewing(
        boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is always present because the constructor stored it, so no branch writes a null
      // signUpData. Because the value is non-null, the type alone picks Parcelable, Serializable
      // or the exception.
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
        // Same default as the establishment-name action: the destination always finds isReviewing
        // in the Bundle.
        __result.putBoolean("isReviewing", false);
      }
      return __result;
    }

    /**
     * Non-null is guaranteed because both writers of this key reject null.
     */
    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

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
      ActionSignUpReviewInformationsFragmentToSignUpNameFragment that = (ActionSignUpReviewInformationsFragmentToSignUpNameFragment) object;
      // For this class both sides always have signUpData present, so the value comparison that
      // follows decides.
      if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
        return false;
      }
      if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
        return false;
      }
      // Presence still matters for isReviewing: an unset flag and an explicit false make two
      // instances unequal.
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
      // Adds 1 or 0 for the flag, so flipping isReviewing changes the final hash by exactly 31
      // once the last step multiplies by 31 and adds the action id.
      result = 31 * result + (getIsReviewing() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    /**
     * Output names this action class and its action id, which helps when comparing logged
     * navigation requests.
     */
    @Override
    public String toString() {
      return "ActionSignUpReviewInformationsFragmentToSignUpNameFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }

    /**
     * Each action class returns its own constant here, which keeps the class check and the
     * action-id check in equals consistent.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_signUpReviewInformationsFragment_to_signUpNameFragment;
    }
  }

  /**
   * Follows the same argument rules as the name action: signUpData is required at construction and
   * on replacement, and isReviewing is optional with a default of false.
   */
  public static class ActionSignUpReviewInformationsFragmentToSignUpEmailFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Rejects null before storing it, so getSignUpData never returns null for this action.
     */
    private ActionSignUpReviewInformationsFragmentToSignUpEmailFragment(@NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    /**
     * Each successful call replaces the stored value; the chained return lets callers set both
     * arguments in one expression.
     */
    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpEmailFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    /**
     * Storing the flag makes its key present, which equals then takes into account.
     */
    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpEmailFragment setIsReviewing(
        boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // This condition always holds because the constructor stored the key; the branches below
      // depend only on the ApiPartnerSignUp type.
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

    /**
     * Returns the object stored in the map, the same reference that getArguments writes into the
     * Bundle.
     */
    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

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
      ActionSignUpReviewInformationsFragmentToSignUpEmailFragment that = (ActionSignUpReviewInformationsFragmentToSignUpEmailFragment) object;
      // Presence is the same on both sides here, so the signUpData values decide this part of the
      // comparison.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // The null test is kept, but signUpData cannot be null in this class, so its hashCode always
      // contributes.
      result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
      result = 31 * result + (getIsReviewing() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Shows isReviewing as false when it was never set, matching what getArguments writes.
      return "ActionSignUpReviewInformationsFragmentToSignUpEmailFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }

    /**
     * This action id is what sends the navigation to the email step.
     */
    @Override
    @IdRes
    public int getActionId() {
      return R.id.action_signUpReviewInformationsFragment_to_signUpEmailFragment;
    }
  }

  /**
   * Same shape and rules as the email action, with only the class and action id differing.
   */
  public static class ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private constructor; it is reached through the outer factory and rejects null signUpData.
     */
    private ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    /**
     * A null argument throws and keeps the earlier value. Any non-null value overwrites it.
     */
    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment setIsReviewing(
        boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Always true for this action because the key is set at construction, so no null fallback
      // follows.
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

    /**
     * Non-null by construction, because both the constructor and the setter reject null.
     */
    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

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
      ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment that = (ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment) object;
      // Both sides always hold the key, so this check cannot by itself reject an instance of this
      // class.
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
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      // Same hash recipe as the other actions. Equal instances produce equal results because
      // equals compares the same three values.
      result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
      result = 31 * result + (getIsReviewing() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignUpReviewInformationsFragmentToSignUpPhoneNumberFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // This action id targets the phone-number step of the sign-up graph.
      return R.id.action_signUpReviewInformationsFragment_to_signUpPhoneNumberFragment;
    }
  }

  /**
   * Final action class, with the same required signUpData and optional isReviewing as the three
   * before it.
   */
  public static class ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Throws IllegalArgumentException on null, so the returned instance always holds sign-up data.
     */
    private ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
    }

    /**
     * Validates before storing, so a failed call leaves the object unchanged.
     */
    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment setSignUpData(
        @NonNull ApiPartnerSignUp signUpData) {
      if (signUpData == null) {
        throw new IllegalArgumentException("Argument \"signUpData\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("signUpData", signUpData);
      return this;
    }

    @NonNull
    public ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment setIsReviewing(
        boolean isReviewing) {
      this.arguments.put("isReviewing", isReviewing);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // The key is present from construction, so whether the value is stored as Parcelable or
      // Serializable depends only on the ApiPartnerSignUp type.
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

    @NonNull
    public ApiPartnerSignUp getSignUpData() {
      return (ApiPartnerSignUp) arguments.get("signUpData");
    }

    /**
     * Returns false until setIsReviewing runs. After that it returns the last value set.
     */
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
      ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment that = (ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment) object;
      if (arguments.containsKey("signUpData") != that.arguments.containsKey("signUpData")) {
        return false;
      }
      if (getSignUpData() != null ? !getSignUpData().equals(that.getSignUpData()) : that.getSignUpData() != null) {
        return false;
      }
      // An explicit false and a never-set flag differ here even though the Bundles match.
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
      // signUpData's own hashCode feeds the first step, so two instances whose data objects are
      // equal but hash differently would break the hash contract.
      result = 31 * result + (getSignUpData() != null ? getSignUpData().hashCode() : 0);
      result = 31 * result + (getIsReviewing() ? 1 : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionSignUpReviewInformationsFragmentToSignUpPasswordFragment(actionId=" + getActionId() + "){"
          + "signUpData=" + getSignUpData()
          + ", isReviewing=" + getIsReviewing()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // This action id targets the password step.
      return R.id.action_signUpReviewInformationsFragment_to_signUpPasswordFragment;
    }
  }
}
