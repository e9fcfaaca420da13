/*
 * Gives the add-and-edit gallery fragment its one outgoing action, the global
 * subscription-purchase action, by forwarding to NavGraphGalleryDirections instead of building a
 * NavDirections of its own.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.gallery.addAndEditGalleryItem;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphGalleryDirections;

public class AddAndEditGalleryItemFragmentDirections {
  private AddAndEditGalleryItemFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragment() {
    return NavGraphGalleryDirections.actionGlobalSubscriptionPurchaseFragment();
  }
}
