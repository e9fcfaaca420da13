/*
 * Carries the single required "apiChangePhoneNumber" argument, an ApiChangePhoneNumber object,
 * into the phone-number code screen. It converts that argument between a HashMap, a Bundle and a
 * SavedStateHandle. fromBundle and fromSavedStateHandle read and validate the key, the getter
 * returns it, and toBundle and toSavedStateHandle write it back, choosing Parcelable or
 * Serializable storage from the type's interfaces. The Builder collects the value into its own
 * map, and build copies that map into a new instance. Equality and hashing depend only on this one
 * value, through ApiChangePhoneNumber's own equals and hashCode.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.phoneNumber;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.dto.api.ApiChangePhoneNumber;

import java.io.Serializable;
import java.util.HashMap;

public class ChangePhoneNumberCodeFragmentArgs implements NavArgs {
  /**
   * Only the "apiChangePhoneNumber" entry is ever stored, and every path here that puts it rejects
   * null.
   */
  private final HashMap arguments = new HashMap();

  private ChangePhoneNumberCodeFragmentArgs() {
  }

  /**
   * Copies the builder's map so the new instance does not share it. The stored object itself is
   * the same reference, not a copy.
   */
  private ChangePhoneNumberCodeFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ChangePhoneNumberCodeFragmentArgs fromBundle(Bundle bundle) {
    ChangePhoneNumberCodeFragmentArgs __result = new ChangePhoneNumberCodeFragmentArgs();
    // The app's class loader is set on the bundle first, because reading a Parcelable or
    // Serializable object needs it to resolve ApiChangePhoneNumber.
    bundle.setClassLoader(ChangePhoneNumberCodeFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("apiChangePhoneNumber")) {
      // This guard runs before the read. A type that is neither Parcelable nor Serializable makes
      // the method throw UnsupportedOperationException even when the key exists.
      if (Parcelable.class.isAssignableFrom(ApiChangePhoneNumber.class) || Serializable.class.isAssignableFrom(ApiChangePhoneNumber.class)) {
        // The untyped get followed by a cast handles either storage form that toBundle writes.
        ApiChangePhoneNumber apiChangePhoneNumber = (ApiChangePhoneNumber) bundle.get("apiChangePhoneNumber");
        // A null stored under the key is rejected the same way as a missing key, though with a
        // different message.
        if (apiChangePhoneNumber == null) {
          throw new IllegalArgumentException("Argument \"apiChangePhoneNumber\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("apiChangePhoneNumber", apiChangePhoneNumber);
      } else {
        throw new UnsupportedOperationException(ApiChangePhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"apiChangePhoneNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ChangePhoneNumberCodeFragmentArgs fromSavedStateHandle(
      SavedStateHandle savedStateHandle) {
    ChangePhoneNumberCodeFragmentArgs __result = new ChangePhoneNumberCodeFragmentArgs();
    // There is no interface check here, unlike in fromBundle. The value is cast straight from the
    // handle, so a stored object of another type throws ClassCastException.
    if (savedStateHandle.contains("apiChangePhoneNumber")) {
      ApiChangePhoneNumber apiChangePhoneNumber;
      apiChangePhoneNumber = (ApiChangePhoneNumber) savedStateHandle.get("apiChangePhoneNumber");
      if (apiChangePhoneNumber == null) {
        throw new IllegalArgumentException("Argument \"apiChangePhoneNumber\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("apiChangePhoneNumber", apiChangePhoneNumber);
    } else {
      throw new IllegalArgumentException("Required argument \"apiChangePhoneNumber\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public ApiChangePhoneNumber getApiChangePhoneNumber() {
    // This is an unchecked cast from the raw map. It returns the same object that was given to the
    // builder or read from the source.
    return (ApiChangePhoneNumber) arguments.get("apiChangePhoneNumber");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("apiChangePhoneNumber")) {
      ApiChangePhoneNumber apiChangePhoneNumber = (ApiChangePhoneNumber) arguments.get("apiChangePhoneNumber");
      // Parcelable wins when the type implements both interfaces. The null test sends a null value
      // to putParcelable, storing a null entry instead of reaching the Serializable branch.
      if (Parcelable.class.isAssignableFrom(ApiChangePhoneNumber.class) || apiChangePhoneNumber == null) {
        __result.putParcelable("apiChangePhoneNumber", (Parcelable) Parcelable.class.cast(apiChangePhoneNumber));
      } else if (Serializable.class.isAssignableFrom(ApiChangePhoneNumber.class)) {
        // Reached only for a non-null value whose type is Serializable but not Parcelable.
        __result.putSerializable("apiChangePhoneNumber", (Serializable) Serializable.class.cast(apiChangePhoneNumber));
      } else {
        throw new UnsupportedOperationException(ApiChangePhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    // A missing key leaves the new handle empty rather than throwing, unlike fromSavedStateHandle,
    // which requires the key.
    if (arguments.containsKey("apiChangePhoneNumber")) {
      ApiChangePhoneNumber apiChangePhoneNumber = (ApiChangePhoneNumber) arguments.get("apiChangePhoneNumber");
      // Uses the same Parcelable-first choice as toBundle and stores the object under the same key
      // that fromSavedStateHandle reads.
      if (Parcelable.class.isAssignableFrom(ApiChangePhoneNumber.class) || apiChangePhoneNumber == null) {
        __result.set("apiChangePhoneNumber", (Parcelable) Parcelable.class.cast(apiChangePhoneNumber));
      } else if (Serializable.class.isAssignableFrom(ApiChangePhoneNumber.class)) {
        __result.set("apiChangePhoneNumber", (Serializable) Serializable.class.cast(apiChangePhoneNumber));
      } else {
        throw new UnsupportedOperationException(ApiChangePhoneNumber.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ChangePhoneNumberCodeFragmentArgs that = (ChangePhoneNumberCodeFragmentArgs) object;
    // Comparing key presence first keeps an empty instance from equaling a filled one.
    if (arguments.containsKey("apiChangePhoneNumber") != that.arguments.containsKey("apiChangePhoneNumber")) {
      return false;
    }
    if (getApiChangePhoneNumber() != null ? !getApiChangePhoneNumber().equals(that.getApiChangePhoneNumber()) : that.getApiChangePhoneNumber() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a value whose hashCode is 100 gives 31 * 1 + 100 = 131, and without a value the
    // result is 31.
    result = 31 * result + (getApiChangePhoneNumber() != null ? getApiChangePhoneNumber().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ChangePhoneNumberCodeFragmentArgs{"
        + "apiChangePhoneNumber=" + getApiChangePhoneNumber()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull ApiChangePhoneNumber apiChangePhoneNumber) {
      if (apiChangePhoneNumber == null) {
        throw new IllegalArgumentException("Argument \"apiChangePhoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("apiChangePhoneNumber", apiChangePhoneNumber);
    }

    /**
     * Starts from an existing instance's entries, so a caller can change the value and build a new
     * instance while the original stays as it was.
     */
    public Builder(ChangePhoneNumberCodeFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public ChangePhoneNumberCodeFragmentArgs build() {
      // Each build copies the current map, so later setApiChangePhoneNumber calls on the same
      // Builder do not affect instances already built.
      ChangePhoneNumberCodeFragmentArgs result = new ChangePhoneNumberCodeFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setApiChangePhoneNumber(@NonNull ApiChangePhoneNumber apiChangePhoneNumber) {
      if (apiChangePhoneNumber == null) {
        throw new IllegalArgumentException("Argument \"apiChangePhoneNumber\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("apiChangePhoneNumber", apiChangePhoneNumber);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ApiChangePhoneNumber getApiChangePhoneNumber() {
      return (ApiChangePhoneNumber) arguments.get("apiChangePhoneNumber");
    }
  }
}
