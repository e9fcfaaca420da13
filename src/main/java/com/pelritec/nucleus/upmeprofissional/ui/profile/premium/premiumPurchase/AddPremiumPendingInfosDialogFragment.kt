/*
 * Dialog that collects the CPF, the phone number or both before a premium purchase, depending on
 * which of these the shared view model still needs. The mode comes from the view model's two flags
 * and is recomputed on every use, never cached. That mode picks the message and decides which
 * input groups are visible. As the user types, text watchers mask and validate each field and show
 * errors on the input layouts. Save passes the values to the view model and closes the dialog.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.premium.premiumPurchase

import android.app.Dialog
import android.os.Bundle
import android.telephony.PhoneNumberFormattingTextWatcher
import android.telephony.PhoneNumberUtils
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.activityViewModels
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.tools.CPFHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.SignUpMask
import com.google.android.material.button.MaterialButton
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class AddPremiumPendingInfosDialogFragment : DialogFragment() {

    /**
     * Scoped to the hosting activity, so the flags read here and the values written on save are
     * shared with anything else in that activity using this view model.
     */
    val viewModel: PremiumPurchaseViewModel by activityViewModels()

    /**
     * A single-field mode is picked only when exactly one flag is set; when both are true, and
     * also when both are false, the else branch yields CpfCellphone.
     */
    private fun getMode(): AddPremiumPendingInfosDialogMode {
        return when {
            viewModel.needCPF && viewModel.needPhoneNumber.not() -> AddPremiumPendingInfosDialogMode.Cpf
            viewModel.needCPF.not() && viewModel.needPhoneNumber -> AddPremiumPendingInfosDialogMode.Cellphone
            else -> AddPremiumPendingInfosDialogMode.CpfCellphone
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_add_premium_pendinginfos, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.saveInitialState()

        // These three setup calls look up views through requireView(), so they can only run here,
        // after onCreateView has returned the inflated layout.
        setUpUI()
        setUpEditTexts()
        setUpOnClickListeners()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE)

        // Replaces the default window background with the rounded white drawable; nothing is
        // applied if the dialog has no window.
        dialog.window?.let {
            it.setBackgroundDrawableResource(R.drawable.background_rounded_filled_white)
        }

        return dialog
    }

    private fun setUpUI() {
        requireView().findViewById<TextView>(R.id.messageTextView)?.let {
            val messageId = when (getMode()) {
                AddPremiumPendingInfosDialogMode.Cellphone -> R.string.we_need_cellphone_for_premium
                AddPremiumPendingInfosDialogMode.Cpf -> R.string.we_need_cpf_for_premium
                AddPremiumPendingInfosDialogMode.CpfCellphone -> R.string.we_need_cpf_cellphone_for_premium
            }

            it.setText(messageId)
        }

        // Each mode shows exactly the groups whose values the save button will read; GONE, unlike
        // INVISIBLE, also frees the hidden group's space.
        when (getMode()) {
            AddPremiumPendingInfosDialogMode.Cpf -> {
                requireView().findViewById<TextInputLayout>(R.id.cpfInputLayout)?.let {
                    it.visibility = View.VISIBLE
                }

                requireView().findViewById<ConstraintLayout>(R.id.phoneNumberConstraintLayout)?.let {
                    it.visibility = View.GONE
                }
            }
            AddPremiumPendingInfosDialogMode.Cellphone -> {
                requireView().findViewById<TextInputLayout>(R.id.cpfInputLayout)?.let {
                    it.visibility = View.GONE
                }

                requireView().findViewById<ConstraintLayout>(R.id.phoneNumberConstraintLayout)?.let {
                    it.visibility = View.VISIBLE
                }
            }
            AddPremiumPendingInfosDialogMode.CpfCellphone -> {
                requireView().findViewById<TextInputLayout>(R.id.cpfInputLayout)?.let {
                    it.visibility = View.VISIBLE
                }

                requireView().findViewById<ConstraintLayout>(R.id.phoneNumberConstraintLayout)?.let {
                    it.visibility = View.VISIBLE
                }
            }
        }
    }

    private fun setUpEditTexts() {
        // The mask watcher is registered first, so on each change it is called before the
        // validating watcher below, which strips the mask again before checking.
        requireView().findViewById<TextInputEditText>(R.id.cpfEditText)?.let {
            it.addTextChangedListener(
                SignUpMask.cpf(requireView().findViewById<TextInputEditText>(R.id.cpfEditText)!!, null)
            )
        }

        requireView().findViewById<TextInputEditText>(R.id.cpfEditText)?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // A null Editable becomes an empty string, which fails validation and shows
                    // the invalid-CPF error.
                    validateCPF(CustomFormatter.removeMaskCpf(s?.toString() ?: ""))
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }

        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.let {
            // Formats the typed number using Brazilian conventions, so the field text contains
            // punctuation that preparePhoneNumber later strips.
            it.addTextChangedListener(PhoneNumberFormattingTextWatcher("BR"))
        }

        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)?.let {
            it.addTextChangedListener(object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Validates the normalized form, with the country prefix already added, so the
                    // length rule in validatePhoneNumber counts that prefix.
                    validatePhoneNumber(preparePhoneNumber(s?.toString()))
                }

                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int
                ) {
                }
            })
        }
    }

    private fun setUpOnClickListeners() {
        requireView().findViewById<CircularProgressButton>(R.id.saveButton)?.setOnClickListener {
            // Passes null for any field the current mode does not request, so only the requested
            // values reach the view model; dismiss follows at once.
            viewModel.setPendingCPFAndPhoneNumber(
                if (getMode() == AddPremiumPendingInfosDialogMode.Cpf || getMode() == AddPremiumPendingInfosDialogMode.CpfCellphone) {
                    CustomFormatter.removeMaskCpf(
                        requireView().findViewById<TextInputEditText>(R.id.cpfEditText).text.toString()
                    )
                } else {
                    null
                },
                if (getMode() == AddPremiumPendingInfosDialogMode.Cellphone || getMode() == AddPremiumPendingInfosDialogMode.CpfCellphone) {
                    // An empty phone field yields an empty string here, not null.
                    preparePhoneNumber(
                        requireView().findViewById<TextInputEditText>(R.id.phoneNumberEditText)
                            ?.text
                            ?.toString()
                    )
                } else {
                    null
                }
            )
            dismiss()
        }

        requireView().findViewById<MaterialButton>(R.id.cancelButton)?.setOnClickListener {
            dismiss()
        }
    }

    // region Validate phone number and cpf
    private fun validatePhoneNumber(value: String?): Boolean {
        // Length is checked on the output of preparePhoneNumber, which includes the two-digit 55
        // prefix: "(11) 91234-5678" becomes 5511912345678, 13 characters, and passes, while a
        // ten-digit number gives 12 characters and fails.
        val validPhone =
            !value.isNullOrEmpty() && PhoneNumberUtils.isGlobalPhoneNumber(value) && value.length >= 13

        // The error is set or cleared on every call, so correcting the input removes an error
        // shown earlier.
        if (!validPhone) {
            requireView().findViewById<TextInputLayout>(R.id.phoneNumberInputLayout)?.let {
                it.error = getString(R.string.invalid_phone)
            }
        } else {
            requireView().findViewById<TextInputLayout>(R.id.phoneNumberInputLayout)?.let {
                it.error = null
            }
        }

        return validPhone
    }

    private fun validateCPF(value: String?): Boolean {
        // Null or empty input short-circuits before CPFHelper.isValidCpf is called.
        val validCPF = !value.isNullOrEmpty() && CPFHelper.isValidCpf(value)

        if (!validCPF) {
            requireView().findViewById<TextInputLayout>(R.id.cpfInputLayout)?.let {
                it.error = getString(R.string.invalid_cpf)
            }
        } else {
            requireView().findViewById<TextInputLayout>(R.id.cpfInputLayout)?.let {
                it.error = null
            }
        }

        return validCPF
    }
    // endregion

    // region Phone Number stuff
    private fun preparePhoneNumber(formattedPhoneNumber: String?): String {
        // Keeps only digits and adds 55 in front, so "(11) 91234-5678" gives 5511912345678; null
        // input, or input with no digits, gives an empty string rather than a bare prefix.
        return formattedPhoneNumber?.replace("\\D".toRegex(), "")?.takeIf {
            it.isNotEmpty()
        }?.let {
            // Add '55' prefix
            "55$it"
        } ?: run {
            ""
        }
    }
    // endregion
}
