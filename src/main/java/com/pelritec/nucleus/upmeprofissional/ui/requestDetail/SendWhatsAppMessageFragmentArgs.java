/*
 * Rebuilds the message sheet's arguments from a Bundle and writes them back, using the same
 * "request" and "type" keys that RequestDetailFragmentDirections writes. fromBundle rejects a
 * missing or null request with IllegalArgumentException, while type falls back to New when absent.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.dto.RequestDataDTO;

/**
 * Arguments of the WhatsApp message sheet: the request (required) and the message type (default
 * New).
 */
public class SendWhatsAppMessageFragmentArgs implements NavArgs {
  private RequestDataDTO request;
  /**
   * This default is kept when the Bundle has no type entry or a null one.
   */
  private SendWhatsAppMessageFragment.MessageType type = SendWhatsAppMessageFragment.MessageType.New;

  private SendWhatsAppMessageFragmentArgs() {
  }

  @NonNull
  public static SendWhatsAppMessageFragmentArgs fromBundle(@NonNull Bundle bundle) {
    SendWhatsAppMessageFragmentArgs __result = new SendWhatsAppMessageFragmentArgs();
    // Lets getSerializable resolve the app's own classes, such as RequestDataDTO, through this
    // class's loader.
    bundle.setClassLoader(SendWhatsAppMessageFragmentArgs.class.getClassLoader());
    __result.request = (RequestDataDTO) bundle.getSerializable("request");
    if (__result.request == null) {
      throw new IllegalArgumentException("Required argument \"request\" is missing or null");
    }
    // A type entry that is present but null counts as absent, so type stays New rather than
    // becoming null.
    if (bundle.get("type") != null) {
      __result.type = (SendWhatsAppMessageFragment.MessageType) bundle.getSerializable("type");
    }
    return __result;
  }

  @NonNull
  public RequestDataDTO getRequest() {
    return request;
  }

  @NonNull
  public SendWhatsAppMessageFragment.MessageType getType() {
    return type;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putSerializable("request", request);
    __result.putSerializable("type", type);
    return __result;
  }
}
