/*
 * Holds the two navigation arguments of the add-and-edit-service screen, a combo flag and an
 * optional MyService to edit, in one untyped map keyed by argument name. Instances come from a
 * Bundle or a SavedStateHandle, where both keys are required, or from the Builder. The typed
 * getters read back from that map, and toBundle or toSavedStateHandle write it out again under the
 * same keys. equals, hashCode and toString all work from those same two values.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.models.MyService;

import java.io.Serializable;
import java.util.HashMap;

public class AddAndEditServiceFragmentArgs implements NavArgs {
  /**
   * Every public way of building an instance stores "isCombo" here, either directly or by copying
   * another instance's map; the unboxing getters rely on that.
   */
  private final HashMap arguments = new HashMap();

  private AddAndEditServiceFragmentArgs() {
  }

  private AddAndEditServiceFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddAndEditServiceFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddAndEditServiceFragmentArgs __result = new AddAndEditServiceFragmentArgs();
    // Sets the class loader before any read, so that a MyService stored in the bundle can be
    // rebuilt from this app's classes.
    bundle.setClassLoader(AddAndEditServiceFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("isCombo")) {
      boolean isCombo;
      isCombo = bundle.getBoolean("isCombo");
      __result.arguments.put("isCombo", isCombo);
    } else {
      throw new IllegalArgumentException("Required argument \"isCombo\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("serviceToEdit")) {
      MyService serviceToEdit;
      // This test looks only at the MyService type, so it gives the same answer on every call; a
      // null stored value still passes through the cast as null.
      if (Parcelable.class.isAssignableFrom(MyService.class) || Serializable.class.isAssignableFrom(MyService.class)) {
        serviceToEdit = (MyService) bundle.get("serviceToEdit");
      } else {
        throw new UnsupportedOperationException(MyService.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
      __result.arguments.put("serviceToEdit", serviceToEdit);
    } else {
      // A missing key throws even though the value may be null, so callers must put this key, with
      // null when there is nothing to edit.
      throw new IllegalArgumentException("Required argument \"serviceToEdit\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static AddAndEditServiceFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AddAndEditServiceFragmentArgs __result = new AddAndEditServiceFragmentArgs();
    if (savedStateHandle.contains("isCombo")) {
      boolean isCombo;
      // Unboxes the stored Boolean, so a null stored under this key throws NullPointerException
      // here instead of the IllegalArgumentException below.
      isCombo = savedStateHandle.get("isCombo");
      __result.arguments.put("isCombo", isCombo);
    } else {
      throw new IllegalArgumentException("Required argument \"isCombo\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("serviceToEdit")) {
      MyService serviceToEdit;
      // Unlike fromBundle, no Parcelable or Serializable check is made here; the stored value is
      // cast straight to MyService.
      serviceToEdit = savedStateHandle.get("serviceToEdit");
      __result.arguments.put("serviceToEdit", serviceToEdit);
    } else {
      throw new IllegalArgumentException("Required argument \"serviceToEdit\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public boolean getIsCombo() {
    // Unboxing is only reached after construction, and every construction path has already stored
    // this key.
    return (boolean) arguments.get("isCombo");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public MyService getServiceToEdit() {
    return (MyService) arguments.get("serviceToEdit");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("isCombo")) {
      boolean isCombo = (boolean) arguments.get("isCombo");
      __result.putBoolean("isCombo", isCombo);
    }
    if (arguments.containsKey("serviceToEdit")) {
      MyService serviceToEdit = (MyService) arguments.get("serviceToEdit");
      // A null service goes through putParcelable whatever MyService implements, so the key is
      // still written and a later fromBundle finds it. A non-null service is stored as Parcelable
      // if the type allows, otherwise as Serializable.
      if (Parcelable.class.isAssignableFrom(MyService.class) || serviceToEdit == null) {
        __result.putParcelable("serviceToEdit", (Parcelable) Parcelable.class.cast(serviceToEdit));
      } else if (Serializable.class.isAssignableFrom(MyService.class)) {
        __result.putSerializable("serviceToEdit", (Serializable) Serializable.class.cast(serviceToEdit));
      } else {
        throw new UnsupportedOperationException(MyService.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("isCombo")) {
      boolean isCombo = (boolean) arguments.get("isCombo");
      __result.set("isCombo", isCombo);
    }
    if (arguments.containsKey("serviceToEdit")) {
      MyService serviceToEdit = (MyService) arguments.get("serviceToEdit");
      if (Parcelable.class.isAssignableFrom(MyService.class) || serviceToEdit == null) {
        // Uses the same branch order as toBundle, so the service gets the same stored form in both
        // outputs.
        __result.set("serviceToEdit", (Parcelable) Parcelable.class.cast(serviceToEdit));
      } else if (Serializable.class.isAssignableFrom(MyService.class)) {
        __result.set("serviceToEdit", (Serializable) Serializable.class.cast(serviceToEdit));
      } else {
        throw new UnsupportedOperationException(MyService.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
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
    AddAndEditServiceFragmentArgs that = (AddAndEditServiceFragmentArgs) object;
    // Key presence is compared before the values, so an absent key and a stored null are kept
    // apart.
    if (arguments.containsKey("isCombo") != that.arguments.containsKey("isCombo")) {
      return false;
    }
    if (getIsCombo() != that.getIsCombo()) {
      return false;
    }
    if (arguments.containsKey("serviceToEdit") != that.arguments.containsKey("serviceToEdit")) {
      return false;
    }
    // Null-safe comparison that delegates to MyService.equals; two null services count as equal.
    if (getServiceToEdit() != null ? !getServiceToEdit().equals(that.getServiceToEdit()) : that.getServiceToEdit() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For isCombo true and a null service the steps give 31*1+1 = 32, then 31*32+0 = 992. Equal
    // instances get equal codes because the same two values feed both this method and equals.
    result = 31 * result + (getIsCombo() ? 1 : 0);
    result = 31 * result + (getServiceToEdit() != null ? getServiceToEdit().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddAndEditServiceFragmentArgs{"
        + "isCombo=" + getIsCombo()
        + ", serviceToEdit=" + getServiceToEdit()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(AddAndEditServiceFragmentArgs original) {
      // Copies the map entries, so setter calls on this builder leave original unchanged; the
      // MyService object itself is shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    public Builder(boolean isCombo, @Nullable MyService serviceToEdit) {
      this.arguments.put("isCombo", isCombo);
      this.arguments.put("serviceToEdit", serviceToEdit);
    }

    @NonNull
    public AddAndEditServiceFragmentArgs build() {
      // The private constructor copies the map again, so setters called on the builder afterward
      // do not reach the built object.
      AddAndEditServiceFragmentArgs result = new AddAndEditServiceFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setIsCombo(boolean isCombo) {
      this.arguments.put("isCombo", isCombo);
      return this;
    }

    @NonNull
    public Builder setServiceToEdit(@Nullable MyService serviceToEdit) {
      this.arguments.put("serviceToEdit", serviceToEdit);
      return this;
    }

    @SuppressWarnings("unchecked")
    public boolean getIsCombo() {
      return (boolean) arguments.get("isCombo");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public MyService getServiceToEdit() {
      return (MyService) arguments.get("serviceToEdit");
    }
  }
}
