/*
 * Formats text in an EditText as the user types by laying its characters over a pattern. Each '#'
 * takes the next input character, and every other pattern character is inserted literally. cpf and
 * cep supply the patterns to mask, whose watcher rewrites the field itself, so the caller must add
 * the returned watcher to that same EditText. An optional second watcher receives each callback.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.text.Editable
import android.text.TextWatcher
import android.widget.EditText

class SignUpMask {
    companion object {

        /**
         * Strips the separators the patterns insert, so reformatting starts from the raw
         * characters.
         */
        fun replaceChars(value: String): String {
            return value
                .replace(".", "")
                .replace("-", "")
        }

        fun cpf(editText: EditText, afterMasking: TextWatcher? = null): TextWatcher {
            return mask("###.###.###-##", editText, afterMasking = afterMasking)
        }

        fun cep(editText: EditText, afterMasking: TextWatcher? = null): TextWatcher {
            return mask(maskPattern = "#####-###", editText = editText, afterMasking = afterMasking)
        }


        private fun mask(
            maskPattern: String,
            editText: EditText,
            afterMasking: TextWatcher? = null
        ): TextWatcher {
            return object : TextWatcher {
                var isUpdating = false
                var oldString = ""

                override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
                    afterMasking?.beforeTextChanged(charSequence, start, count, after)
                }

                override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

                    val str = replaceChars(s.toString())
                    var maskedString = ""
                    // A change that inserts nothing, such as a deletion, is left unformatted so
                    // that backspace can remove separators.
                    if (count == 0) {
                        isUpdating = true
                    }

                    if (isUpdating) {
                        oldString = str
                        isUpdating = false

                        return
                    }

                    val maskChars = maskPattern.toCharArray()

                    var index = 0
                    // Example with #####-###: input 123456 gives 12345, then the literal -, then
                    // 6; the next '#' runs past the input and stops the loop, giving 12345-6.
                    // Input 12345 gives 12345- because the literal is added before the overflow.
                    for (i in maskChars) {


                        if (i != '#') {
                            maskedString += i
                        } else {
                            try {
                                maskedString += str[index]
                                index++
                            } catch (e: Exception) {
                                break
                            }
                        }
                    }

                    isUpdating = true

                    // Detaching before setText stops this watcher from reacting to its own
                    // rewrite; afterwards the cursor is placed at the end.
                    editText.removeTextChangedListener(this)
                    editText.setText(maskedString)
                    editText.setSelection((maskedString.length))
                    afterMasking?.onTextChanged(s, start, before, count)
                    editText.addTextChangedListener(this)
                    isUpdating = false
                }

                override fun afterTextChanged(editable: Editable) {
                    afterMasking?.afterTextChanged(editable)
                }

            }
        }

    }

}
