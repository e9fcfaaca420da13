/*
 * Holds the four navigation arguments for the request-time bottom sheet in one key-value map and
 * converts them to and from a Bundle or a SavedStateHandle. fromBundle and fromSavedStateHandle
 * require all four keys and reject a null appointment, while the two string arguments may be null.
 * toBundle and toSavedStateHandle write back each key present in the map under the same name.
 * Builder collects values into its own map, and build copies that map into a new instance. equals,
 * hashCode and toString read the values through the getters.
 */
package com.pelritec.nucleus.upmeprofissional.ui.requestDetail.requestDate;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.models.RequestSendAppointment;

import java.io.Serializable;
import java.util.HashMap;

public class RequestTimeBottomSheetDialogArgs implements NavArgs {
  /**
   * Raw map keyed by argument name; each getter casts the stored value back to its declared type,
   * so a key must always be stored with the type its getter expects.
   */
  private final HashMap arguments = new HashMap();

  /**
   * Used by the two static factories, which fill the empty map one key at a time.
   */
  private RequestTimeBottomSheetDialogArgs() {
  }

  @SuppressWarnings("unchecked")
  private RequestTimeBottomSheetDialogArgs(HashMap argumentsMap) {
    // Copies the entries rather than keeping the Builder's map, so later Builder setters do not
    // change an instance that was already built.
    this.arguments.putAll(argumentsMap);
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RequestTimeBottomSheetDialogArgs fromBundle(@NonNull Bundle bundle) {
    RequestTimeBottomSheetDialogArgs __result = new RequestTimeBottomSheetDialogArgs();
    // Gives the Bundle the app's class loader so it can rebuild the stored RequestSendAppointment
    // when it unpacks its contents.
    bundle.setClassLoader(RequestTimeBottomSheetDialogArgs.class.getClassLoader());
    if (bundle.containsKey("appointment")) {
      // The type check runs at run time; a RequestSendAppointment that is neither Parcelable nor
      // Serializable makes the call throw UnsupportedOperationException instead of reading the
      // value.
      if (Parcelable.class.isAssignableFrom(RequestSendAppointment.class) || Serializable.class.isAssignableFrom(RequestSendAppointment.class)) {
        // A key present with a null value passes the containsKey test, so the explicit null check
        // below is what enforces the non-null rule.
        RequestSendAppointment appointment = (RequestSendAppointment) bundle.get("appointment");
        if (appointment == null) {
          throw new IllegalArgumentException("Argument \"appointment\" is marked as non-null but was passed a null value.");
        }
        __result.arguments.put("appointment", appointment);
      } else {
        throw new UnsupportedOperationException(RequestSendAppointment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    } else {
      throw new IllegalArgumentException("Required argument \"appointment\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("servicesEstimatedDuration")) {
      int servicesEstimatedDuration;
      // Stored boxed as an Integer, which getServicesEstimatedDuration later unboxes.
      servicesEstimatedDuration = bundle.getInt("servicesEstimatedDuration");
      __result.arguments.put("servicesEstimatedDuration", servicesEstimatedDuration);
    } else {
      throw new IllegalArgumentException("Required argument \"servicesEstimatedDuration\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("customRequestKey")) {
      String customRequestKey;
      // getString can return null here when the key was stored with a null value; that null is
      // kept, in line with the nullable getter.
      customRequestKey = bundle.getString("customRequestKey");
      __result.arguments.put("customRequestKey", customRequestKey);
    } else {
      throw new IllegalArgumentException("Required argument \"customRequestKey\" is missing and does not have an android:defaultValue");
    }
    if (bundle.containsKey("requestId")) {
      String requestId;
      requestId = bundle.getString("requestId");
      __result.arguments.put("requestId", requestId);
    } else {
      throw new IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @NonNull
  @SuppressWarnings("unchecked")
  public static RequestTimeBottomSheetDialogArgs fromSavedStateHandle(
      @NonNull SavedStateHandle savedStateHandle) {
    // Same checks and key order as fromBundle, but read from a SavedStateHandle, so no class
    // loader or Parcelable/Serializable test is involved.
    RequestTimeBottomSheetDialogArgs __result = new RequestTimeBottomSheetDialogArgs();
    if (savedStateHandle.contains("appointment")) {
      RequestSendAppointment appointment;
      appointment = (RequestSendAppointment) savedStateHandle.get("appointment");
      if (appointment == null) {
        throw new IllegalArgumentException("Argument \"appointment\" is marked as non-null but was passed a null value.");
      }
      __result.arguments.put("appointment", appointment);
    } else {
      throw new IllegalArgumentException("Required argument \"appointment\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("servicesEstimatedDuration")) {
      int servicesEstimatedDuration;
      // The cast unboxes the stored Integer, so the value must have been saved as an Integer under
      // this key.
      servicesEstimatedDuration = (int) savedStateHandle.get("servicesEstimatedDuration");
      __result.arguments.put("servicesEstimatedDuration", servicesEstimatedDuration);
    } else {
      throw new IllegalArgumentException("Required argument \"servicesEstimatedDuration\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("customRequestKey")) {
      String customRequestKey;
      customRequestKey = (String) savedStateHandle.get("customRequestKey");
      __result.arguments.put("customRequestKey", customRequestKey);
    } else {
      throw new IllegalArgumentException("Required argument \"customRequestKey\" is missing and does not have an android:defaultValue");
    }
    if (savedStateHandle.contains("requestId")) {
      String requestId;
      requestId = (String) savedStateHandle.get("requestId");
      __result.arguments.put("requestId", requestId);
    } else {
      throw new IllegalArgumentException("Required argument \"requestId\" is missing and does not have an android:defaultValue");
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public RequestSendAppointment getAppointment() {
    return (RequestSendAppointment) arguments.get("appointment");
  }

  @SuppressWarnings("unchecked")
  public int getServicesEstimatedDuration() {
    // Unboxes the stored Integer; every path that builds an instance puts this key, which is what
    // keeps the unboxing from seeing a missing value.
    return (int) arguments.get("servicesEstimatedDuration");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getCustomRequestKey() {
    return (String) arguments.get("customRequestKey");
  }

  @SuppressWarnings("unchecked")
  @Nullable
  public String getRequestId() {
    return (String) arguments.get("requestId");
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Each argument is written only if its key is in the map; a null string argument is still
    // written, as a null value.
    if (arguments.containsKey("appointment")) {
      RequestSendAppointment appointment = (RequestSendAppointment) arguments.get("appointment");
      // Chooses the Bundle method from the declared class: putParcelable when
      // RequestSendAppointment is Parcelable, otherwise putSerializable if it is Serializable.
      if (Parcelable.class.isAssignableFrom(RequestSendAppointment.class) || appointment == null) {
        __result.putParcelable("appointment", (Parcelable) Parcelable.class.cast(appointment));
      } else if (Serializable.class.isAssignableFrom(RequestSendAppointment.class)) {
        __result.putSerializable("appointment", (Serializable) Serializable.class.cast(appointment));
      } else {
        throw new UnsupportedOperationException(RequestSendAppointment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("servicesEstimatedDuration")) {
      int servicesEstimatedDuration = (int) arguments.get("servicesEstimatedDuration");
      __result.putInt("servicesEstimatedDuration", servicesEstimatedDuration);
    }
    if (arguments.containsKey("customRequestKey")) {
      String customRequestKey = (String) arguments.get("customRequestKey");
      __result.putString("customRequestKey", customRequestKey);
    }
    if (arguments.containsKey("requestId")) {
      String requestId = (String) arguments.get("requestId");
      __result.putString("requestId", requestId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @NonNull
  public SavedStateHandle toSavedStateHandle() {
    // Mirrors toBundle, setting each present key on a fresh SavedStateHandle with the same
    // Parcelable-then-Serializable choice for the appointment.
    SavedStateHandle __result = new SavedStateHandle();
    if (arguments.containsKey("appointment")) {
      RequestSendAppointment appointment = (RequestSendAppointment) arguments.get("appointment");
      if (Parcelable.class.isAssignableFrom(RequestSendAppointment.class) || appointment == null) {
        __result.set("appointment", (Parcelable) Parcelable.class.cast(appointment));
      } else if (Serializable.class.isAssignableFrom(RequestSendAppointment.class)) {
        __result.set("appointment", (Serializable) Serializable.class.cast(appointment));
      } else {
        throw new UnsupportedOperationException(RequestSendAppointment.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
      }
    }
    if (arguments.containsKey("servicesEstimatedDuration")) {
      int servicesEstimatedDuration = (int) arguments.get("servicesEstimatedDuration");
      __result.set("servicesEstimatedDuration", servicesEstimatedDuration);
    }
    if (arguments.containsKey("customRequestKey")) {
      String customRequestKey = (String) arguments.get("customRequestKey");
      __result.set("customRequestKey", customRequestKey);
    }
    if (arguments.containsKey("requestId")) {
      String requestId = (String) arguments.get("requestId");
      __result.set("requestId", requestId);
    }
    return __result;
  }

  @SuppressWarnings("unchecked")
  @Override
  public boolean equals(Object object) {
    if (this == object) {
        return true;
    }
    if (object == null || getClass() != object.getClass()) {
        return false;
    }
    RequestTimeBottomSheetDialogArgs that = (RequestTimeBottomSheetDialogArgs) object;
    // For each argument, key presence is compared first and the value second, so two instances are
    // equal only when both have the same keys set and matching values.
    if (arguments.containsKey("appointment") != that.arguments.containsKey("appointment")) {
      return false;
    }
    // Null-aware comparison: two null appointments count as equal, and otherwise
    // RequestSendAppointment.equals decides.
    if (getAppointment() != null ? !getAppointment().equals(that.getAppointment()) : that.getAppointment() != null) {
      return false;
    }
    if (arguments.containsKey("servicesEstimatedDuration") != that.arguments.containsKey("servicesEstimatedDuration")) {
      return false;
    }
    // Compared with != because the value is a primitive int after unboxing.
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
    return true;
  }

  @Override
  public int hashCode() {
    // Folds the four values with multiplier 31, using 0 for a null value; for example, all values
    // null and a duration of 0 give 1, 31, 961, 29791 and finally 923521, while a duration of 5
    // gives 928326.
    int result = 1;
    result = 31 * result + (getAppointment() != null ? getAppointment().hashCode() : 0);
    result = 31 * result + getServicesEstimatedDuration();
    result = 31 * result + (getCustomRequestKey() != null ? getCustomRequestKey().hashCode() : 0);
    result = 31 * result + (getRequestId() != null ? getRequestId().hashCode() : 0);
    return result;
  }

  @Override
  public String toString() {
    // Builds the text from the getters, so a null string argument shows as the word null.
    return "RequestTimeBottomSheetDialogArgs{"
        + "appointment=" + getAppointment()
        + ", servicesEstimatedDuration=" + getServicesEstimatedDuration()
        + ", customRequestKey=" + getCustomRequestKey()
        + ", requestId=" + getRequestId()
        + "}";
  }

  /**
   * Mutable collector for the four arguments; each setter returns the same Builder so calls can be
   * chained before build.
   */
  public static final class Builder {
    private final HashMap arguments = new HashMap();

    /**
     * Stores all four keys at once, so an instance built from this constructor always holds every
     * argument and its getters never find a key missing.
     */
    public Builder(@NonNull RequestSendAppointment appointment,
        int servicesEstimatedDuration, @Nullable String customRequestKey,
        @Nullable String requestId) {
      // Only the appointment is checked; either string may be null and is stored as given.
      if (appointment == null) {
        throw new IllegalArgumentException("Argument \"appointment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appointment", appointment);
      this.arguments.put("servicesEstimatedDuration", servicesEstimatedDuration);
      this.arguments.put("customRequestKey", customRequestKey);
      this.arguments.put("requestId", requestId);
    }

    public Builder(@NonNull RequestTimeBottomSheetDialogArgs original) {
      // Copies the entries of another instance, so changes made through this Builder leave the
      // original unchanged; the stored objects themselves are shared, not copied.
      this.arguments.putAll(original.arguments);
    }

    @NonNull
    public RequestTimeBottomSheetDialogArgs build() {
      // The private constructor copies the map, so this Builder can be changed and built again
      // without affecting earlier results.
      RequestTimeBottomSheetDialogArgs result = new RequestTimeBottomSheetDialogArgs(arguments);
      return result;
    }

    @NonNull
    public Builder setAppointment(@NonNull RequestSendAppointment appointment) {
      // Same non-null rule as the constructor, so a set call cannot store a null appointment.
      if (appointment == null) {
        throw new IllegalArgumentException("Argument \"appointment\" is marked as non-null but was passed a null value.");
      }
      this.arguments.put("appointment", appointment);
      return this;
    }

    @NonNull
    public Builder setServicesEstimatedDuration(int servicesEstimatedDuration) {
      // Boxes the int into the map, matching what the unboxing getter expects.
      this.arguments.put("servicesEstimatedDuration", servicesEstimatedDuration);
      return this;
    }

    @NonNull
    public Builder setCustomRequestKey(@Nullable String customRequestKey) {
      this.arguments.put("customRequestKey", customRequestKey);
      return this;
    }

    @NonNull
    public Builder setRequestId(@Nullable String requestId) {
      this.arguments.put("requestId", requestId);
      return this;
    }

    @SuppressWarnings("unchecked")
    @NonNull
    public RequestSendAppointment getAppointment() {
      return (RequestSendAppointment) arguments.get("appointment");
    }

    @SuppressWarnings("unchecked")
    public int getServicesEstimatedDuration() {
      // Unboxes the stored Integer, just as the outer class's getter does.
      return (int) arguments.get("servicesEstimatedDuration");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getCustomRequestKey() {
      return (String) arguments.get("customRequestKey");
    }

    @SuppressWarnings("unchecked")
    @Nullable
    public String getRequestId() {
      return (String) arguments.get("requestId");
    }
  }
}
