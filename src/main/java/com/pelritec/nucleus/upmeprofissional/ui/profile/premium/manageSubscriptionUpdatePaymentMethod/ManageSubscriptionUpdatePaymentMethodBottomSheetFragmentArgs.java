/*
 * Holds the two boolean navigation arguments, callUpdatePlanOnSuccess and forceBoletoDisabled, for
 * the payment-method bottom sheet, and converts them between a Bundle, a SavedStateHandle and a
 * string-keyed map. fromBundle and fromSavedStateHandle read each key and store false when it is
 * absent, so instances made that way always carry both entries. toBundle and toSavedStateHandle
 * write both keys back with the same false default. Builder collects values through chained
 * setters, and build copies its map into a new instance. Because the constructors are private,
 * fromBundle, fromSavedStateHandle and Builder.build are the only ways to obtain an instance.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.manageSubscriptionUpdatePaymentMethod;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs implements NavArgs {
  /**
   * Keyed by the same argument names used in the Bundle and SavedStateHandle; the values are boxed
   * Booleans that the getters unbox with a cast.
   */
  private final HashMap arguments = new HashMap();

  private ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs() {
  }

  @SuppressWarnings("unchecked")
  private ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs(HashMap argumentsMap) {
    // putAll copies the entries, so later setter calls on the Builder that supplied the map do not
    // change this instance.
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs fromBundle(Bundle bundle) {
    ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs __result = new ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs();
    // Set before the first containsKey, so any contents the Bundle still has to unparcel are
    // resolved with this class's loader.
    bundle.setClassLoader(ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs.class.getClassLoader());
    // A missing key falls back to false instead of failing; for example, an empty Bundle yields
    // callUpdatePlanOnSuccess=false and forceBoletoDisabled=false.
    if (bundle.containsKey("callUpdatePlanOnSuccess")) {
      boolean callUpdatePlanOnSuccess;
      callUpdatePlanOnSuccess = bundle.getBoolean("callUpdatePlanOnSuccess");
      __result.arguments.put("callUpdatePlanOnSuccess", callUpdatePlanOnSuccess);
    } else {
      __result.arguments.put("callUpdatePlanOnSuccess", false);
    }
    if (bundle.containsKey("forceBoletoDisabled")) {
      boolean forceBoletoDisabled;
      forceBoletoDisabled = bundle.getBoolean("forceBoletoDisabled");
      __result.arguments.put("forceBoletoDisabled", forceBoletoDisabled);
    } else {
      __result.arguments.put("forceBoletoDisabled", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs __result = new ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs();
    // Mirrors fromBundle: for each key, contains decides between the stored value and the false
    // default.
    if (savedStateHandle.contains("callUpdatePlanOnSuccess")) {
      boolean callUpdatePlanOnSuccess;
      // get is generic, so the stored value is unboxed to boolean on assignment.
      callUpdatePlanOnSuccess = savedStateHandle.get("callUpdatePlanOnSuccess");
      __result.arguments.put("callUpdatePlanOnSuccess", callUpdatePlanOnSuccess);
    } else {
      __result.arguments.put("callUpdatePlanOnSuccess", false);
    }
    if (savedStateHandle.contains("forceBoletoDisabled")) {
      boolean forceBoletoDisabled;
      forceBoletoDisabled = savedStateHandle.get("forceBoletoDisabled");
      __result.arguments.put("forceBoletoDisabled", forceBoletoDisabled);
    } else {
      __result.arguments.put("forceBoletoDisabled", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getCallUpdatePlanOnSuccess() {
    // Instances from fromBundle or fromSavedStateHandle always hold this key; one built from a
    // Builder holds it only if the matching setter was called.
    return (boolean) arguments.get("callUpdatePlanOnSuccess");
  }

  @SuppressWarnings("unchecked")
  public boolean getForceBoletoDisabled() {
    return (boolean) arguments.get("forceBoletoDisabled");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Both keys are always written, with false for an absent entry, so fromBundle on the result
    // reproduces this instance's values.
    if (arguments.containsKey("callUpdatePlanOnSuccess")) {
      boolean callUpdatePlanOnSuccess = (boolean) arguments.get("callUpdatePlanOnSuccess");
      __result.putBoolean("callUpdatePlanOnSuccess", callUpdatePlanOnSuccess);
    } else {
      __result.putBoolean("callUpdatePlanOnSuccess", false);
    }
    if (arguments.containsKey("forceBoletoDisabled")) {
      boolean forceBoletoDisabled = (boolean) arguments.get("forceBoletoDisabled");
      __result.putBoolean("forceBoletoDisabled", forceBoletoDisabled);
    } else {
      __result.putBoolean("forceBoletoDisabled", false);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    // Same layout as toBundle but stored in a new SavedStateHandle, so fromSavedStateHandle on the
    // result returns the same two flags.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("callUpdatePlanOnSuccess")) {
      boolean callUpdatePlanOnSuccess = (boolean) arguments.get("callUpdatePlanOnSuccess");
      __result.set("callUpdatePlanOnSuccess", callUpdatePlanOnSuccess);
    } else {
      __result.set("callUpdatePlanOnSuccess", false);
    }
    if (arguments.containsKey("forceBoletoDisabled")) {
      boolean forceBoletoDisabled = (boolean) arguments.get("forceBoletoDisabled");
      __result.set("forceBoletoDisabled", forceBoletoDisabled);
    } else {
      __result.set("forceBoletoDisabled", false);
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
    ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs that = (ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs) object;
    // Two instances are equal only if each key is present in both or absent in both, and the
    // unboxed values match.
    if (arguments.containsKey("callUpdatePlanOnSuccess") != that.arguments.containsKey("callUpdatePlanOnSuccess")) {
      return false;
    }
    if (getCallUpdatePlanOnSuccess() != that.getCallUpdatePlanOnSuccess()) {
      return false;
    }
    if (arguments.containsKey("forceBoletoDisabled") != that.arguments.containsKey("forceBoletoDisabled")) {
      return false;
    }
    if (getForceBoletoDisabled() != that.getForceBoletoDisabled()) {
      return false;
    }
    return true;
  }

  @Override
  @SuppressWarnings("unchecked")
  public int hashCode() {
    int result = 1;
    // Folds the flags into a 31-based hash: both true gives 31*1+1=32, then 31*32+1=993; both
    // false gives 31, then 961. Equal instances have equal flags, so their hashes match.
    result = 31 * result + (getCallUpdatePlanOnSuccess() ? 1 : 0);
    result = 31 * result + (getForceBoletoDisabled() ? 1 : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs{"
        + "callUpdatePlanOnSuccess=" + getCallUpdatePlanOnSuccess()
        + ", forceBoletoDisabled=" + getForceBoletoDisabled()
        + "}";
  }

  /**
   * Mutable collector for building an instance in code; it starts with no entries, so set each
   * flag before reading it back through a getter.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder() {
    }

    @SuppressWarnings("unchecked")
    public Builder(ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs original) {
      // Copies the entries of an existing instance, so the copy can be changed without altering
      // the original.
      this.arguments.putAll(original.arguments);
    }

    @SuppressWarnings("unchecked")
    public ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs build() {
      // The constructor copies the map, so this Builder can still be changed and built again
      // without affecting the result.
      ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs result = new ManageSubscriptionUpdatePaymentMethodBottomSheetFragmentArgs(arguments);
      return result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setCallUpdatePlanOnSuccess(boolean callUpdatePlanOnSuccess) {
      // Returns this Builder so the setters can be chained.
      this.arguments.put("callUpdatePlanOnSuccess", callUpdatePlanOnSuccess);
      return this;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public Builder setForceBoletoDisabled(boolean forceBoletoDisabled) {
      this.arguments.put("forceBoletoDisabled", forceBoletoDisabled);
      return this;
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getCallUpdatePlanOnSuccess() {
      return (boolean) arguments.get("callUpdatePlanOnSuccess");
    }

    @SuppressWarnings({"unchecked","GetterOnBuilder"})
    public boolean getForceBoletoDisabled() {
      return (boolean) arguments.get("forceBoletoDisabled");
    }
  }
}
