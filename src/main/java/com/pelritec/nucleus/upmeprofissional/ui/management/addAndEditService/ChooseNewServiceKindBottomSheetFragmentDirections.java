/*
 * Builds the navigation actions that leave the choose-new-service-kind screen: one to subscription
 * purchase with no arguments, and one into the edit-service graph carrying isCombo and an optional
 * MyService. The second returns a mutable action object whose setters change its arguments in
 * place and return that same object for chaining. getArguments turns the map into a Bundle under
 * the same key names that AddAndEditServiceFragmentArgs.fromBundle requires, so the two classes
 * must keep those names in step.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.addAndEditService;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.MyService;

import java.io.Serializable;
import java.util.HashMap;

public class ChooseNewServiceKindBottomSheetFragmentDirections {
  private ChooseNewServiceKindBottomSheetFragmentDirections() {
  }

  @NonNull
  public static ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService actionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService(
      boolean isCombo, @Nullable MyService serviceToEdit) {
    // Both values are stored at once, so getArguments always writes both keys, and fromBundle
    // finds them even when serviceToEdit is null.
    return new ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService(isCombo, serviceToEdit);
  }

  @NonNull
  public static NavDirections actionChooseNewServiceKindBottomSheetFragmentToSubscriptionPurchaseFragment(
      ) {
    return new ActionOnlyNavDirections(R.id.action_chooseNewServiceKindBottomSheetFragment_to_subscriptionPurchaseFragment);
  }

  public static class ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService implements NavDirections {
    /**
     * The constructor puts both keys and the setters only overwrite them, so each key is present
     * for the whole life of the object.
     */
    private final HashMap arguments = new HashMap();

    private ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService(boolean isCombo,
        @Nullable MyService serviceToEdit) {
      this.arguments.put("isCombo", isCombo);
      this.arguments.put("serviceToEdit", serviceToEdit);
    }

    @NonNull
    public ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService setIsCombo(
        boolean isCombo) {
      // Returns this rather than a copy, so any reference already handed out sees the change.
      this.arguments.put("isCombo", isCombo);
      return this;
    }

    @NonNull
    public ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService setServiceToEdit(
        @Nullable MyService serviceToEdit) {
      this.arguments.put("serviceToEdit", serviceToEdit);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("isCombo")) {
        boolean isCombo = (boolean) arguments.get("isCombo");
        __result.putBoolean("isCombo", isCombo);
      }
      if (arguments.containsKey("serviceToEdit")) {
        MyService serviceToEdit = (MyService) arguments.get("serviceToEdit");
        // A null service is written through putParcelable whatever MyService implements, which
        // keeps the key in the Bundle. Non-null values go in as Parcelable when the type allows,
        // otherwise as Serializable, and the last branch throws only when MyService is neither.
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
    public boolean getIsCombo() {
      return (boolean) arguments.get("isCombo");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public MyService getServiceToEdit() {
      return (MyService) arguments.get("serviceToEdit");
    }

    @Override
    public int getActionId() {
      // This id selects the action in the navigation graph, and it is also folded into equals and
      // hashCode below.
      return R.id.action_chooseNewServiceKindBottomSheetFragment_to_nav_graph_edit_service;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService that = (ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService) object;
      if (arguments.containsKey("isCombo") != that.arguments.containsKey("isCombo")) {
        return false;
      }
      if (getIsCombo() != that.getIsCombo()) {
        return false;
      }
      if (arguments.containsKey("serviceToEdit") != that.arguments.containsKey("serviceToEdit")) {
        return false;
      }
      if (getServiceToEdit() != null ? !getServiceToEdit().equals(that.getServiceToEdit()) : that.getServiceToEdit() != null) {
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
      result = 31 * result + (getIsCombo() ? 1 : 0);
      result = 31 * result + (getServiceToEdit() != null ? getServiceToEdit().hashCode() : 0);
      // With isCombo false, a null service and action id A, the steps give 31*1+0 = 31, then
      // 31*31+0 = 961, then 961*31+A = 29791+A; int arithmetic wraps if A is large.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionChooseNewServiceKindBottomSheetFragmentToNavGraphEditService(actionId=" + getActionId() + "){"
          + "isCombo=" + getIsCombo()
          + ", serviceToEdit=" + getServiceToEdit()
          + "}";
    }
  }
}
