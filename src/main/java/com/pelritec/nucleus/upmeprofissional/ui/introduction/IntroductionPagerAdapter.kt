/*
 * Supplies the pager's three pages, each a new IntroStepFragment.
 */
package com.pelritec.nucleus.upmeprofissional.ui.introduction

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

class IntroductionPagerAdapter(activity: FragmentActivity) : FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): Fragment {
        return IntroStepFragment().apply {
            // The "index" key must match the one IntroStepFragment reads; positions 0 to 2 become
            // steps 1 to 3.
            arguments = (arguments ?: Bundle()).apply {
                putInt("index", position)
            }
        }
    }
}
