/*
 * Carries the single required Picture argument, stored under the key "item", between a navigation
 * Bundle or SavedStateHandle and the add-and-edit fragment. fromBundle and fromSavedStateHandle
 * read the key and throw IllegalArgumentException when it is absent, while toBundle and
 * toSavedStateHandle write it back under the same key. Builder keeps its own map, which build
 * copies into a new instance. A key that is present but holds null is stored and returned as is,
 * since no factory or Builder method here checks for null.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery.addAndEditGalleryItem;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.models.Picture;

import java.io.Serializable;
import java.util.HashMap;

public class AddAndEditGalleryItemFragmentArgs implements NavArgs {
  /**
   * Untyped map, so a missing key can be told apart from a key holding null; equals relies on that
   * difference.
   */
  private final HashMap arguments = new HashMap();

  private AddAndEditGalleryItemFragmentArgs() {
  }

  private AddAndEditGalleryItemFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AddAndEditGalleryItemFragmentArgs fromBundle(@NonNull Bundle bundle) {
    AddAndEditGalleryItemFragmentArgs __result = new AddAndEditGalleryItemFragmentArgs();
    // Sets the class loader before the first read so the Bundle can unparcel Picture using the
    // app's classes; without it the Picture class may not be found.
    bundle.setClassLoader(AddAndEditGalleryItemFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("item")) {
      // This test depends only on the Picture type, not on the stored value, so for a given
      // Picture class it always takes the same branch.
      if (Parcelable.class.isAssignableFrom(Picture.class) || Serializable.class.isAssignableFrom(Picture.class)) {
        // A present key that maps to null is accepted here and stored as null.
        Picture item = (Picture) bundle.get("item");
        __result.arguments.put("item", item);
      } else {
        throw new UnsupportedOperationException(Picture.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static AddAndEditGalleryItemFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    AddAndEditGalleryItemFragmentArgs __result = new AddAndEditGalleryItemFragmentArgs();
    // SavedStateHandle keeps objects rather than parcels, so no class loader or type check is
    // needed before the read.
    if (savedStateHandle.contains("item")) {
      Picture item = savedStateHandle.get("item");
      __result.arguments.put("item", item);
    } else {
      throw new IllegalArgumentException("Required argument \"item\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Picture getItem() {
    return (Picture) arguments.get("item");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("item")) {
      Picture item = (Picture) arguments.get("item");
      // A null item takes the Parcelable branch because casting null succeeds; otherwise
      // Parcelable is used when Picture implements it, with Serializable as the fallback.
      if (Parcelable.class.isAssignableFrom(Picture.class) || item == null) {
        __result.putParcelable("item", Parcelable.class.cast(item));
      } else if (Serializable.class.isAssignableFrom(Picture.class)) {
        __result.putSerializable("item", Serializable.class.cast(item));
      } else {
        throw new UnsupportedOperationException(Picture.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("item")) {
      Picture item = (Picture) arguments.get("item");
      if (Parcelable.class.isAssignableFrom(Picture.class) || item == null) {
        __result.set("item", Parcelable.class.cast(item));
      } else if (Serializable.class.isAssignableFrom(Picture.class)) {
        __result.set("item", Serializable.class.cast(item));
      } else {
        throw new UnsupportedOperationException(Picture.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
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
    AddAndEditGalleryItemFragmentArgs that = (AddAndEditGalleryItemFragmentArgs) object;
    // Needed because an absent key and a key mapped to null both make getItem return null.
    if (arguments.containsKey("item") != that.arguments.containsKey("item")) {
      return false;
    }
    if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    int result = 1;
    // For example, an item whose hashCode is 5 gives 31 * 1 + 5 = 36, and a null or missing item
    // gives 31.
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "AddAndEditGalleryItemFragmentArgs{"
        + "item=" + getItem()
        + "}";
  }

  public static final class Builder {
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull Picture item) {
      this.arguments.put("item", item);
    }

    public Builder(@NonNull AddAndEditGalleryItemFragmentArgs original) {
      // Copies the original's map entries, so later setItem calls change only the builder, while
      // the same Picture object is shared.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public AddAndEditGalleryItemFragmentArgs build() {
      // The constructor copies the builder's map, so reusing the builder afterwards leaves the
      // built args unchanged.
      AddAndEditGalleryItemFragmentArgs result = new AddAndEditGalleryItemFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setItem(@NonNull Picture item) {
      this.arguments.put("item", item);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public Picture getItem() {
      return (Picture) arguments.get("item");
    }
  }
}
