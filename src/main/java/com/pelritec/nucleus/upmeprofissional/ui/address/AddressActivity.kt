/*
 * Lets the user enter or edit a Brazilian postal address and hands the finished address back to
 * whoever started the screen. An AddressViewModel is built from the navigation args (mode and
 * optional address) and drives the form through LiveData. The loaded address fills the fields,
 * each field's validation result sets or clears its TextInputLayout error, and a loading flag
 * shows the CEP lookup spinner. On save, the fields are read back and checked by the view model.
 * In partnerAddress mode the address is sent to the server first; in every other mode it is
 * returned right away.
 */
package com.pelritec.nucleus.upmeprofissional.ui.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.ArrayAdapter
import android.widget.AutoCompleteTextView
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.asLiveData
import androidx.navigation.navArgs
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.models.Address
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AddressViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.ApplicationDelegate
import com.pelritec.nucleus.upmeprofissional.tools.BrazilUFs
import com.pelritec.nucleus.upmeprofissional.tools.FormattersByRegex
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.pelritec.nucleus.upmeprofissional.tools.ValidationResult
import com.pelritec.nucleus.upmeprofissional.ui.UpmeActivity
import com.google.android.material.button.MaterialButton
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

class AddressActivity : UpmeActivity() {

    companion object {
        /**
         * The extra keys "mode" and "address" are the names navArgs reads back into args, so they
         * must match the arguments declared for AddressActivityArgs.
         */
        fun getIntent(context: Context, mode: AddressActivityMode, address: Address? = null): Intent {
            val intent = Intent(context, AddressActivity::class.java)
            intent.putExtra("mode", mode)
            intent.putExtra("address", address)
            return intent
        }
    }

    /**
     * The factory lambda runs only on first access, which is in setUpObservers after
     * super.onCreate, so args and the intent extras are available by then.
     */
    private val viewModel: AddressViewModel by viewModels {
        AddressViewModelFactory(
            tokensPreferences = SharedPreferencesHelper.tokenPreferences(this),
            mode = args.mode,
            address = args.address
        )
    }
    private val args: AddressActivityArgs by navArgs()

