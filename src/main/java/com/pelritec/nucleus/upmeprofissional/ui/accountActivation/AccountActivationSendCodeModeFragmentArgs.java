/*
 * Navigation arguments for the send-code-mode screen, holding one required flag,
 * alternativeActivation, in a raw map. Unlike the activation-code screen's args, there is no
 * default. Reading from a Bundle or a SavedStateHandle throws if the key is missing. The Builder
 * asks for the value in its constructor. Each way of creating an instance therefore stores the
 * flag, and the getters and writers can rely on it.
 */
package com.pelritec.nucleus.upmeprofissional.ui.accountActivation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.lifecycle.SavedStateHandle;
import androidx.navigation.NavArgs;

import java.util.HashMap;

public class AccountActivationSendCodeModeFragmentArgs implements NavArgs {
	/**
	 * Raw map from argument name to boxed value; its only key is "alternativeActivation".
	 */
	private final HashMap arguments = new HashMap();

	private AccountActivationSendCodeModeFragmentArgs() {
	}

	@SuppressWarnings("unchecked")
	private AccountActivationSendCodeModeFragmentArgs(HashMap argumentsMap) {
		this.arguments.putAll(argumentsMap);
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static AccountActivationSendCodeModeFragmentArgs fromBundle(@NonNull Bundle bundle) {
		AccountActivationSendCodeModeFragmentArgs __result = new AccountActivationSendCodeModeFragmentArgs();
		// Set before any read; the only value read here is a boolean.
		bundle.setClassLoader(AccountActivationSendCodeModeFragmentArgs.class.getClassLoader());
		if (bundle.containsKey("alternativeActivation")) {
			boolean alternativeActivation;
			alternativeActivation = bundle.getBoolean("alternativeActivation");
			__result.arguments.put("alternativeActivation", alternativeActivation);
		}
		else {
			// Missing the key is an error, not a default: the screen cannot open without the flag.
			throw new IllegalArgumentException("Required argument \"alternativeActivation\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@NonNull
	@SuppressWarnings("unchecked")
	public static AccountActivationSendCodeModeFragmentArgs fromSavedStateHandle(@NonNull SavedStateHandle savedStateHandle) {
		AccountActivationSendCodeModeFragmentArgs __result = new AccountActivationSendCodeModeFragmentArgs();
		if (savedStateHandle.contains("alternativeActivation")) {
			boolean alternativeActivation;
			// Assigning the saved-state value to a boolean unboxes it, so the stored value must be
			// a non-null Boolean.
			alternativeActivation = savedStateHandle.get("alternativeActivation");
			__result.arguments.put("alternativeActivation", alternativeActivation);
		}
		else {
			// Same required-argument rule as fromBundle.
			throw new IllegalArgumentException("Required argument \"alternativeActivation\" is missing and does not have an android:defaultValue");
		}
		return __result;
	}

	@SuppressWarnings({"unchecked", "ConstantConditions"})
	public boolean getAlternativeActivation() {
		// Safe to unbox because every creation path stores the key.
		return (boolean) arguments.get("alternativeActivation");
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public Bundle toBundle() {
		// The presence check always passes for instances built by this class, so the flag is
		// always written.
		Bundle __result = new Bundle();
		if (arguments.containsKey("alternativeActivation")) {
			boolean alternativeActivation = (boolean) arguments.get("alternativeActivation");
			__result.putBoolean("alternativeActivation", alternativeActivation);
		}
		return __result;
	}

	@SuppressWarnings("unchecked")
	@NonNull
	public SavedStateHandle toSavedStateHandle() {
		// Mirrors toBundle, writing into a new SavedStateHandle under the same key.
		SavedStateHandle __result = new SavedStateHandle();
		if (arguments.containsKey("alternativeActivation")) {
			boolean alternativeActivation = (boolean) arguments.get("alternativeActivation");
			__result.set("alternativeActivation", alternativeActivation);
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
		AccountActivationSendCodeModeFragmentArgs that = (AccountActivationSendCodeModeFragmentArgs) object;
		// Key presence is compared before values, matching the pattern of the other argument
		// classes.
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
		// Worked value: true gives 31*1+1 = 32 and false gives 31*1+0 = 31.
		result = 31 * result + (getAlternativeActivation() ? 1 : 0);
		return result;
	}

	@Override
	public String toString() {
		return "AccountActivationSendCodeModeFragmentArgs{"
				+ "alternativeActivation=" + getAlternativeActivation()
				+ "}";
	}

	/**
	 * The only way to build an instance by hand; a value for the flag is required up front.
	 */
	public static final class Builder {
		private final HashMap arguments = new HashMap();

		@SuppressWarnings("unchecked")
		public Builder(AccountActivationSendCodeModeFragmentArgs original) {
			// Copies the original's map, so changes made through the Builder leave the original
			// unchanged.
			this.arguments.putAll(original.arguments);
		}

		@SuppressWarnings("unchecked")
		public Builder(boolean alternativeActivation) {
			// Taking the flag in the constructor means build() never yields an instance without
			// it.
			this.arguments.put("alternativeActivation", alternativeActivation);
		}

		@NonNull
		public AccountActivationSendCodeModeFragmentArgs build() {
			// The constructor copies the map again, so later Builder calls do not reach the built
			// instance.
			AccountActivationSendCodeModeFragmentArgs result = new AccountActivationSendCodeModeFragmentArgs(arguments);
			return result;
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public Builder setAlternativeActivation(boolean alternativeActivation) {
			this.arguments.put("alternativeActivation", alternativeActivation);
			return this;
		}

		@SuppressWarnings({"unchecked", "ConstantConditions"})
		public boolean getAlternativeActivation() {
			return (boolean) arguments.get("alternativeActivation");
		}
	}
}
