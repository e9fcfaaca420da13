/*
 * Holds the single required "modeKey" argument, a ConfirmPasswordMode, for the confirm-password
 * screen. It converts that argument between a HashMap, a Bundle and a SavedStateHandle. fromBundle
 * and fromSavedStateHandle read and check the key, getModeKey returns it, and toBundle and
 * toSavedStateHandle write it back out, choosing Parcelable or Serializable storage. The nested
 * Builder fills its own map and passes it to the private constructor, which copies it, so each
 * built instance owns a separate map. Equality and hashing look only at the "modeKey" entry.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.password;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.io.Serializable;
import java.util.HashMap;

public class ConfirmPasswordFragmentArgs implements NavArgs {
  /**
   * Keyed by argument name, and only "modeKey" is ever stored here. Every path in this class that
   * puts it rejects null, so a parsed or built instance always holds a non-null mode.
   */
  private final HashMap arguments = new HashMap();

  private ConfirmPasswordFragmentArgs() {
  }

  /**
   * putAll copies the builder's entries into this instance's own map, so later setModeKey calls on
   * the same Builder do not change an instance that was already built.
   */
  private ConfirmPasswordFragmentArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  public static ConfirmPasswordFragmentArgs fromBundle(Bundle bundle) {
    ConfirmPasswordFragmentArgs __result = new ConfirmPasswordFragmentArgs();
    // The class loader is set before any read so that a Parcelable or Serializable mode stored in
    // the bundle can be resolved to the app's class when it is unpacked.
    bundle.setClassLoader(ConfirmPasswordFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("modeKey")) {
      // The type check runs before the read. If ConfirmPasswordMode is neither Parcelable nor
      // Serializable, the method throws UnsupportedOperationException instead of reading.
      if (Parcelable.class.isAssignableFrom(ConfirmPasswordMode.class) || Serializable.class.isAssignableFrom(ConfirmPasswordMode.class)) {
        ConfirmPasswordMode modeKey = (ConfirmPasswordMode) bundle.get("modeKey");
        // A key that is present but holds null is rejected just like a missing key, only with a
        // different message.
        if (modeKey == null) {
          throw new IllegalArgumentException("Argument \"modeKey\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("modeKey", modeKey);
      } else {
        throw new UnsupportedOperationException(ConfirmPasswordMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"modeKey\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public static ConfirmPasswordFragmentArgs fromSavedStateHandle(SavedStateHandle savedStateHandle) {
    ConfirmPasswordFragmentArgs __result = new ConfirmPasswordFragmentArgs();
    // Unlike fromBundle, this makes no Parcelable/Serializable check and casts the stored value
    // directly, so a value of another type fails with ClassCastException.
    if (savedStateHandle.contains("modeKey")) {
      ConfirmPasswordMode modeKey;
      modeKey = (ConfirmPasswordMode) savedStateHandle.get("modeKey");
      if (modeKey == null) {
        throw new IllegalArgumentException("Argument \"modeKey\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("modeKey", modeKey);
    } else {
      throw new IllegalArgumentException("Required argument \"modeKey\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public ConfirmPasswordMode getModeKey() {
    // The raw map forces an unchecked cast. The returned object is the same reference that was
    // stored, not a copy.
    return (ConfirmPasswordMode) arguments.get("modeKey");
  }

  @SuppressWarnings("unchecked")
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("modeKey")) {
      ConfirmPasswordMode modeKey = (ConfirmPasswordMode) arguments.get("modeKey");
      // Parcelable takes priority when the type implements both interfaces. The null test sends a
      // null mode to putParcelable, which stores a null entry instead of reaching the Serializable
      // branch.
      if (Parcelable.class.isAssignableFrom(ConfirmPasswordMode.class) || modeKey == null) {
        __result.putParcelable("modeKey", (Parcelable) Parcelable.class.cast(modeKey));
      } else if (Serializable.class.isAssignableFrom(ConfirmPasswordMode.class)) {
        __result.putSerializable("modeKey", (Serializable) Serializable.class.cast(modeKey));
      } else {
        throw new UnsupportedOperationException(ConfirmPasswordMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("modeKey")) {
      ConfirmPasswordMode modeKey = (ConfirmPasswordMode) arguments.get("modeKey");
      // This uses the same storage choice as toBundle, written into a fresh SavedStateHandle. An
      // instance without "modeKey" yields an empty handle.
      if (Parcelable.class.isAssignableFrom(ConfirmPasswordMode.class) || modeKey == null) {
        __result.set("modeKey", (Parcelable) Parcelable.class.cast(modeKey));
      } else if (Serializable.class.isAssignableFrom(ConfirmPasswordMode.class)) {
        __result.set("modeKey", (Serializable) Serializable.class.cast(modeKey));
      } else {
        throw new UnsupportedOperationException(ConfirmPasswordMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    ConfirmPasswordFragmentArgs that = (ConfirmPasswordFragmentArgs) object;
    // Key presence is compared first, so an instance lacking "modeKey" never equals one that holds
    // it.
    if (arguments.containsKey("modeKey") != that.arguments.containsKey("modeKey")) {
      return false;
    }
    // The value comparison delegates to ConfirmPasswordMode.equals, with two nulls counted as
    // equal.
    if (getModeKey() != null ? !getModeKey().equals(that.getModeKey()) : that.getModeKey() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // Example: a mode whose hashCode is 7 gives 31 * 1 + 7 = 38, and an absent or null mode gives
    // 31.
    result = 31 * result + (getModeKey() != null ? getModeKey().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "ConfirmPasswordFragmentArgs{"
        + "modeKey=" + getModeKey()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Copies the entries of an existing instance so that a changed copy can be built without
     * touching the original.
     */
    public Builder(ConfirmPasswordFragmentArgs original) {
      this.arguments.putAll(original.arguments);
    }

    public Builder(ConfirmPasswordMode modeKey) {
      if (modeKey == null) {
        throw new IllegalArgumentException("Argument \"modeKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("modeKey", modeKey);
    }

    public ConfirmPasswordFragmentArgs build() {
      // Each build call creates a new instance with its own copy of the map, so one Builder can
      // produce several independent instances.
      ConfirmPasswordFragmentArgs result = new ConfirmPasswordFragmentArgs(arguments);
      return result;
    }

    public Builder setModeKey(ConfirmPasswordMode modeKey) {
      if (modeKey == null) {
        throw new IllegalArgumentException("Argument \"modeKey\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("modeKey", modeKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    public ConfirmPasswordMode getModeKey() {
      return (ConfirmPasswordMode) arguments.get("modeKey");
    }
  }
}
