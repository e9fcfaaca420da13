/*
 * Remembers the last text that matched the whole regex. When an edit breaks the match, it writes
 * that text back in place of the entire content.
 */
package com.pelritec.nucleus.upmeprofissional.ui.profile.user.slug

import android.text.Editable
import android.text.TextWatcher

/**
 * Keeps the text matching the regex: an edit that makes it stop matching is undone.
 */
class RegexMaskTextWatcher(regex: String) : TextWatcher {
    private val regex = Regex(regex)
    private var lastValid = ""
    /**
     * Set while restoring, because replace triggers afterTextChanged again and that nested call
     * must return at once.
     */
    private var isReverting = false

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable?) {
        if (s == null || isReverting) return
        if (regex.matches(s)) {
            lastValid = s.toString()
        } else {
            isReverting = true
            s.replace(0, s.length, lastValid)
            isReverting = false
        }
    }
}
