/*
 * Builds the NavDirections for the actions that leave the request detail screen, each pairing a
 * navigation action id with an argument Bundle. Actions without arguments return
 * ActionOnlyNavDirections. The two actions that take arguments are nested classes: they keep
 * values in a map keyed by argument name and copy them into a Bundle only when getArguments is
 * called. The graph-wide subscription action is taken from NavGraphRequestDirections, so this
 * class returns the same directions as that class does.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.ActionOnlyNavDirections;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.NavGraphRequestDirections;
import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO;
import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment;

import java.util.HashMap;

/**
 * Navigation actions that leave the request detail screen (nav_graph_request).
 */
public class RequestDetailFragmentDirections {
  /**
   * Only the static factories are used; the class is never instantiated.
   */
  private RequestDetailFragmentDirections() {
  }

  @NonNull
  public static NavDirections actionRequestDetailFragmentToRequestAdjustmentsBottomSheetFragment() {
    // ActionOnlyNavDirections carries just the action id and an empty argument Bundle; the
    // navigation graph decides the target.
    return new ActionOnlyNavDirections(R.id.action_requestDetailFragment_to_requestAdjustmentsBottomSheetFragment);
  }

  @NonNull
  public static NavDirections actionRequestDetailFragmentToRequestDetailMoreOptionsBottomSheetFragment() {
    return new ActionOnlyNavDirections(R.id.action_requestDetailFragment_to_requestDetailMoreOptionsBottomSheetFragment);
  }

  @NonNull
  public static NavDirections actionRequestDetailFragmentToNavGraphShowAdsBuyPremium() {
    return new ActionOnlyNavDirections(R.id.action_requestDetailFragment_to_nav_graph_show_ads_buy_premium);
  }

  @NonNull
  public static NavDirections actionRequestDetailFragmentToAddServToReqFragment() {
    return new ActionOnlyNavDirections(R.id.action_requestDetailFragment_to_addServToReqFragment);
  }

  @NonNull
  public static NavDirections actionRequestDetailFragmentToAdvancedSettingsFragment() {
    return new ActionOnlyNavDirections(R.id.action_requestDetailFragment_to_advancedSettingsFragment);
  }

  @NonNull
  public static NavDirections actionRequestDetailFragmentToUnavailableRequestDateDialog() {
    return new ActionOnlyNavDirections(R.id.action_requestDetailFragment_to_unavailableRequestDateDialog);
  }

  /**
   * Only the request is required here. The message type stays unset until setType is called, and
   * getArguments then writes New for it.
   */
  @NonNull
  public static ActionRequestDetailFragmentToSendWhatsAppMessageFragment actionRequestDetailFragmentToSendWhatsAppMessageFragment(
      @NonNull RequestDataDTO request) {
    return new ActionRequestDetailFragmentToSendWhatsAppMessageFragment(request);
  }

  /**
   * The appointment must be non-null. The two strings are stored as given, null included, and the
   * duration can still be replaced with setServicesEstimatedDuration before navigating.
   */
  @NonNull
  public static ActionRequestDetailFragmentToRequestTimeBottomSheetDialog actionRequestDetailFragmentToRequestTimeBottomSheetDialog(
      @NonNull RequestSendAppointment appointment, int servicesEstimatedDuration,
      String customRequestKey, String requestId) {
    return new ActionRequestDetailFragmentToRequestTimeBottomSheetDialog(appointment, servicesEstimatedDuration, customRequestKey, requestId);
  }

  /**
   * Returns exactly what NavGraphRequestDirections returns for the graph-wide subscription action.
   */
  @NonNull
  public static NavDirections actionGlobalSubscriptionPurchaseFragmentFromRequest() {
    return NavGraphRequestDirections.actionGlobalSubscriptionPurchaseFragmentFromRequest();
  }

