/*
 * Lists the navigation actions leaving the gallery item detail bottom sheet: one to the
 * add-and-edit fragment that carries a Picture, and the gallery graph's global
 * subscription-purchase action, which is forwarded to NavGraphGalleryDirections. The action object
 * pairs a destination ID with a Bundle that getArguments builds under the key "item", the same key
 * the add-and-edit fragment's args read, so the two must stay in step.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery.galleryItemDetail;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphGalleryDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.Picture;

import java.io.Serializable;
import java.util.HashMap;

public class GalleryItemDetailBottomSheetFragmentDirections {
  private GalleryItemDetailBottomSheetFragmentDirections() {
  }

  @NonNull
  public static ActionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment actionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment(
      @NonNull Picture item) {
    return new ActionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment(item);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment() {
    return NavGraphGalleryDirections.actionGlobalSubscriptionPurchaseFragment();
  }

  /**
   * Holds the argument map until the navigator asks for it, and getArguments builds a fresh Bundle
   * on each call.
   */
  public static class ActionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment implements NavDirections {
    private final HashMap arguments = new HashMap();

    /**
     * Private, so callers get an instance only through the static factory above; unlike the detail
     * sheet's Builder, neither this constructor nor setItem rejects null.
     */
    private ActionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment(
        @NonNull Picture item) {
      this.arguments.put("item", item);
    }

    @NonNull
    public ActionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment setItem(
        @NonNull Picture item) {
      // Replaces the item on this same instance and returns it, so calls can be chained before
      // navigating.
      this.arguments.put("item", item);
      return this;
    }

    @SuppressWarnings("unchecked")
    @Override
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("item")) {
        Picture item = (Picture) arguments.get("item");
        // Uses the same type-based choice as the args classes: Parcelable when Picture implements
        // it or the item is null, otherwise Serializable.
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
    public Picture getItem() {
      return (Picture) arguments.get("item");
    }

    @Override
    public int getActionId() {
      return R.id.action_galleryItemDetailBottomSheetFragment_to_addAndEditGalleryItemFragment;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment that = (ActionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment) object;
      if (arguments.containsKey("item") != that.arguments.containsKey("item")) {
        return false;
      }
      if (getItem() != null ? !getItem().equals(that.getItem()) : that.getItem() != null) {
        return false;
      }
      // Two actions with equal items still differ if their destination IDs differ.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getItem() != null ? getItem().hashCode() : 0);
      // For example, an item hashing to 5 and an action ID of 100 give (31 + 5) * 31 + 100 = 1216.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionGalleryItemDetailBottomSheetFragmentToAddAndEditGalleryItemFragment(actionId=" + getActionId() + "){"
          + "item=" + getItem()
          + "}";
    }
  }
}
