/*
 * Describes the navigation step from the send-code-mode screen to the code-entry screen, with the
 * transport to use and an alternative-activation flag. A caller gets an action from the static
 * factory, may chain setTransport and setAlternativeActivation, and hands it to the navigation
 * library, which reads getActionId and getArguments. Only values set through the setters are held.
 * getArguments fills in Sms and false for keys that were never set.
 */
package com.pelritec.nucleus.upmeprofissional.ui.accountActivation;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import com.pelritec.nucleus.upmeprofissional.R;
import com.pelritec.nucleus.upmeprofissional.repository.AccountActivationTransport;

import java.io.Serializable;
import java.util.HashMap;

public class AccountActivationSendCodeModeFragmentDirections {
    /**
     * The class only holds the static factory, so it has no instances.
     */
    private AccountActivationSendCodeModeFragmentDirections() {
    }

    @NonNull
    public static ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment actionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment() {
        return new ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment();
    }

    public static class ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment implements NavDirections {
        /**
         * Keyed by argument name. A missing key means the setter was never called, and
         * getArguments and equals both rely on that difference.
         */
        private final HashMap arguments = new HashMap();

        private ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment() {
        }

        @NonNull
        public ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment setTransport(@NonNull AccountActivationTransport transport) {
            // The @NonNull annotation is not enforced at runtime, so this check is what rejects
            // null.
            if (transport == null) {
                throw new IllegalArgumentException("Argument \"transport\" is marked as non-null but was passed a null value.");
            }
            this.arguments.put("transport", transport);
            return this;
        }

        @NonNull
        public ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment setAlternativeActivation(boolean alternativeActivation) {
            this.arguments.put("alternativeActivation", alternativeActivation);
            return this;
        }

        @Override
        @NonNull
        public Bundle getArguments() {
            Bundle __outArgs = new Bundle();
            if (this.arguments.containsKey("transport")) {
                AccountActivationTransport transport = (AccountActivationTransport) this.arguments.get("transport");
                // Both type checks test the declared class, so every call takes the same branch. A
                // null value also goes to putParcelable, where the cast of null passes and null is
                // stored under the key.
                if (Parcelable.class.isAssignableFrom(AccountActivationTransport.class) || transport == null) {
                    __outArgs.putParcelable("transport", (Parcelable) Parcelable.class.cast(transport));
                } else if (Serializable.class.isAssignableFrom(AccountActivationTransport.class)) {
                    __outArgs.putSerializable("transport", (Serializable) Serializable.class.cast(transport));
                } else {
                    throw new UnsupportedOperationException(AccountActivationTransport.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
                }
            } else {
                // The default is written with putSerializable, which compiles only because the
                // transport type is Serializable.
                __outArgs.putSerializable("transport", AccountActivationTransport.Sms);
            }
            if (this.arguments.containsKey("alternativeActivation")) {
                __outArgs.putBoolean("alternativeActivation", ((Boolean) this.arguments.get("alternativeActivation")).booleanValue());
            } else {
                __outArgs.putBoolean("alternativeActivation", false);
            }
            return __outArgs;
        }

        @NonNull
        public AccountActivationTransport getTransport() {
            // Reads the map directly, so before setTransport is called this returns null, not the
            // Sms default that getArguments supplies.
            return (AccountActivationTransport) this.arguments.get("transport");
        }

        public boolean getAlternativeActivation() {
            // Returns false if setAlternativeActivation was never called, matching the default
            // that getArguments supplies.
            Boolean alternativeActivation = (Boolean) this.arguments.get("alternativeActivation");
            return alternativeActivation != null && alternativeActivation.booleanValue();
        }

        public boolean equals(Object object) {
            ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment that;
            if (this == object) {
                return true;
            }
            if (object == null || getClass() != object.getClass()) {
                return false;
            }
            ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment that2 = (ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment) object;
            // Two actions are equal only if each key is set on both or on neither. An action with
            // no transport set is not equal to one explicitly set to Sms, even though both produce
            // the same bundle.
            if (this.arguments.containsKey("transport") != that2.arguments.containsKey("transport")) {
                return false;
            }
            if (getTransport() != null) {
                that = that2;
                if (!getTransport().equals(that2.getTransport())) {
                    return false;
                }
            } else {
                that = that2;
                if (that.getTransport() != null) {
                    return false;
                }
            }
            // The action ids are compared as well, though this class always returns the same id.
            if (this.arguments.containsKey("alternativeActivation") != that.arguments.containsKey("alternativeActivation") || getAlternativeActivation() != that.getAlternativeActivation() || getActionId() != that.getActionId()) {
                return false;
            }
            return true;
        }

        /**
         * Mixes the values with multiplier 31. With no transport, flag true and action id a: ((0 +
         * 31) * 31 + 1) * 31 + a = 29822 + a.
         */
        public int hashCode() {
            // Calls getAlternativeActivation, so an action whose flag was never set hashes as if
            // the flag were false.
            return (((((getTransport() != null ? getTransport().hashCode() : 0) + 31) * 31) + (getAlternativeActivation() ? 1 : 0)) * 31) + getActionId();
        }

        public String toString() {
            return "ActionAccountActivationSendCodeModeFragmentToAccountActivationCodeFragment(actionId=" + getActionId() + "){transport=" + getTransport() + ", alternativeActivation=" + getAlternativeActivation() + "}";
        }

        @Override
        public int getActionId() {
            return R.id.action_accountActivationSendCodeModeFragment_to_accountActivationCodeFragment;
        }
    }
}
