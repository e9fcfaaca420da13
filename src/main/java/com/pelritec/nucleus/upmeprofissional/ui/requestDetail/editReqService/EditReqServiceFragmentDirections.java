/*
 * Builds the navigation actions available from the edit-request-service screen. One action, to the
 * edit-chosen-service bottom sheet, keeps a RequestService, a local string and a position in a
 * map. Its setters can change them before navigation, and getArguments turns them into a Bundle
 * whose keys match the ones EditChoosedReqServiceBottomSheetArgs.fromBundle reads on the receiving
 * side. The other is the request graph's global subscription-purchase action, taken from
 * NavGraphRequestDirections.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.editReqService;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.RequestService;

import java.io.Serializable;
import java.util.HashMap;

@SuppressLint("RestrictedApi")
public class EditReqServiceFragmentDirections {
  private EditReqServiceFragmentDirections() {
  }

  /**
   * This factory is the only way to create the action from outside, since its constructor is
   * private; a null service fails right here with IllegalArgumentException.
   */
  @NonNull
  public static ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet actionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet(
      @NonNull RequestService choosedService, String local, int position) {
    return new ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet(choosedService, local, position);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }

  /**
   * Equality and hashing cover both the argument values and the action id, so two instances match
   * only when they lead to the same destination with the same values.
   */
  public static class ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet implements NavDirections {
    /**
     * Raw name-to-value map filled by the constructor and setters; getArguments reads it when
     * called, so the last setter call before navigating wins.
     */
    private final HashMap arguments = new HashMap();

    private ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet(
        @NonNull RequestService choosedService, @NonNull String local, int position) {
      // Follows the same non-null rule as the Args class; local is stored without a check and
      // position is boxed into an Integer.
      if (choosedService == null) {
        throw new IllegalArgumentException("Argument \"choosedService\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("choosedService", choosedService);
      this.arguments.put("local", local);
      this.arguments.put("position", position);
    }

    @NonNull
    public ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet setChoosedService(
        @NonNull RequestService choosedService) {
      if (choosedService == null) {
        throw new IllegalArgumentException("Argument \"choosedService\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("choosedService", choosedService);
      // Returns this so setter calls can be chained before the action is handed to navigation.
      return this;
    }

    @NonNull
    public ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet setLocal(
        @NonNull String local) {
      this.arguments.put("local", local);
      return this;
    }

    @NonNull
    public ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet setPosition(
        int position) {
      this.arguments.put("position", position);
      return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    @NonNull
    public Bundle getArguments() {
      // A new Bundle is built on every call, so changes made through the setters appear in the
      // next one.
      Bundle __result = new Bundle();
      if (arguments.containsKey("choosedService")) {
        RequestService choosedService = (RequestService) arguments.get("choosedService");
        // Parcelable wins over Serializable, and a null value takes the Parcelable branch and
        // stores null. If RequestService were neither, the throw would happen here, when
        // navigation asks for the arguments, not when the action is created.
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

    @Override
    public int getActionId() {
      // Id of the action declared in the navigation graph; the navigation controller resolves it
      // to the bottom sheet destination.
      return R.id.action_editReqServiceFragment_to_editChoosedReqServiceBottomSheet;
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

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet that = (ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet) object;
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
      if (getPosition() != that.getPosition()) {
        return false;
      }
      // The action id is compared last, after all three arguments.
      if (getActionId() != that.getActionId()) {
        return false;
      }
      return true;
    }

    @Override
    public int hashCode() {
      int result = 1;
      result = 31 * result + (getChoosedService() != null ? getChoosedService().hashCode() : 0);
      result = 31 * result + (getLocal() != null ? getLocal().hashCode() : 0);
      result = 31 * result + getPosition();
      // Adds the action id as a fourth term: with a null service, a null local, position 0 and
      // action id A, the result is 923521 + A, since 31^4 = 923521.
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      return "ActionEditReqServiceFragmentToEditChoosedReqServiceBottomSheet(actionId=" + getActionId() + "){"
          + "choosedService=" + getChoosedService()
          + ", local=" + getLocal()
          + ", position=" + getPosition()
          + "}";
    }
  }
}
