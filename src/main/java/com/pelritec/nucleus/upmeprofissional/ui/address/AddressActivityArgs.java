/*
 * Holds the arguments of the address screen: an optional Address and a required mode. fromBundle
 * and fromSavedStateHandle rebuild them, storing null when the address is absent and throwing when
 * the mode is missing or null. toBundle and toSavedStateHandle write both back under the same
 * keys. The Builder starts from a mode or copies an existing instance, and build passes its map to
 * the private constructor.
 */
package com.pelritec.nucleus.upmeprofissional.ui.address;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.models.Address;

import java.io.Serializable;
import java.util.HashMap;

public class AddressActivityArgs implements NavArgs {
    /**
     * Keys are "address" and "mode". Every instance holds a non-null mode, because each creation
     * path stores one or throws.
     */
    private final HashMap arguments = new HashMap();

    private AddressActivityArgs() {
    }

    private AddressActivityArgs(HashMap argumentsMap) {
        // Entries are copied into this instance's own map, so later Builder setter calls do not
        // change an instance already built.
        this.arguments.putAll(argumentsMap);
    }

    @NonNull
    public static AddressActivityArgs fromBundle(@NonNull Bundle bundle) {
        AddressActivityArgs __result = new AddressActivityArgs();
        // Sets the class loader on the bundle so app classes such as Address can be unmarshalled
        // when read.
        bundle.setClassLoader(AddressActivityArgs.class.getClassLoader());
        if (bundle.containsKey("address")) {
            if (Parcelable.class.isAssignableFrom(Address.class) || Serializable.class.isAssignableFrom(Address.class)) {
                Address address = (Address) bundle.get("address");
                __result.arguments.put("address", address);
            } else {
                throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // A missing address is stored as an explicit null, so instances read from a bundle
            // always have the address key.
            __result.arguments.put("address", null);
        }
        // Mode has no default. A missing key throws here, and a present key holding null throws
        // below.
        if (!bundle.containsKey("mode")) {
            throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
        } else if (Parcelable.class.isAssignableFrom(AddressActivityMode.class) || Serializable.class.isAssignableFrom(AddressActivityMode.class)) {
            AddressActivityMode mode = (AddressActivityMode) bundle.get("mode");
            if (mode != null) {
                __result.arguments.put("mode", mode);
                return __result;
            }
            throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
        } else {
            throw new UnsupportedOperationException(AddressActivityMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
        }
    }

    @SuppressLint({"RestrictedApi"})
    @NonNull
    public static AddressActivityArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
        AddressActivityArgs __result = new AddressActivityArgs();
        // The values are cast straight from the handle, without the Parcelable or Serializable
        // check that fromBundle makes.
        if (savedStateHandle.contains("address")) {
            Address address = (Address) savedStateHandle.get("address");
            __result.arguments.put("address", address);
        } else {
            __result.arguments.put("address", null);
        }
        if (!savedStateHandle.contains("mode")) {
            throw new IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue");
        }
        AddressActivityMode mode = (AddressActivityMode) savedStateHandle.get("mode");
        if (mode != null) {
            __result.arguments.put("mode", mode);
            return __result;
        }
        throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
    }

    @Nullable
    public Address getAddress() {
        // Returns null both when the address was never set and when it was set to null.
        return (Address) this.arguments.get("address");
    }

    @NonNull
    public AddressActivityMode getMode() {
        return (AddressActivityMode) this.arguments.get("mode");
    }

    @NonNull
    public Bundle toBundle() {
        Bundle __result = new Bundle();
        if (this.arguments.containsKey("address")) {
            Address address = (Address) this.arguments.get("address");
            // A null address is written with putParcelable, so the key is still present and
            // fromBundle reads it back as null.
            if (Parcelable.class.isAssignableFrom(Address.class) || address == null) {
                __result.putParcelable("address", (Parcelable) Parcelable.class.cast(address));
            } else if (Serializable.class.isAssignableFrom(Address.class)) {
                __result.putSerializable("address", (Serializable) Serializable.class.cast(address));
            } else {
                throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            // An unset address is also written as null, so the bundle always contains the key.
            __result.putSerializable("address", null);
        }
        // There is no else branch because every instance holds a mode, so this branch always runs.
        if (this.arguments.containsKey("mode")) {
            AddressActivityMode mode = (AddressActivityMode) this.arguments.get("mode");
            if (Parcelable.class.isAssignableFrom(AddressActivityMode.class) || mode == null) {
                __result.putParcelable("mode", (Parcelable) Parcelable.class.cast(mode));
            } else if (Serializable.class.isAssignableFrom(AddressActivityMode.class)) {
                __result.putSerializable("mode", (Serializable) Serializable.class.cast(mode));
            } else {
                throw new UnsupportedOperationException(AddressActivityMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    @SuppressLint({"RestrictedApi"})
    @NonNull
    public SavedStateHandle toSavedStateHandle() {
        // Follows the same per-type branching as toBundle, but writes into a new SavedStateHandle.
        SavedStateHandle __result = new SavedStateHandle();
        if (this.arguments.containsKey("address")) {
            Address address = (Address) this.arguments.get("address");
            if (Parcelable.class.isAssignableFrom(Address.class) || address == null) {
                __result.set("address", (Parcelable) Parcelable.class.cast(address));
            } else if (Serializable.class.isAssignableFrom(Address.class)) {
                __result.set("address", (Serializable) Serializable.class.cast(address));
            } else {
                throw new UnsupportedOperationException(Address.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        } else {
            __result.set("address", null);
        }
        if (this.arguments.containsKey("mode")) {
            AddressActivityMode mode = (AddressActivityMode) this.arguments.get("mode");
            if (Parcelable.class.isAssignableFrom(AddressActivityMode.class) || mode == null) {
                __result.set("mode", (Parcelable) Parcelable.class.cast(mode));
            } else if (Serializable.class.isAssignableFrom(AddressActivityMode.class)) {
                __result.set("mode", (Serializable) Serializable.class.cast(mode));
            } else {
                throw new UnsupportedOperationException(AddressActivityMode.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }
        }
        return __result;
    }

    public boolean equals(Object object) {
        AddressActivityArgs that;
        if (this == object) {
            return true;
        }
        if (object == null || getClass() != object.getClass()) {
            return false;
        }
        AddressActivityArgs that2 = (AddressActivityArgs) object;
        // Key presence is compared first. A Builder instance never given an address differs from
        // one read from a bundle with no address, because fromBundle stores an explicit null.
        if (this.arguments.containsKey("address") != that2.arguments.containsKey("address")) {
            return false;
        }
        if (getAddress() != null) {
            that = that2;
            if (!getAddress().equals(that2.getAddress())) {
                return false;
            }
        } else {
            that = that2;
            if (that.getAddress() != null) {
                return false;
            }
        }
        if (this.arguments.containsKey("mode") != that.arguments.containsKey("mode")) {
            return false;
        }
        if (getMode() != null) {
            if (!getMode().equals(that.getMode())) {
                return false;
            }
        } else if (that.getMode() != null) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // With a null address and a mode whose hash is m, the result is (31 + 0) * 31 + m = 961 +
        // m.
        int result = 1 * 31;
        int result2 = 0;
        int result3 = (result + (getAddress() != null ? getAddress().hashCode() : 0)) * 31;
        if (getMode() != null) {
            result2 = getMode().hashCode();
        }
        return result3 + result2;
    }

    @SuppressLint({"DefaultLocale"})
    public String toString() {
        return "AddressActivityArgs{address=" + getAddress() + ", mode=" + getMode() + "}";
    }

    public static final class Builder {
        private final HashMap arguments;

        /**
         * A mode is required up front, so every built instance has one.
         */
        public Builder(@NonNull AddressActivityMode mode) {
            this.arguments = new HashMap();
            if (mode != null) {
                this.arguments.put("mode", mode);
                return;
            }
            throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
        }

        public Builder(@NonNull AddressActivityArgs original) {
            this.arguments = new HashMap();
            // Copies the original's entries, so changes made through this Builder leave the
            // original instance unchanged.
            this.arguments.putAll(original.arguments);
        }

        @NonNull
        public AddressActivityArgs build() {
            // The constructor copies the map again, so the Builder can keep being changed or
            // reused after build.
            return new AddressActivityArgs(this.arguments);
        }

        @NonNull
        public Builder setAddress(@Nullable Address address) {
            // Null is accepted and stored as an explicit key, which equals treats differently from
            // never calling this setter.
            this.arguments.put("address", address);
            return this;
        }

        @NonNull
        public Builder setMode(@NonNull AddressActivityMode mode) {
            if (mode != null) {
                this.arguments.put("mode", mode);
                return this;
            }
            throw new IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.");
        }

        @Nullable
        public Address getAddress() {
            return (Address) this.arguments.get("address");
        }

        @NonNull
        public AddressActivityMode getMode() {
            return (AddressActivityMode) this.arguments.get("mode");
        }
    }
}
