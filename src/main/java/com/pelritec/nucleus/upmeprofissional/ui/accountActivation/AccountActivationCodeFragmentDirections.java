/*
 * Navigation directions out of the activation-code screen. The one factory builds an action that
 * carries the required alternativeActivation flag toward the send-code-mode screen. The action
 * stores the flag in a raw map and exposes it as a Bundle under the same key. That key is the one
 * AccountActivationSendCodeModeFragmentArgs reads. Equality and hashing cover the flag and the
 * action id.
 */
package com.pelritec.nucleus.upmeprofissional.ui.accountActivation;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;

import java.util.HashMap;

public class AccountActivationCodeFragmentDirections {
	private AccountActivationCodeFragmentDirections() {
	}

	@NonNull
	public static ActionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment actionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment(boolean alternativeActivation) {
		return new ActionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment(alternativeActivation);
	}

	@SuppressWarnings("unused")
	public static class ActionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment implements NavDirections {
		@SuppressWarnings("StaticFieldLeak")
		private final HashMap arguments = new HashMap();

		@SuppressWarnings("unchecked")
		private ActionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment(boolean alternativeActivation) {
			// The only constructor always stores the flag, so the key is present on every
			// instance.
			this.arguments.put("alternativeActivation", alternativeActivation);
		}

		@SuppressWarnings("unchecked")
		@NonNull
		public ActionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment setAlternativeActivation(boolean alternativeActivation) {
			// Returns the same object, so calls can be chained; it overwrites the flag given to
			// the factory.
			this.arguments.put("alternativeActivation", alternativeActivation);
			return this;
		}

		@SuppressWarnings("unchecked")
		@Override
		@NonNull
		public Bundle getArguments() {
			Bundle __result = new Bundle();
			if (arguments.containsKey("alternativeActivation")) {
				boolean alternativeActivation = (boolean) arguments.get("alternativeActivation");
				__result.putBoolean("alternativeActivation", alternativeActivation);
			}
			return __result;
		}

		@SuppressWarnings("unchecked")
		public boolean getAlternativeActivation() {
			// The unboxing cast is always safe here because the constructor sets the key.
			return (boolean) arguments.get("alternativeActivation");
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
			ActionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment that = (ActionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment) object;
			if (arguments.containsKey("alternativeActivation") != that.arguments.containsKey("alternativeActivation")) {
				return false;
			}
			if (getAlternativeActivation() != that.getAlternativeActivation()) {
				return false;
			}
			// The action id is compared too, though it is the same constant for every instance of
			// this class.
			if (getActionId() != that.getActionId()) {
				return false;
			}
			return true;
		}

		@Override
		public int hashCode() {
			int result = 1;
			result = 31 * result + (getAlternativeActivation() ? 1 : 0);
			result = 31 * result + getActionId();
			return result;
		}

		@Override
		public String toString() {
			return "ActionAccountActivationCodeFragmentToAccountActivationSendCodeModeFragment(actionId=" + getActionId() + "){"
					+ "alternativeActivation=" + getAlternativeActivation()
					+ "}";
		}

		@Override
		public int getActionId() {
			// Resource id of the nav-graph action that leads to the send-code-mode screen.
			return R.id.action_accountActivationCodeFragment_to_accountActivationSendCodeModeFragment;
		}
	}
}
