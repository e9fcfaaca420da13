/*
 * Inflates a progress bar and a label, then maps an integer score onto them. A score that is a
 * valid index into the password_strength_labels string array fills the bar to score + 1 and shows
 * that label. Any other score empties the bar and clears the text. Callers push scores through
 * updatePasswordStrength, which does nothing while the fragment has no view.
 */
package com.pelritec.nucleus.upmeprofissional.ui.passwordStrengthIndicator

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelritec.nucleus.upmeprofissional.R

/**
 * Shows the strength of the password being typed: a bar and a word for scores 0 to 4
 * (models.PasswordStrength); -1 means nothing to show yet.
 */
class PasswordStrengthIndicatorFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_password_strength_indicator, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Starts blank, because -1 is never a valid index, so the bar reads 0 and the label is
        // empty.
        updatePasswordStrength(-1)
    }

    fun updatePasswordStrength(score: Int) {
        val view = view ?: return
        val labels = resources.getStringArray(R.array.password_strength_labels)
        // With a five-entry array, score 2 gives progress 3 and the third label, while 5 or -1
        // gives progress 0 and no text.
        val known = score in labels.indices
        view.findViewById<ProgressBar>(R.id.strengthProgressBar)?.progress = if (known) score + 1 else 0
        view.findViewById<TextView>(R.id.strengthTextView)?.text = if (known) labels[score] else ""
    }
}
