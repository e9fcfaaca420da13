/*
 * Navigation arguments for the activation-code screen, kept in a raw map under the keys
 * "transport" and "alternativeActivation". Instances come from a Bundle, from a SavedStateHandle,
 * or from the Builder. The two read paths fill any absent key with a default: Sms for transport
 * and false for alternativeActivation. The write paths turn the map back into a Bundle or
 * SavedStateHandle using the same keys and defaults, so a value read and written again keeps its
 * value.
 */
package com.pelritec.nucleus.upmeprofissional.ui.accountActivation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import com.pelritec.nucleus.upmeprofissional.repository.AccountActivationTransport;

import java.io.Serializable;
import java.util.HashMap;

public class AccountActivationCodeFragmentArgs implements NavArgs {
	@SuppressWarnings("StaticFieldLeak")
	private final HashMap arguments = new HashMap();

	/**
	 * Used by fromBundle and fromSavedStateHandle, which fill the map themselves.
	 */
	private AccountActivationCodeFragmentArgs() {
	}

	@SuppressWarnings("unchecked")
	private AccountActivationCodeFragmentArgs(HashMap argumentsMap) {
		// Copies the Builder's map, so later Builder calls do not change this instance.
		this.arguments.putAll(argumentsMap);
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static AccountActivationCodeFragmentArgs fromBundle(@NonNull Bundle bundle) {
		AccountActivationCodeFragmentArgs __result = new AccountActivationCodeFragmentArgs();
		// The class loader must be set before reading a custom Parcelable or Serializable out of
		// the bundle.
		bundle.setClassLoader(AccountActivationCodeFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("transport")) {
			// A runtime guard: the bundle can only hold the transport if its class is Parcelable
			// or Serializable.
			if (!Parcelable.class.isAssignableFrom(AccountActivationTransport.class) &&
					!Serializable.class.isAssignableFrom(AccountActivationTransport.class)) {
				throw new UnsupportedOperationException(AccountActivationTransport.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
			AccountActivationTransport transport;
			transport = (AccountActivationTransport) bundle.get("transport");
			if (transport == null) {
				// A key that is present but holds null is rejected instead of falling back to the
				// default.
				throw new IllegalArgumentException("Argument \"transport\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("transport", transport);
		}
		else {
			// An absent key falls back to the default, so getTransport returns Sms when the caller
			// passed nothing.
			__result.arguments.put("transport", (AccountActivationTransport.Sms));
		}
		if (bundle.containsKey("alternativeActivation")) {
			boolean alternativeActivation;
			alternativeActivation = bundle.getBoolean("alternativeActivation");
			__result.arguments.put("alternativeActivation", alternativeActivation);
		}
		else {
			// An absent flag defaults to false, so getAlternativeActivation never finds the key
			// missing on instances built here.
			__result.arguments.put("alternativeActivation", false);
		}
		return __result;
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static AccountActivationCodeFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
		AccountActivationCodeFragmentArgs __result = new AccountActivationCodeFragmentArgs();
		if (savedStateHandle.contains("transport")) {
			AccountActivationTransport transport;
			transport = savedStateHandle.get("transport");
			if (transport == null) {
				throw new IllegalArgumentException("Argument \"transport\" is marked as non-null but was passed a null value.");
			}
			__result.arguments.put("transport", transport);
		}
		else {
			__result.arguments.put("transport", (AccountActivationTransport.Sms));
		}
		if (savedStateHandle.contains("alternativeActivation")) {
			boolean alternativeActivation;
			alternativeActivation = savedStateHandle.get("alternativeActivation");
			__result.arguments.put("alternativeActivation", alternativeActivation);
		}
		else {
			__result.arguments.put("alternativeActivation", false);
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public AccountActivationTransport getTransport() {
		return (AccountActivationTransport) arguments.get("transport");
	}

	@SuppressWarnings({"unchecked", "ConstantConditions"})
	public boolean getAlternativeActivation() {
		// The cast unboxes, so the key must be present: both read paths always set it, but the
		// no-arg Builder leaves it out until setAlternativeActivation is called.
		return (boolean) arguments.get("alternativeActivation");
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public Bundle toBundle() {
		Bundle __result = new Bundle();
		if (arguments.containsKey("transport")) {
			AccountActivationTransport transport = (AccountActivationTransport) arguments.get("transport");
			if (Parcelable.class.isAssignableFrom(AccountActivationTransport.class) || transport == null) {
				__result.putParcelable("transport", (Parcelable) Parcelable.class.cast(transport));
			}
			else if (Serializable.class.isAssignableFrom(AccountActivationTransport.class)) {
				__result.putSerializable("transport", (Serializable) Serializable.class.cast(transport));
			}
			else {
				throw new UnsupportedOperationException(AccountActivationTransport.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		else {
			// Writes the same Sms default that the read paths use, so a round trip gives back the
			// default.
			__result.putSerializable("transport", (AccountActivationTransport.Sms));
		}
		if (arguments.containsKey("alternativeActivation")) {
			boolean alternativeActivation = (boolean) arguments.get("alternativeActivation");
			__result.putBoolean("alternativeActivation", alternativeActivation);
		}
		else {
			__result.putBoolean("alternativeActivation", false);
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public SavedStateHandle toSavedStateHandle() {
		SavedStateHandle __result = new SavedStateHandle();
		if (arguments.containsKey("transport")) {
			AccountActivationTransport transport = (AccountActivationTransport) arguments.get("transport");
			if (Parcelable.class.isAssignableFrom(AccountActivationTransport.class) || transport == null) {
				__result.set("transport", (Parcelable) Parcelable.class.cast(transport));
			}
			else if (Serializable.class.isAssignableFrom(AccountActivationTransport.class)) {
				__result.set("transport", (Serializable) Serializable.class.cast(transport));
			}
			else {
				throw new UnsupportedOperationException(AccountActivationTransport.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
			}
		}
		else {
			__result.set("transport", (AccountActivationTransport.Sms));
		}
		if (arguments.containsKey("alternativeActivation")) {
			boolean alternativeActivation = (boolean) arguments.get("alternativeActivation");
			__result.set("alternativeActivation", alternativeActivation);
		}
		else {
			__result.set("alternativeActivation", false);
		}
		return __result;
	}

	@Override
	@SuppressWarnings("ConstantConditions")
	public boolean equals(Object object) {
		if (this == object) {
			return true;
		}
		if (object == null || getClass() != object.getClass()) {
			return false;
		}
		AccountActivationCodeFragmentArgs that = (AccountActivationCodeFragmentArgs) object;
		// Key presence is compared first, so an instance missing a key never equals one that holds
		// it, even if the getters would agree.
		if (arguments.containsKey("transport") != that.arguments.containsKey("transport")) {
			return false;
		}
		if (getTransport() != null ? !getTransport().equals(that.getTransport()) : that.getTransport() != null) {
			return false;
		}
		if (arguments.containsKey("alternativeActivation") != that.arguments.containsKey("alternativeActivation")) {
			return false;
		}
		if (getAlternativeActivation() != that.getAlternativeActivation()) {
			return false;
		}
		return true;
	}

	@Override
	public int hashCode() {
		int result = 1;
		// Worked value: with a null transport and false, result goes 1, then 31*1+0 = 31, then
		// 31*31+0 = 961; a transport hash h and true give 962+31h.
		result = 31 * result + (getTransport() != null ? getTransport().hashCode() : 0);
		result = 31 * result + (getAlternativeActivation() ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "AccountActivationCodeFragmentArgs{"
				+ "transport=" + getTransport()
				+ ", alternativeActivation=" + getAlternativeActivation()
				+ "}";
	}

	/**
	 * Builds instances by hand: either from a copy of an existing instance's map or from an empty
	 * map with no defaults filled in.
	 */
	public static final class Builder {
		@SuppressWarnings("StaticFieldLeak")
		private final HashMap arguments = new HashMap();

		@SuppressWarnings("unchecked")
		public Builder(AccountActivationCodeFragmentArgs original) {
			// Copies the original's entries into a new map, so setting values on the Builder
			// leaves the original unchanged.
			this.arguments.putAll(original.arguments);
		}

		public Builder() {
		}

		@NonNull
		public AccountActivationCodeFragmentArgs build() {
			// The constructor copies the map again, so the built instance keeps its values even if
			// this Builder is changed later.
			AccountActivationCodeFragmentArgs result = new AccountActivationCodeFragmentArgs(arguments);
			return result;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public Builder setTransport(@NonNull AccountActivationTransport transport) {
			// The check runs at runtime because @NonNull alone does not stop a null argument.
			if (transport == null) {
				throw new IllegalArgumentException("Argument \"transport\" is marked as non-null but was passed a null value.");
			}
			this.arguments.put("transport", transport);
			return this;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public Builder setAlternativeActivation(boolean alternativeActivation) {
			this.arguments.put("alternativeActivation", alternativeActivation);
			return this;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public AccountActivationTransport getTransport() {
			return (AccountActivationTransport) arguments.get("transport");
		}

		@SuppressWarnings({"unchecked", "ConstantConditions"})
		public boolean getAlternativeActivation() {
			// Unboxing fails if the flag was never set, as with the no-arg constructor.
			return (boolean) arguments.get("alternativeActivation");
		}
	}
}
