/*
 * Holds the three arguments of the edit-chosen-service bottom sheet in one map keyed by argument
 * name: a RequestService, a local string and an int position. Instances come from fromBundle or
 * fromSavedStateHandle, which reject a missing key, or from the Builder, whose constructors fill
 * every key, so every instance holds all three entries. toBundle and toSavedStateHandle write the
 * same keys back out. The nested Builder can start from an existing instance so single values can
 * be changed before build.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.models.RequestService;

import java.io.Serializable;
import java.util.HashMap;

public class EditChoosedReqServiceBottomSheetArgs implements NavArgs {
  /**
   * Raw map from argument name to value; the getters cast entries back to their types, and equals,
   * hashCode and toString read through those getters.
   */
  private final HashMap arguments = new HashMap();

  private EditChoosedReqServiceBottomSheetArgs() {
  }

  /**
   * Copies the builder's entries into this instance's own map, so later setter calls on the
   * Builder do not change args already built.
   */
  private EditChoosedReqServiceBottomSheetArgs(HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static EditChoosedReqServiceBottomSheetArgs fromBundle(@NonNull Bundle bundle) {
    EditChoosedReqServiceBottomSheetArgs __result = new EditChoosedReqServiceBottomSheetArgs();
    // Sets the class loader before reading, so the bundle can unparcel the app's RequestService
    // class when get is called below.
    bundle.setClassLoader(EditChoosedReqServiceBottomSheetArgs.class.getClassLoader());
    if (bundle.containsKey("choosedService")) {
      // Checked at run time: if RequestService is neither Parcelable nor Serializable, the bundle
      // could not carry it, so an UnsupportedOperationException is thrown instead of reading.
      if (Parcelable.class.isAssignableFrom(RequestService.class) || Serializable.class.isAssignableFrom(RequestService.class)) {
        RequestService choosedService = (RequestService) bundle.get("choosedService");
        // A present key holding a null value is rejected like a missing key, but with a different
        // message.
        if (choosedService == null) {
          throw new IllegalArgumentException("Argument \"choosedService\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("choosedService", choosedService);
      } else {
        throw new UnsupportedOperationException(RequestService.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"choosedService\" is missing and does not have an android:defaultValue");
    }
    // For local and position only the key's presence is checked; the stored value is taken as it
    // is.
    if (bundle.containsKey("local")) {
      String local;
      local = bundle.getString("local");
      __result.arguments.put("local", local);
    } else {
      throw new IllegalArgumentException("Required argument \"local\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("position")) {
      int position;
      position = bundle.getInt("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static EditChoosedReqServiceBottomSheetArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    EditChoosedReqServiceBottomSheetArgs __result = new EditChoosedReqServiceBottomSheetArgs();
    // Reads the same three keys with the same rules as fromBundle, taking typed values from the
    // handle instead of unparcelling them from a bundle.
    if (savedStateHandle.contains("choosedService")) {
      RequestService choosedService;
      choosedService = savedStateHandle.get("choosedService");
      if (choosedService == null) {
        throw new IllegalArgumentException("Argument \"choosedService\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("choosedService", choosedService);
    } else {
      throw new IllegalArgumentException("Required argument \"choosedService\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("local")) {
      String local;
      local = savedStateHandle.get("local");
      __result.arguments.put("local", local);
    } else {
      throw new IllegalArgumentException("Required argument \"local\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("position")) {
      int position;
      // The handle hands back a boxed Integer, which is unboxed into the int here.
      position = savedStateHandle.get("position");
      __result.arguments.put("position", position);
    } else {
      throw new IllegalArgumentException("Required argument \"position\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RequestService getChoosedService() {
    return (RequestService) arguments.get("choosedService");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public String getLocal() {
    return (String) arguments.get("local");
  }

  @SuppressWarnings("unchecked")
  public int getPosition() {
    // Unboxes the stored Integer; every instance holds this key with a non-null value, because
    // each path stores a primitive int.
    return (int) arguments.get("position");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each key is written only if present; since every instance holds all three, all three are
    // written, under the same names fromBundle reads.
    if (arguments.containsKey("choosedService")) {
      RequestService choosedService = (RequestService) arguments.get("choosedService");
      // Parcelable is preferred over Serializable; a null value also takes the Parcelable branch,
      // where casting null simply yields null.
      if (Parcelable.class.isAssignableFrom(RequestService.class) || choosedService == null) {
        __result.putParcelable("choosedService", Parcelable.class.cast(choosedService));
      } else if (Serializable.class.isAssignableFrom(RequestService.class)) {
        __result.putSerializable("choosedService", Serializable.class.cast(choosedService));
      } else {
        throw new UnsupportedOperationException(RequestService.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("local")) {
      String local = (String) arguments.get("local");
      __result.putString("local", local);
    }
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.putInt("position", position);
    }
    return __result;
  }

  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Same branching as toBundle, writing into a new SavedStateHandle instead of a Bundle.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("choosedService")) {
      RequestService choosedService = (RequestService) arguments.get("choosedService");
      if (Parcelable.class.isAssignableFrom(RequestService.class) || choosedService == null) {
        __result.set("choosedService", Parcelable.class.cast(choosedService));
      } else if (Serializable.class.isAssignableFrom(RequestService.class)) {
        __result.set("choosedService", Serializable.class.cast(choosedService));
      } else {
        throw new UnsupportedOperationException(RequestService.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("local")) {
      String local = (String) arguments.get("local");
      __result.set("local", local);
    }
    if (arguments.containsKey("position")) {
      int position = (int) arguments.get("position");
      __result.set("position", position);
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
    EditChoosedReqServiceBottomSheetArgs that = (EditChoosedReqServiceBottomSheetArgs) object;
    // Key presence is compared before values, so an instance lacking a key differs from one
    // holding it even when both getters would return null.
    if (arguments.containsKey("choosedService") != that.arguments.containsKey("choosedService")) {
      return false;
    }
    if (getChoosedService() != null ? !getChoosedService().equals(that.getChoosedService()) : that.getChoosedService() != null) {
      return false;
    }
    if (arguments.containsKey("local") != that.arguments.containsKey("local")) {
      return false;
    }
    if (getLocal() != null ? !getLocal().equals(that.getLocal()) : that.getLocal() != null) {
      return false;
    }
    if (arguments.containsKey("position") != that.arguments.containsKey("position")) {
      return false;
    }
    // Position is compared as a plain int after unboxing.
    if (getPosition() != that.getPosition()) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // Uses the usual 31-multiplier combination; for a null service, a null local and position 2
    // the result is 31*(31*(31*1+0)+0)+2 = 29793, and larger hashes wrap around in int arithmetic.
    int result = 1;
    result = 31 * result + (getChoosedService() != null ? getChoosedService().hashCode() : 0);
    result = 31 * result + (getLocal() != null ? getLocal().hashCode() : 0);
    result = 31 * result + getPosition();
    return result;
  }

  @Override
  public String toString() {
    return "EditChoosedReqServiceBottomSheetArgs{"
        + "choosedService=" + getChoosedService()
        + ", local=" + getLocal()
        + ", position=" + getPosition()
        + "}";
  }

  /**
   * Lets callers start either from fresh values or from an existing args instance, change single
   * entries and then build a new instance, which has no setters of its own.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Only choosedService is null-checked; local and position are stored as given.
     */
    public Builder(@NonNull RequestService choosedService, @NonNull String local, int position) {
      if (choosedService == null) {
        throw new IllegalArgumentException("Argument \"choosedService\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("choosedService", choosedService);
      this.arguments.put("local", local);
      this.arguments.put("position", position);
    }

    /**
     * Copies the original's entries, so setters here leave the original untouched; the values
     * themselves are shared, not cloned.
     */
    public Builder(@NonNull EditChoosedReqServiceBottomSheetArgs original) {
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public EditChoosedReqServiceBottomSheetArgs build() {
      EditChoosedReqServiceBottomSheetArgs result = new EditChoosedReqServiceBottomSheetArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setChoosedService(@NonNull RequestService choosedService) {
      if (choosedService == null) {
        throw new IllegalArgumentException("Argument \"choosedService\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("choosedService", choosedService);
      return this;
    }

    @NonNull
    public Builder setLocal(@NonNull String local) {
      // Unlike setChoosedService, this setter makes no null check.
      this.arguments.put("local", local);
      return this;
    }

    @NonNull
    public Builder setPosition(int position) {
      this.arguments.put("position", position);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RequestService getChoosedService() {
      return (RequestService) arguments.get("choosedService");
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public String getLocal() {
      return (String) arguments.get("local");
    }

    @SuppressWarnings("unchecked")
    public int getPosition() {
      return (int) arguments.get("position");
    }
  }
}
