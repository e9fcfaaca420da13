/*
 * Shows one of three introduction pages, chosen by the page index it reads from its arguments in
 * onCreate. onViewCreated then picks the title, key word and image for that index. The title is
 * bolded up to the key word and italicised from the key word to the end. Any index other than 0, 1
 * or 2 falls back to step 1's text and image.
 */
package com.pelritec.nucleus.upmeprofissional.ui.introduction

import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.pelritec.nucleus.upmeprofissional.R

class IntroStepFragment: Fragment() {

    var index = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            // A missing "index" key gives 0, so the first step is shown.
            index = it.getInt("index")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_intro_steps, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        var title = getString(R.string.title_intro_step_1)
        when(index){
            0 -> title = getString(R.string.title_intro_step_1)
            1 -> title = getString(R.string.title_intro_step_2)
            2 -> title = getString(R.string.title_intro_step_3)
        }

        var keyWord = getString(R.string.title_intro_step_1_key_word)
        when(index){
            0 -> keyWord = getString(R.string.title_intro_step_1_key_word)
            1 -> keyWord = getString(R.string.title_intro_step_2_key_word)
            2 -> keyWord = getString(R.string.title_intro_step_3_key_word)
        }

        val spannable: Spannable = SpannableString(title)

        // Each title must contain its key word: indexOf returns -1 otherwise, and setSpan would
        // then throw. For example, a 20-character title whose key word starts at 12 is italic over
        // 12..20 and bold over 0..12.
        spannable.setSpan(
            StyleSpan(Typeface.ITALIC),
            title.indexOf(keyWord),
            title.length,
            0
        )

        spannable.setSpan(
            StyleSpan(Typeface.BOLD),
            0,
            title.indexOf(keyWord),
            0
        )

        // BufferType.SPANNABLE keeps the bold and italic spans on the displayed text.
        requireView().findViewById<TextView>(R.id.stepTitleTextView)?.setText(spannable, TextView.BufferType.SPANNABLE)

        requireView().findViewById<ImageView>(R.id.stepImageView)?.setImageResource(
            when(index){
                0 -> R.drawable.img_intro_step_1
                1 -> R.drawable.img_intro_step_2
                2 -> R.drawable.img_intro_step_3
                else -> R.drawable.img_intro_step_1
            }
        )
    }
}
