/*
 * Builds the navigation action that moves from the unavailable-request-date dialog to the
 * request-time bottom sheet. The action carries an appointment, an estimated service duration, a
 * custom request key and a request id. The first static factory creates the action object. Its
 * constructor fills an argument map, and the fluent setters can then overwrite entries in that
 * map. The second factory forwards to a global action on the request graph. When the action is
 * performed, getActionId names the destination and getArguments builds the Bundle from the same
 * map.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.unavailableRequestDate;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment;

import java.io.Serializable;
import java.util.HashMap;

public class UnavailableRequestDateDialogDirections {
  /**
   * Holds only static factories, and the private constructor keeps the class from being
   * instantiated.
   */
  private UnavailableRequestDateDialogDirections() {
  }

  @NonNull
  public static ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog actionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog(
      @NonNull RequestSendAppointment appointment, int servicesEstimatedDuration,
      String customRequestKey, String requestId) {
    // All four values are passed here, so every key is in the map from construction on. The two
    // strings may still be null.
    return new ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog(appointment, servicesEstimatedDuration, customRequestKey, requestId);
  }

  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    // Delegates unchanged to the request graph's directions, so this global action takes no
    // arguments of its own.
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }

  public static class ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog implements NavDirections {
    /**
     * Raw map keyed by argument name. The keys must match the names read back in getArguments and
     * the getters. The int duration is stored boxed as an Integer.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog(
        @NonNull RequestSendAppointment appointment, int servicesEstimatedDuration,
        String customRequestKey, String requestId) {
      // Rejects null up front because getAppointment is declared non-null.
      if (appointment == null) {
        throw new IllegalArgumentException("Argument \"appointment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appointment", appointment);
      this.arguments.put("servicesEstimatedDuration", servicesEstimatedDuration);
      this.arguments.put("customRequestKey", customRequestKey);
      this.arguments.put("requestId", requestId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog setAppointment(
        @NonNull RequestSendAppointment appointment) {
      // Same null check as the constructor, so the appointment stays non-null after any chain of
      // setter calls.
      if (appointment == null) {
        throw new IllegalArgumentException("Argument \"appointment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appointment", appointment);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog setServicesEstimatedDuration(
        int servicesEstimatedDuration) {
      // Replaces the value the constructor stored. Each setter returns this so calls can be
      // chained before navigating.
      this.arguments.put("servicesEstimatedDuration", servicesEstimatedDuration);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog setCustomRequestKey(
        String customRequestKey) {
      this.arguments.put("customRequestKey", customRequestKey);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog setRequestId(
        String requestId) {
      this.arguments.put("requestId", requestId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      if (arguments.containsKey("appointment")) {
        RequestSendAppointment appointment = (RequestSendAppointment) arguments.get("appointment");
        // The type check picks how the appointment is written: as Parcelable first, then as
        // Serializable. Otherwise it throws, and it does so only when the arguments are requested,
        // not at construction. A null value would take the Parcelable branch, because casting null
        // succeeds for any type.
        if (Parcelable.class.isAssignableFrom(RequestSendAppointment.class) || appointment == null) {
          __result.putParcelable("appointment", Parcelable.class.cast(appointment));
        } else if (Serializable.class.isAssignableFrom(RequestSendAppointment.class)) {
          __result.putSerializable("appointment", Serializable.class.cast(appointment));
        } else {
          throw new UnsupportedOperationException(RequestSendAppointment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
      }
      if (arguments.containsKey("servicesEstimatedDuration")) {
        // Unboxes the stored Integer. The constructor always puts this key, so this branch is
        // always taken.
        int servicesEstimatedDuration = (int) arguments.get("servicesEstimatedDuration");
        __result.putInt("servicesEstimatedDuration", servicesEstimatedDuration);
      }
      if (arguments.containsKey("customRequestKey")) {
        // A null string is written as a null entry, so the receiver sees the key present with a
        // null value.
        String customRequestKey = (String) arguments.get("customRequestKey");
        __result.putString("customRequestKey", customRequestKey);
      }
      if (arguments.containsKey("requestId")) {
        String requestId = (String) arguments.get("requestId");
        __result.putString("requestId", requestId);
      }
      return __result;
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public RequestSendAppointment getAppointment() {
      return (RequestSendAppointment) arguments.get("appointment");
    }

    @SuppressWarnings("unchecked")
    public int getServicesEstimatedDuration() {
      // The unboxing cast relies on the constructor always storing an Integer under this key.
      return (int) arguments.get("servicesEstimatedDuration");
    }

    @SuppressWarnings("unchecked")
    public String getCustomRequestKey() {
      return (String) arguments.get("customRequestKey");
    }

    @SuppressWarnings("unchecked")
    public String getRequestId() {
      return (String) arguments.get("requestId");
    }

    @Override
    public int getActionId() {
      // Resource id of the navigation action in the graph, which the navigation controller uses to
      // find the destination.
      return R.id.action_unavailableRequestDateDialog_to_requestTimeBottomSheetDialog;
    }

    @Override
    public boolean equals(Object object) {
      if (this == object) {
          return true;
      }
      if (object == null || getClass() != object.getClass()) {
          return false;
      }
      ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog that = (ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog) object;
      // Two actions are equal only when each argument is present in both or absent in both, the
      // values match by equals (with null matching null) and the action ids agree.
      if (arguments.containsKey("appointment") != that.arguments.containsKey("appointment")) {
        return false;
      }
      if (getAppointment() != null ? !getAppointment().equals(that.getAppointment()) : that.getAppointment() != null) {
        return false;
      }
      if (arguments.containsKey("servicesEstimatedDuration") != that.arguments.containsKey("servicesEstimatedDuration")) {
        return false;
      }
      if (getServicesEstimatedDuration() != that.getServicesEstimatedDuration()) {
        return false;
      }
      if (arguments.containsKey("customRequestKey") != that.arguments.containsKey("customRequestKey")) {
        return false;
      }
      if (getCustomRequestKey() != null ? !getCustomRequestKey().equals(that.getCustomRequestKey()) : that.getCustomRequestKey() != null) {
        return false;
      }
      if (arguments.containsKey("requestId") != that.arguments.containsKey("requestId")) {
        return false;
      }
      if (getRequestId() != null ? !getRequestId().equals(that.getRequestId()) : that.getRequestId() != null) {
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
      // Hashes the same fields that equals compares, using multiplier 31, so equal actions get
      // equal hashes. For example, take an appointment hashing to 0, duration 30 and null key and
      // id. That gives 31, then 991, then 30721, then 952351, and the action id is added last.
      result = 31 * result + (getAppointment() != null ? getAppointment().hashCode() : 0);
      result = 31 * result + getServicesEstimatedDuration();
      result = 31 * result + (getCustomRequestKey() != null ? getCustomRequestKey().hashCode() : 0);
      result = 31 * result + (getRequestId() != null ? getRequestId().hashCode() : 0);
      result = 31 * result + getActionId();
      return result;
    }

    @Override
    public String toString() {
      // Text form for logs and debugging, listing the action id and every argument.
      return "ActionUnavailableRequestDateDialogToRequestTimeBottomSheetDialog(actionId=" + getActionId() + "){"
          + "appointment=" + getAppointment()
          + ", servicesEstimatedDuration=" + getServicesEstimatedDuration()
          + ", customRequestKey=" + getCustomRequestKey()
          + ", requestId=" + getRequestId()
          + "}";
    }
  }
}
