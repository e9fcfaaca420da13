/*
 * Collects a card's holder name, number, expiry date, security code and nickname, copies each
 * typed value onto preview text views, and submits the card through NewCreditCardViewModel. The
 * mode given to start travels as the "mode" intent extra. onCreate reads it back and hands it to
 * the view model factory, and setUpUI later reads it to choose the button label. The view model
 * must exist before setUpObservers, setUpUI and setUpOnClickListeners run, because all three read
 * it. Submitting runs the view model's validators one by one and stops at the first failure with a
 * snackbar; otherwise it strips the input masks, observes the save call and finishes with
 * RESULT_OK on success.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.newCreditCard

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import androidx.appcompat.app.AppCompatActivity
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.asLiveData
import br.com.simplepass.loadingbutton.customViews.CircularProgressButton
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.repository.ExecutionStatus
import com.pelritec.nucleus.upmeprofissional.repository.RepositoryResponse
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper
import com.pelritec.nucleus.upmeprofissional.tools.AndroidHelper
import com.pelritec.nucleus.upmeprofissional.tools.CustomFormatter
import com.pelritec.nucleus.upmeprofissional.tools.FormattersByRegex
import com.pelritec.nucleus.upmeprofissional.tools.NewCreditCardViewModelFactory
import com.pelritec.nucleus.upmeprofissional.tools.RepositoryResponseGenericFeedbackHelper
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText

@Deprecated("Not necessary because we migrated to google subscriptions")
class NewCreditCardActivity : AppCompatActivity() {

    companion object {

        /**
         * Does nothing when context is null. With a launcher, the RESULT_OK set on success reaches
         * the caller's callback. Without one, the activity is started with startActivity and no
         * result is delivered.
         */
        fun start(context: Context?, launcher: ActivityResultLauncher<Intent>? = null, mode: NewCreditCardMode = NewCreditCardMode.Save) {
            context?.run {
                val intent = Intent(this, NewCreditCardActivity::class.java)
                // The enum is passed through the Serializable overload of putExtra and read back
                // with getSerializableExtra in onCreate.
                intent.putExtra("mode", mode)

                if (launcher != null) {
                    launcher.launch(intent)
                } else {
                    this.startActivity(intent)
                }
            }
        }

    }

    private lateinit var viewModel: NewCreditCardViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        UpmeDatabase.setUp(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_new_creditcard)

        // A missing extra, or one of another type, falls back to Save, so an intent built without
        // start still opens the plain add screen.
        val mode = intent.getSerializableExtra("mode") as? NewCreditCardMode ?: NewCreditCardMode.Save

        // The factory receives the token preferences and the mode. ViewModelProvider keeps the
        // same instance for this activity across configuration changes.
        this.viewModel = ViewModelProvider(this, NewCreditCardViewModelFactory(SharedPreferencesHelper.tokenPreferences(this), mode)).get(
            NewCreditCardViewModel::class.java
        )

        // Runs before setUpObservers, so the button's state is saved before the first isLoading
        // value can start or revert its animation.
        this.findViewById<CircularProgressButton>(R.id.addButton).saveInitialState()

        setUpObservers()
        setUpUI()
        setUpEditTexts()
        setUpOnClickListeners()
    }

    //
    // SetUp's
    //

    private fun setUpObservers() {
        // True shows the button's progress animation and false reverts it. If isLoading already
        // holds a value, LiveData delivers it as soon as observation starts.
        viewModel.isLoading.observe(this, { flag ->
            if (flag) {
                this.findViewById<CircularProgressButton>(R.id.addButton)?.startAnimation()
            } else {
                this.findViewById<CircularProgressButton>(R.id.addButton)?.revertAnimation()
            }
        })
    }

    private fun setUpUI() {
        // Only Save gets the plain add label. Any other mode, which here can only be
        // SaveAndPurchasePRO, gets the save-and-purchase label.
        this.findViewById<CircularProgressButton>(R.id.addButton)?.setText(
            when (this.viewModel.mode) {
                NewCreditCardMode.Save -> {
                    R.string.add_credit_card
                }
                else -> {
                    R.string.save_card_and_purchase_pro
                }
            }
        )
    }

    private fun setUpEditTexts() {
        // NAVIGATION

        this.findViewById<TextInputEditText>(R.id.nomeRegistradoEditText)?.setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                // The Next action moves focus along the fields: name, then number, expiry,
                // security code and nickname. Returning true consumes the action; returning false
                // leaves other actions to the default handling.
                this.findViewById<TextInputEditText>(R.id.numeroCartaoEditText)?.requestFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        this.findViewById<TextInputEditText>(R.id.numeroCartaoEditText)?.setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                this.findViewById<TextInputEditText>(R.id.expirationDateEditText)?.requestFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        this.findViewById<TextInputEditText>(R.id.expirationDateEditText)?.setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                this.findViewById<TextInputEditText>(R.id.securityCodeEditText)?.requestFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        this.findViewById<TextInputEditText>(R.id.securityCodeEditText)?.setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_NEXT) {
                this.findViewById<TextInputEditText>(R.id.nicknameEditText)?.requestFocus()
                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        this.findViewById<TextInputEditText>(R.id.nicknameEditText)?.setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // Done on the last field hides the keyboard and calls the button's click handler,
                // so the same validation and submission run as on a tap.
                AndroidHelper.hideKeyboard(view, this)
                this.findViewById<CircularProgressButton>(R.id.addButton).callOnClick()

                return@setOnEditorActionListener true
            }
            return@setOnEditorActionListener false
        }

        // LIVE VIEWS UPDATE

        this.findViewById<TextInputEditText>(R.id.nomeRegistradoEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.run {
                    // The holder name is copied to the preview unchanged, on every edit.
                    this@NewCreditCardActivity.findViewById<TextView>(R.id.nomeRegistradoTextView).text = this
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })

        this.findViewById<TextInputEditText>(R.id.numeroCartaoEditText).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val unmaskedValue = s.toString()

                // AUTO FORMATTING
                if (before < count) {
                    // Formatting happens only when the edit adds characters (count greater than
                    // before), as in typing or pasting. On deletions the raw text is copied to the
                    // preview instead. The setText call below fires this watcher again, with
                    // before set to the previous length and count set to the new length.
                    val formattedValue = FormattersByRegex.CreditCardNumber.applyOn(unmaskedValue)
                    this@NewCreditCardActivity.findViewById<TextView>(R.id.numeroCartaoTextView).text = formattedValue
                    this@NewCreditCardActivity.findViewById<TextInputEditText>(R.id.numeroCartaoEditText).setText(formattedValue)
                    // Puts the cursor after the last character of the reformatted text, or at 0 if
                    // the text is null.
                    this@NewCreditCardActivity.findViewById<TextInputEditText>(R.id.numeroCartaoEditText)
                        .setSelection(this@NewCreditCardActivity.findViewById<TextInputEditText>(R.id.numeroCartaoEditText).text?.length ?: 0)
                } else {
                    this@NewCreditCardActivity.findViewById<TextView>(R.id.numeroCartaoTextView).text = unmaskedValue
                }
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        this.findViewById<TextInputEditText>(R.id.expirationDateEditText)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                val unmaskedValue = s.toString()

                // AUTO FORMATTING
                if (before < count) {
                    // Uses the same approach as the number field: it reformats only when
                    // characters were added and then puts the cursor at the end.
                    val formattedValue = FormattersByRegex.CreditCardExpirationDate.applyOn(unmaskedValue)
                    this@NewCreditCardActivity.findViewById<TextInputEditText>(R.id.expirationDateEditText)?.setText(formattedValue)
                    this@NewCreditCardActivity.findViewById<TextInputEditText>(R.id.expirationDateEditText)?.setSelection(formattedValue.length)
                }

                // The preview is read back from the field after any reformatting, so it shows the
                // formatted text on additions and the raw text on deletions.
                this@NewCreditCardActivity.findViewById<TextView>(R.id.dataExpiracaoTextView).text =
                    this@NewCreditCardActivity.findViewById<TextInputEditText>(R.id.expirationDateEditText)?.text
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable) {}
        })

        this.findViewById<TextInputEditText>(R.id.securityCodeEditText)?.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                s?.run {
                    // The security code is copied to the preview as typed.
                    this@NewCreditCardActivity.findViewById<TextView>(R.id.ccvTextView).text = this
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun afterTextChanged(s: Editable?) {}
        })
    }

    /// On Click Listeners

    private fun setUpOnClickListeners() {
        this.findViewById<CircularProgressButton>(R.id.addButton).setOnClickListener {
            // Each value is read as a nullable string. A null text or a missing view yields null,
            // which goes straight to the validators.
            val numeroCartao = this.findViewById<TextInputEditText>(R.id.numeroCartaoEditText).text?.toString()
            val nomeRegistrado = this.findViewById<TextInputEditText>(R.id.nomeRegistradoEditText).text?.toString()
            val dataExpiracaoEditText = this.findViewById<TextInputEditText>(R.id.expirationDateEditText)?.text?.toString()
            val ccvText = this.findViewById<TextInputEditText>(R.id.securityCodeEditText)?.text?.toString()
            val nicknameText = this.findViewById<TextInputEditText>(R.id.nicknameEditText)?.text?.toString()

            // validate credit card number
            if (!viewModel.validateCardNumber(numeroCartao)) {
                // The checks run in a fixed order: number, name, expiry, security code, nickname.
                // Only the message for the first failing field is shown.
                showSnackbarWithMessage(R.string.numero_cartao_invalido)
                return@setOnClickListener
            }

            // validate registered owner name
            if (!viewModel.validateOwnerName(nomeRegistrado)) {
                showSnackbarWithMessage(R.string.nome_invalido)
                return@setOnClickListener
            }

            if (!viewModel.validateExpirationDate(dataExpiracaoEditText)) {
                showSnackbarWithMessage(R.string.data_expiracao_invalido)
                return@setOnClickListener
            }

            if (!viewModel.validateSecurityCode(ccvText)) {
                showSnackbarWithMessage(R.string.codigo_de_seguranca_invalido)
                return@setOnClickListener
            }

            if (!viewModel.validateNickname(nicknameText)) {
                showSnackbarWithMessage(R.string.please_define_credit_card_nickname)
                return@setOnClickListener
            }

            // The non-null assertions below hold only if every validator above returned false for
            // null input. If the number is null, nothing is submitted.
            numeroCartao?.let {
                val creditCardNumberUnmasked = CustomFormatter.removeMaskCreditCardNumber(it)
                val ownerName = nomeRegistrado!!
                // Only the slash is removed, so "08/27" is sent as "0827".
                val expirationDate = dataExpiracaoEditText!!.replace("/", "")

                this.addCardPaymentMethod(creditCardNumberUnmasked, ownerName, expirationDate, ccvText!!, nicknameText!!)

            }
        }
    }


    private fun addCardPaymentMethod(cardNumber: String, ownerName: String, expirationDate: String, securityCode: String, nickname: String) {
        // Each valid submission calls saveNewCreditCard again and observes a fresh LiveData built
        // from its flow, tied to this activity's lifecycle. A status that is neither an error nor
        // Success does nothing here.
        viewModel.saveNewCreditCard(nickname, cardNumber, ownerName, expirationDate, securityCode).asLiveData().observe(this, { response: RepositoryResponse<Boolean> ->

            if (response.executionStatus.hasError) {

                // The shared helper turns the error response into a snackbar on the content view.
                RepositoryResponseGenericFeedbackHelper.showSnackbarForResponse(
                    response,
                    findViewById<ConstraintLayout>(R.id.contentView)
                )

            } else if (response.executionStatus == ExecutionStatus.Success) {

                // Sets RESULT_OK before finish so the result reaches a launcher started through
                // start.
                this.setResult(RESULT_OK)
                this.finish()

            }

        })
    }

    //
    // UI Feedback
    //

    private fun showSnackbarWithMessage(message: Int) {
        // If contentView is not found, the message is dropped without any feedback.
        this.findViewById<ConstraintLayout>(R.id.contentView)?.let {
            Snackbar.make(it, message, Snackbar.LENGTH_LONG).show()
        }
    }

}
