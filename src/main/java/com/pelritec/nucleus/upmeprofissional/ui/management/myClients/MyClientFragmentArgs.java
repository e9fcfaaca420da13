/*
 * Converts the client form's single argument, a Guest under "client", between a Bundle and a typed
 * object.
 */
package com.pelritec.nucleus.upmeprofissional.ui.management.myClients;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.models.Guest;

/**
 * Navigation arguments of the client form: "client", null when creating one.
 */
public class MyClientFragmentArgs implements NavArgs {
  private final Guest client;

  private MyClientFragmentArgs(@Nullable Guest client) {
    this.client = client;
  }

  @NonNull
  public static MyClientFragmentArgs fromBundle(@NonNull Bundle bundle) {
    // Sets the class loader so the Bundle can rebuild the app's Guest class when it unparcels.
    bundle.setClassLoader(MyClientFragmentArgs.class.getClassLoader());
    // The key must be present, but its value may be null. A bundle mapping "client" to null yields
    // args with a null client, while a bundle without the key throws.
    if (!bundle.containsKey("client")) {
      throw new IllegalArgumentException("Required argument \"client\" is missing and does not have an android:defaultValue");
    }
    return new MyClientFragmentArgs((Guest) bundle.get("client"));
  }

  @Nullable
  public Guest getClient() {
    return client;
  }

  @NonNull
  public Bundle toBundle() {
    Bundle __result = new Bundle();
    __result.putSerializable("client", client);
    return __result;
  }
}
