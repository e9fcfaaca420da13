/*
 * Carries the required Picture argument under the key "item" for the gallery item detail bottom
 * sheet, converting between a navigation Bundle or SavedStateHandle and a typed holder. Every way
 * of building an instance rejects a null item: both factories throw IllegalArgumentException when
 * the key is missing or holds null, and Builder's constructor and setItem throw on null.
 * Builder(original) copies an instance that already passed these checks, so getItem on this class
 * never returns null. toBundle and toSavedStateHandle write the item back under the same key.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery.galleryItemDetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.models.Picture;

import java.io.Serializable;
import java.util.HashMap;

public class GalleryItemDetailBottomSheetFragmentArgs implements NavArgs {
  private final HashMap arguments = new HashMap();

  private GalleryItemDetailBottomSheetFragmentArgs() {
  }

  private GalleryItemDetailBottomSheetFragmentArgs(@NonNull HashMap argumentsMap) {
    this.arguments.putAll(argumentsMap);
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public static GalleryItemDetailBottomSheetFragmentArgs fromBundle(@NonNull Bundle bundle) {
    GalleryItemDetailBottomSheetFragmentArgs __result = new GalleryItemDetailBottomSheetFragmentArgs();
    // The Bundle needs the app's class loader to rebuild a parcelled Picture before the key is
    // read.
    bundle.setClassLoader(GalleryItemDetailBottomSheetFragmentArgs.class.getClassLoader());
    if (bundle.containsKey("item")) {
      if (Parcelable.class.isAssignableFrom(Picture.class) || Serializable.class.isAssignableFrom(Picture.class)) {
        Picture item = (Picture) bundle.get("item");
        // Checked after the read because containsKey is true even when the key maps to null.
        if (item == null) {
          throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
        }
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
  public static GalleryItemDetailBottomSheetFragmentArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    GalleryItemDetailBottomSheetFragmentArgs __result = new GalleryItemDetailBottomSheetFragmentArgs();
    if (savedStateHandle.contains("item")) {
      Picture item = savedStateHandle.get("item");
      // Uses the same null rule as fromBundle, so args restored from saved state keep the non-null
      // guarantee.
      if (item == null) {
        throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
      }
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
      // The test is on the Picture class, not on the value, so every call with a given Picture
      // type takes the same branch, preferring Parcelable and falling back to Serializable.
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
    GalleryItemDetailBottomSheetFragmentArgs that = (GalleryItemDetailBottomSheetFragmentArgs) object;
    // Every instance holds the key, so this check passes for any two instances, and equality rests
    // on Picture.equals below.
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
    // With a non-null item the result is 31 + item.hashCode(), so an item hashing to 7 gives 38.
    result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    return "GalleryItemDetailBottomSheetFragmentArgs{"
        + "item=" + getItem()
        + "}";
  }

  public static final class Builder {
    /**
     * Builder keeps its own map, which build copies again, so changing the builder after build
     * leaves the built args untouched.
     */
    private final HashMap arguments = new HashMap();

    public Builder(@NonNull Picture item) {
      if (item == null) {
        throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("item", item);
    }

    public Builder(@NonNull GalleryItemDetailBottomSheetFragmentArgs original) {
      // No null check is needed here: the original already holds a non-null item, and its map
      // entries are copied into this builder.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public GalleryItemDetailBottomSheetFragmentArgs build() {
      GalleryItemDetailBottomSheetFragmentArgs result = new GalleryItemDetailBottomSheetFragmentArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setItem(@NonNull Picture item) {
      if (item == null) {
        throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
      }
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
