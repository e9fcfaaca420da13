/*
 * Turns an edit text into a Brazilian-real amount field where typed digits enter from the right.
 * Setup fills it with formatted zero, keeps the hidden caret at the end and registers
 * CurrencyListener. The listener records the old text and the inserted characters, rebuilds the
 * amount and writes it back through applyNewCurrencyValue. setText turns enableListener off during
 * that write, so the rewrite does not start another pass. currencyValue reads the shown text back
 * as a number.
 */
package com.pelritec.nucleus.upmeprofissional.ui.customViews

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.widget.TextView
import androidx.appcompat.widget.AppCompatEditText
import java.text.NumberFormat
import java.text.ParseException
import java.util.Locale
import timber.log.Timber

@Deprecated("Do not use it anymore")
class CurrencyEditText : AppCompatEditText, CurrencyTextComponent {

    /**
     * Parses the shown text with the same pt-BR format, so "R$ 12,34" gives 12.34; text that fails
     * to parse gives 0.
     */
    override val currencyValue: Number
        get() = try {
            currencyInstance.parse(text.toString()) ?: 0
        } catch (e: ParseException) {
            e.printStackTrace()
            0
        }
    /**
     * setText sets this to false while it writes, so the listener skips changes made by the code
     * itself.
     */
    override var enableListener: Boolean = true
    private val currencyInstance: NumberFormat = NumberFormat.getCurrencyInstance(Locale("pt", "BR"))

    constructor(context: Context) : super(context) {
        this.text
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        setUp()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        setUp()
    }

    override fun setText(text: CharSequence, type: TextView.BufferType) {
        enableListener = false
        try {
            super.setText(text, type)
        } catch (e: ParseException) {
            e.printStackTrace()
            super.setText(currencyInstance.format(0), type)
        }
        enableListener = true
    }

    private fun setUp() {
        // Formatted zero is both the hint and the starting text, so the first edit already has a
        // non-empty old value.
        val defaultValue = currencyInstance.format(0)
        hint = defaultValue
        if (text.isNullOrEmpty()) setText(defaultValue)
        setSelection(text?.length ?: 0)
        isLongClickable = false
        // The listener appends inserted text and removes the last character, so it assumes every
        // edit is at the end. These settings and the end selection keep the caret there.
        isCursorVisible = false
        setUpCurrencyListener()
    }

    private fun setUpCurrencyListener() {
        addTextChangedListener(CurrencyListener(this))
    }

    override fun applyNewCurrencyValue(value: String) {
        // setText mutes the listener for this write. The caret then goes back to the end for the
        // next digit.
        setText(value)
        setSelection(text?.length ?: 0)
    }

    private inner class CurrencyListener(component: CurrencyTextComponent) : TextWatcher {
        var currencyComponent: CurrencyTextComponent = component
        var defaultValue = currencyInstance.format(0)
        var oldValue = defaultValue
        var change: String = ""
        /**
         * Read on each event rather than cached, so it follows the flag as setText toggles it.
         */
        val enabled: Boolean get() = currencyComponent.enableListener

        override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            // This also runs during the muted writes, so oldValue keeps up with the text last
            // shown.
            oldValue = charSequence.toString()
            Timber.tag("oldValue").d(oldValue)
        }

        override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            // Holds only the inserted characters. A deletion has count 0 and leaves this empty.
            change = charSequence.toString().substring(start, start + count)
            Timber.tag("newValue").d(charSequence.toString())
            Timber.tag("change").d(change)
        }

        override fun afterTextChanged(editable: Editable) {
            if (enabled && oldValue.isNotEmpty())
                // A non-empty change counts as typing and an empty one as deleting.
                applyChangeOn(oldValue.isNotEmpty() && change.isNotEmpty())
        }

        // A typed digit shifts the value one decimal place left; a deletion shifts it right.
        private fun applyChangeOn(incrementing: Boolean) {

            // For example, "R$ 1,23" plus a typed "4" gives "R$ 1,234", and deleting from "R$
            // 12,34" gives "R$ 12,3".
            val newCurrencyStringValue =
                    if (incrementing) oldValue + change
                    else oldValue.substring(0, oldValue.lastIndex)

            val newCurrencyValue = try {
                currencyInstance.parse(newCurrencyStringValue)
                        ?.let {
                            // Continuing the example, 1.234 × 10 = 12.34 is shown as "R$ 12,34",
                            // and 12.3 / 10 = 1.23 is shown as "R$ 1,23".
                            val newDoubleValue = if (incrementing) it.toDouble() * 10 else it.toDouble() / 10
                            currencyInstance.format(newDoubleValue)
                        }
                        .orEmpty()
            } catch (e: ParseException) {
                // Text that does not parse, such as the empty string left after deleting a single
                // character, resets the field to formatted zero.
                e.printStackTrace()
                defaultValue
            }

            // The write goes through the component, whose setText mutes this listener.
            currencyComponent.applyNewCurrencyValue(newCurrencyValue)
        }
    }
}
