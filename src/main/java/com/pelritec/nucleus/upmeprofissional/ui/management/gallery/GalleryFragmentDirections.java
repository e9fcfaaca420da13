/*
 * Builds the navigation directions that leave the gallery screen: two actions that carry a Picture
 * under the "item" argument key, and a global action to the subscription purchase screen, which is
 * delegated to NavGraphGalleryDirections. Each action object keeps its argument in a map, turns it
 * into a Bundle in getArguments, and identifies itself by a fixed action id from R.id. Because the
 * objects compare by argument and id, two directions built with equal pictures are equal.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphGalleryDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.Picture;

import java.io.Serializable;
import java.util.HashMap;

public class GalleryFragmentDirections {
  /**
   * Private constructor: the class is used only through its static factory methods.
   */
  private GalleryFragmentDirections() {
  }

  /**
   * The add-and-edit action accepts a null picture, and the constructor stores null without
   * checking it.
   */
  @NonNull
  public static ActionGaleriaFragmentToAddAndEditGalleryItemFragment actionGaleriaFragmentToAddAndEditGalleryItemFragment(
      @Nullable Picture item) {
    return new ActionGaleriaFragmentToAddAndEditGalleryItemFragment(item);
  }

  @NonNull
  public static ActionGaleriaFragmentToGalleryItemDetailBottomSheetFragment actionGaleriaFragmentToGalleryItemDetailBottomSheetFragment(
      @NonNull Picture item) {
    return new ActionGaleriaFragmentToGalleryItemDetailBottomSheetFragment(item);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment() {
    // Returns the graph-level action, so callers on this screen can reach the purchase screen
    // without importing the graph class.
    return NavGraphGalleryDirections.actionGlobalSubscriptionPurchaseFragment();
  }

  public static class ActionGaleriaFragmentToAddAndEditGalleryItemFragment implements NavDirections {
    /**
     * Holds the single "item" entry; getArguments, getItem, equals and hashCode all read it from
     * here.
     */
    private final HashMap arguments = new HashMap();

    private ActionGaleriaFragmentToAddAndEditGalleryItemFragment(@NonNull Picture item) {
      this.arguments.put("item", item);
    }

    @NonNull
    public ActionGaleriaFragmentToAddAndEditGalleryItemFragment setItem(@NonNull Picture item) {
      this.arguments.put("item", item);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("item")) {
        Picture item = (Picture) arguments.get("item");
        // The check is made on the Picture class, not the instance: if Picture is Parcelable, or
        // the item is null, it goes in as a Parcelable (null stays null); otherwise, if Picture is
        // Serializable, it goes in as a Serializable.
        if (Parcelable.class.isAssignableFrom(Picture.class) || item == null) {
          __outBundle.putParcelable("item", (Parcelable) Parcelable.class.cast(item));
        } else if (Serializable.class.isAssignableFrom(Picture.class)) {
          __outBundle.putSerializable("item", (Serializable) Serializable.class.cast(item));
        } else {
          // Reached only when Picture is neither Parcelable nor Serializable and the item is
          // non-null, so the failure shows at navigation time.
          throw new UnsupportedOperationException(Picture.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    public Picture getItem() {
      return (Picture) arguments.get("item");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGaleriaFragmentToAddAndEditGalleryItemFragment that = (ActionGaleriaFragmentToAddAndEditGalleryItemFragment) object;
      // Two directions are equal only when both do or do not hold "item", the items are equal (or
      // both null), and the action ids match.
      if (arguments.containsKey("item") != that.arguments.containsKey("item")) {
        return false;
      }
      if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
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
      // Standard 31-based combination of the item's hash (0 for null) and the action id,
      // consistent with equals.
      result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGaleriaFragmentToAddAndEditGalleryItemFragment(actionId=" + getActionId() + "){"
          + "item=" + getItem()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Action id from the navigation graph; NavController uses it to pick the destination.
      return R.id.action_galeriaFragment_to_addAndEditGalleryItemFragment;
    }
  }

  public static class ActionGaleriaFragmentToGalleryItemDetailBottomSheetFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    private ActionGaleriaFragmentToGalleryItemDetailBottomSheetFragment(@NonNull Picture item) {
      // Unlike the add-and-edit action, the detail action rejects null at construction with
      // IllegalArgumentException, so getArguments always holds a non-null picture.
      if (item == null) {
        throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("item", item);
    }

    @NonNull
    public ActionGaleriaFragmentToGalleryItemDetailBottomSheetFragment setItem(@NonNull Picture item) {
      // The same null check applies when the picture is replaced, keeping the non-null rule after
      // construction.
      if (item == null) {
        throw new IllegalArgumentException("Argument \"item\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("item", item);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __outBundle = new Bundle();
      if (arguments.containsKey("item")) {
        Picture item = (Picture) arguments.get("item");
        // Same class-based choice as in the other action, though the item here can never be null.
        if (Parcelable.class.isAssignableFrom(Picture.class) || item == null) {
          __outBundle.putParcelable("item", (Parcelable) Parcelable.class.cast(item));
        } else if (Serializable.class.isAssignableFrom(Picture.class)) {
          __outBundle.putSerializable("item", (Serializable) Serializable.class.cast(item));
        } else {
          throw new UnsupportedOperationException(Picture.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      return __outBundle;
    }

    @NonNull
    public Picture getItem() {
      return (Picture) arguments.get("item");
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
        return false;
      }
      ActionGaleriaFragmentToGalleryItemDetailBottomSheetFragment that = (ActionGaleriaFragmentToGalleryItemDetailBottomSheetFragment) object;
      if (arguments.containsKey("item") != that.arguments.containsKey("item")) {
        return false;
      }
      if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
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
      result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGaleriaFragmentToGalleryItemDetailBottomSheetFragment(actionId=" + getActionId() + "){"
          + "item=" + getItem()
          + "}";
    }

    @Override
    @IdRes
    public int getActionId() {
      // Action id for the bottom sheet; apart from the null checks, it is the only difference from
      // the other action class.
      return R.id.action_galeriaFragment_to_galleryItemDetailBottomSheetFragment;
    }
  }
}