  public static class ActionRequestDetailFragmentToSendWhatsAppMessageFragment implements NavDirections {
    /**
     * Raw map from argument name to value. A key is present only after the constructor or a setter
     * has put it, which is how a missing type is told apart from a set one.
     */
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRequestDetailFragmentToSendWhatsAppMessageFragment(@NonNull RequestDataDTO request) {
      // @NonNull is only an annotation, so this runtime check makes a null request fail here with
      // IllegalArgumentException instead of when the destination reads its arguments.
      if (request == null) {
        throw new IllegalArgumentException("Argument \"request\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("request", request);
    }

    /**
     * Returns this for chaining; null is rejected rather than treated as a return to the default.
     */
    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRequestDetailFragmentToSendWhatsAppMessageFragment setType(
        @NonNull SendWhatsAppMessageFragment.MessageType type) {
      if (type == null) {
        throw new IllegalArgumentException("Argument \"type\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("type", type);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Key names must match those SendWhatsAppMessageFragmentArgs.fromBundle reads: "request" and
      // "type".
      __result.putSerializable("request", (RequestDataDTO) arguments.get("request"));
      // Without an explicit type the destination falls back to its default (New).
      __result.putSerializable("type", arguments.containsKey("type") ? getType() : SendWhatsAppMessageFragment.MessageType.New);
      return __result;
    }

    @NonNull
    public RequestDataDTO getRequest() {
      return (RequestDataDTO) arguments.get("request");
    }

    @NonNull
    public SendWhatsAppMessageFragment.MessageType getType() {
      // A missing key yields null from the map, and that case falls back to New; setType never
      // stores null.
      SendWhatsAppMessageFragment.MessageType type = (SendWhatsAppMessageFragment.MessageType) arguments.get("type");
      return type != null ? type : SendWhatsAppMessageFragment.MessageType.New;
    }

    @Override
    public int getActionId() {
      return R.id.action_requestDetailFragment_to_sendWhatsAppMessageFragment;
    }
  }

  public static class ActionRequestDetailFragmentToRequestTimeBottomSheetDialog implements NavDirections {
    private final HashMap arguments = new HashMap();

    @SuppressWarnings("unchecked")
    private ActionRequestDetailFragmentToRequestTimeBottomSheetDialog(
        @NonNull RequestSendAppointment appointment, int servicesEstimatedDuration,
        String customRequestKey, String requestId) {
      // Only the appointment is checked. customRequestKey and requestId are nullable and pass
      // through as null.
      if (appointment == null) {
        throw new IllegalArgumentException("Argument \"appointment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appointment", appointment);
      // Boxed to Integer in the map. The constructor always stores it, so the (int) unboxing in
      // the getter never meets null.
      this.arguments.put("servicesEstimatedDuration", servicesEstimatedDuration);
      this.arguments.put("customRequestKey", customRequestKey);
      this.arguments.put("requestId", requestId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public ActionRequestDetailFragmentToRequestTimeBottomSheetDialog setServicesEstimatedDuration(
        int servicesEstimatedDuration) {
      this.arguments.put("servicesEstimatedDuration", servicesEstimatedDuration);
      return this;
    }

    @NonNull
    @Override
    public Bundle getArguments() {
      Bundle __result = new Bundle();
      // Built through the getters, so a duration changed by the setter after construction is the
      // one written. Null strings are written as null values under their keys.
      __result.putSerializable("appointment", getAppointment());
      __result.putInt("servicesEstimatedDuration", getServicesEstimatedDuration());
      __result.putString("customRequestKey", getCustomRequestKey());
      __result.putString("requestId", getRequestId());
      return __result;
    }

    @NonNull
    public RequestSendAppointment getAppointment() {
      return (RequestSendAppointment) arguments.get("appointment");
    }

    public int getServicesEstimatedDuration() {
      return (int) arguments.get("servicesEstimatedDuration");
    }

    public String getCustomRequestKey() {
      return (String) arguments.get("customRequestKey");
    }

    public String getRequestId() {
      return (String) arguments.get("requestId");
    }

    @Override
    public int getActionId() {
      return R.id.action_requestDetailFragment_to_requestTimeBottomSheetDialog;
    }
  }
}