    /**
     * Builds the UF dropdown labels by pairing the two lists by position: entry i is
     * "BRASIL_STATES[i] - BRASIL_STATES_SIGLAS[i]". Later code converts between label and sigla by
     * the same index, so both lists must keep the same order and length.
     */
    private val brazilUFsFormattedList by lazy {
        BrazilUFs.BRASIL_STATES.mapIndexed { index, _ ->
            "${BrazilUFs.BRASIL_STATES[index]} - ${BrazilUFs.BRASIL_STATES_SIGLAS[index]}"
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The database is set up before super.onCreate and before the view model is first touched.
        UpmeDatabase.setUp(this)
        super.onCreate(savedInstanceState)
        lifecycle.addObserver(ApplicationDelegate.instance)
        setContentView(R.layout.activity_address)
        // Observers are registered first, but LiveData only delivers values once the activity is
        // started. By then the UF adapter and listeners set up below are in place.
        setUpObservers()
        setUpUIForMode()
        setUpEditTexts()
        setUpUFInputLayout()
        setUpOnClickListeners()
    }

    private fun setUpUIForMode() {
        findViewById<MaterialButton>(R.id.saveRequestAddressButton)?.apply {
            // Exactly one save button is visible for each of these two modes. Any other mode shows
            // neither, and both buttons lead to onSaveButtonPressed.
            visibility = when (args.mode) {
                AddressActivityMode.other -> View.VISIBLE
                else -> View.GONE
            }
        }

        findViewById<CircularProgressButton>(R.id.savePartnerAddressButton)?.apply {
            visibility = when (args.mode) {
                AddressActivityMode.partnerAddress -> View.VISIBLE
                else -> View.GONE
            }
        }
    }

    private fun setUpObservers() {
        // Shows the spinner next to the CEP field while the lookup started from the keyboard
        // search action is running.
        viewModel.isLoadingAddressFromCep.observe(this) { isLoading ->
            findViewById<CircularProgressIndicator>(R.id.addressFromCepProgressIndicator)?.apply {
                visibility = when (isLoading) {
                    true -> View.VISIBLE
                    else -> View.GONE
                }
            }
        }

        // A null address leaves the fields as they are. Otherwise every field is overwritten,
        // including anything the user already typed.
        viewModel.address.observe(this) { address ->
            address?.let {
                findViewById<TextInputEditText>(R.id.cepEditText)?.apply {
                    // The stored CEP holds digits only, so it is formatted again for display.
                    setText(FormattersByRegex.CEP.applyOn(address.cep))
                }
                findViewById<TextInputEditText>(R.id.streetEditText)?.apply {
                    setText(address.addressLine1)
                }
                findViewById<TextInputEditText>(R.id.streetNumberEditText)?.apply {
                    setText(address.streetNumber)
                }
                findViewById<TextInputEditText>(R.id.complementEditText)?.apply {
                    setText(address.addressLine2)
                }
                findViewById<TextInputEditText>(R.id.neighborhoodEditText)?.apply {
                    setText(address.area)
                }
                findViewById<TextInputEditText>(R.id.cityEditText)?.apply {
                    setText(address.city)
                }
                (BrazilUFs.BRASIL_STATES_SIGLAS.indexOf(address.uf)).takeIf { it >= 0 }?.let { index ->
                    findViewById<AutoCompleteTextView>(R.id.ufAutoCompleteTV)?.apply {
                        // Passing false keeps the dropdown from filtering and popping up. If the
                        // sigla is not in the list, the UF field is left untouched.
                        setText(brazilUFsFormattedList[index], false)
                    }
                }
            }
        }

        // Each validation LiveData is tied to its own input layout. The same helper turns the
        // result into an error message or clears it.
        viewModel.cepValidationResult.observe(this) { validationResult ->
            findViewById<TextInputLayout>(R.id.cepInputLayout)?.let { inputLayout ->
                updateUIForValidationResult(validationResult, inputLayout)
            }
        }

        viewModel.ufValidationResult.observe(this) { validationResult ->
            findViewById<TextInputLayout>(R.id.ufInputLayout)?.let { inputLayout ->
                updateUIForValidationResult(validationResult, inputLayout)
            }
        }

        viewModel.cityValidationResult.observe(this) { validationResult ->
            findViewById<TextInputLayout>(R.id.cityInputLayout)?.let { inputLayout ->
                updateUIForValidationResult(validationResult, inputLayout)
            }
        }

        viewModel.streetValidationResult.observe(this) { validationResult ->
            findViewById<TextInputLayout>(R.id.streetInputLayout)?.let { inputLayout ->
                updateUIForValidationResult(validationResult, inputLayout)
            }
        }

        viewModel.streetNumberValidationResult.observe(this) { validationResult ->
            findViewById<TextInputLayout>(R.id.streetNumberInputLayout)?.let { inputLayout ->
                updateUIForValidationResult(validationResult, inputLayout)
            }
        }

        viewModel.neighborhoodValidationResult.observe(this) { validationResult ->
            findViewById<TextInputLayout>(R.id.neighborhoodInputLayout)?.let { inputLayout ->
                updateUIForValidationResult(validationResult, inputLayout)
            }
        }

        viewModel.complementValidationResult.observe(this) { validationResult ->
            findViewById<TextInputLayout>(R.id.complementInputLayout)?.let { inputLayout ->
                updateUIForValidationResult(validationResult, inputLayout)
            }
        }
    }

    private fun setUpEditTexts() {
        findViewById<TextInputEditText>(R.id.cepEditText)?.apply {
            // The typed CEP is stripped of formatting before the lookup, and only the search
            // action starts it. Returning true consumes every editor action, not just search.
            setOnEditorActionListener { _, actionId, _ ->
                val inputedCep = findViewById<TextInputEditText>(R.id.cepEditText)?.text?.toString()
                val cep = FormattersByRegex.CEP.clearOn(inputedCep)
                // The search action on the keyboard looks up the address for the typed CEP
                when (actionId) {
                    EditorInfo.IME_ACTION_SEARCH -> {
                        viewModel.addressFromCEP(cep)
                    }
                }
                return@setOnEditorActionListener true
            }

            addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

                // Reformats the CEP as the user types. Calling setText inside the watcher fires it
                // again, but that second pass sees text already equal to its formatted form and
                // stops, provided formatting is idempotent.
                override fun afterTextChanged(s: Editable?) {
                    val currentText = s.toString()
                    val formattedText = FormattersByRegex.CEP.applyOn(s.toString())
                    if (currentText != formattedText) {
                        findViewById<TextInputEditText>(R.id.cepEditText)?.apply {
                            setText(formattedText)
                            // setText resets the cursor, so it is moved back to the end of the
                            // formatted text.
                            setSelection(formattedText.length)
                        }
                    }
                }
            })
        }
    }

    private fun setUpUFInputLayout() {
        // The adapter lists the combined "State - SIGLA" labels, so the field text is always a
        // label rather than a bare sigla.
        val arrayAdapter = ArrayAdapter(this, R.layout.list_pop_up_window_item, brazilUFsFormattedList)
        findViewById<TextInputLayout>(R.id.ufInputLayout)?.editText?.let {
            // Only an AutoCompleteTextView can take an adapter; any other editText is left without
            // suggestions.
            if (it is AutoCompleteTextView) {
                it.setAdapter(arrayAdapter)
            }
        }
    }

    private fun setUpOnClickListeners() {
        findViewById<CircularProgressButton>(R.id.savePartnerAddressButton)?.let {
            it.setOnClickListener {
                onSaveButtonPressed()
            }
        }

        findViewById<MaterialButton>(R.id.saveRequestAddressButton)?.let {
            it.setOnClickListener {
                onSaveButtonPressed()
            }
        }

        findViewById<MaterialButton>(R.id.cancelButton)?.let {
            it.setOnClickListener {
                finish()
            }
        }

        findViewById<MaterialButton>(R.id.backButton)?.let {
            it.setOnClickListener {
                finish()
            }
        }
    }

    /**
     * Maps null or Valid to no error, NullOrEmpty or Blank to the required-field message, and
     * every other result to the invalid-value message.
     */
    private fun updateUIForValidationResult(validationResult: ValidationResult?, inputLayout: TextInputLayout) {
        val errorId = when (validationResult) {
            null, ValidationResult.Valid -> null
            ValidationResult.NullOrEmpty, ValidationResult.Blank -> R.string.obligated_field
            else -> R.string.invalid_value
        }

        if (errorId != null) {
            inputLayout.error = getString(errorId)
        } else {
            inputLayout.error = null
        }
    }

    private fun onSaveButtonPressed() {
        // The CEP is stripped back to its raw form before validation, matching what the keyboard
        // lookup sends.
        val cep = findViewById<TextInputEditText>(R.id.cepEditText)?.text?.toString()
            .let { FormattersByRegex.CEP.clearOn(it) }
        val rua = findViewById<TextInputEditText>(R.id.streetEditText)?.text?.toString()
        val numero = findViewById<TextInputEditText>(R.id.streetNumberEditText)?.text?.toString()
        val complemento = findViewById<TextInputEditText>(R.id.complementEditText)?.text?.toString()
        val bairro = findViewById<TextInputEditText>(R.id.neighborhoodEditText)?.text?.toString()
        // Turns the label back into a sigla by its index in the label list. Text that matches no
        // label exactly, such as a hand-typed sigla, gives an index of -1 and so a null uf.
        val uf = brazilUFsFormattedList.indexOf(findViewById<AutoCompleteTextView>(R.id.ufAutoCompleteTV)?.text?.toString())
            .takeIf { it >= 0 }?.let { BrazilUFs.BRASIL_STATES_SIGLAS[it] }
        val cidade = findViewById<TextInputEditText>(R.id.cityEditText)?.text?.toString()

        // The non-null assertions rely on validate returning true only when cep, uf, cidade,
        // bairro and rua are all present. numero and complemento may stay null.
        if (viewModel.validate(cep, uf, cidade, bairro, rua, numero, complemento)) {
            val address =
                viewModel.buildAddressWithData(cep!!, uf!!, cidade!!, bairro!!, rua!!, numero, complemento)
            when (args.mode) {
                AddressActivityMode.partnerAddress -> {
                    // The button's progress animation runs while the request is in flight, and the
                    // quick-start flag is set on the view model before the save starts.
                    findViewById<CircularProgressButton>(R.id.savePartnerAddressButton)?.let { it.startAnimation() }
                    viewModel.setQuickStartCreatedAddress()
                    // The save flow is observed as LiveData tied to this activity. Every emitted
                    // response that is no longer executing stops the animation, an error shows a
                    // snackbar on the content view, and only a Success status closes the screen.
                    viewModel.saveNewPartnerAddress(address).asLiveData().observe(this) { response ->
                        if (!response.executionStatus.isExecuting) {
                            findViewById<CircularProgressButton>(R.id.savePartnerAddressButton)?.let {
                                it.revertAnimation()
                            }
                        }

                        if (response.executionStatus.hasError) {
                            RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                                response,
                                findViewById<ConstraintLayout>(R.id.contentView)
                            )
                        } else if (response.executionStatus == ExecutionStatus.Success) {
                            finishWithResult(address)
                        }
                    }
                }

                else -> {
                    // Outside partnerAddress mode nothing is saved here; the validated address
                    // goes straight back to the caller.
                    finishWithResult(address)
                }
            }
        }
    }

    /**
     * The caller receives RESULT_OK with the address under the same "address" key that getIntent
     * uses for input.
     */
    private fun finishWithResult(address: Address) {
        val intent = Intent()
        intent.putExtra("address", address)
        setResult(RESULT_OK, intent)
        finish()
    }
}
