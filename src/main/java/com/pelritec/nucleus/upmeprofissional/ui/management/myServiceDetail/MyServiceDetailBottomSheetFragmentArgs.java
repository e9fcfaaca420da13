/*
 * Turns the service detail sheet's Bundle into a typed, non-null MyService argument and back.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myServiceDetail;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.models.MyService;

/**
 * Navigation arguments of the service detail sheet: the required "service".
 */
public class MyServiceDetailBottomSheetFragmentArgs implements NavArgs {
  private final MyService service;

  private MyServiceDetailBottomSheetFragmentArgs(@NonNull MyService service) {
    this.service = service;
  }

  @NonNull
  public static MyServiceDetailBottomSheetFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Sets the class loader first so the bundle can rebuild MyService when it reads its contents.
    bundle.setClassLoader(MyServiceDetailBottomSheetFragmentArgs.class.getClassLoader());
    // These are two separate checks: a missing key and a key mapped to null both throw
    // IllegalArgumentException, so every instance holds a service.
    if (!bundle.containsKey("service")) {
      throw new IllegalArgumentException("Required argument \"service\" is missing and does not have an android:defaultValue");
    }
    MyService service = (MyService) bundle.get("service");
    if (service == null) {
      throw new IllegalArgumentException("Argument \"service\" is marked as non-null but was passed a null value.");
    }
    return new MyServiceDetailBottomSheetFragmentArgs(service);
  }

  @NonNull
  public MyService getService() {
    return service;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    // Writes the service as a Serializable under "service", the same key and form the list page's
    // action uses, so fromBundle can read either bundle.
    __result.putSerializable("service", service);
    return __result;
  }
}
