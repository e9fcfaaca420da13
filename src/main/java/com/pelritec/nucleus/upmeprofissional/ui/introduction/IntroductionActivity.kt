/*
 * Runs the three-page introduction. onCreate sets up the database, inflates the layout, attaches
 * the pager adapter and page-change callback, marks the first indicator, and wires the buttons.
 * The callback shows Next on pages 0 and 1, shows Go only on page 2, and selects the indicator for
 * the current page. Go and Skip both store the first-launch flag as false, return RESULT_OK and
 * finish. onDestroy unregisters the callback.
 */
package com.pelritec.nucleus.upmeprofissional.ui.introduction

import android.app.Activity
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import androidx.viewpager2.widget.ViewPager2.OnPageChangeCallback
import com.pelritec.nucleus.upmeprofissional.R
import com.pelritec.nucleus.upmeprofissional.database.UpmeDatabase
import com.pelritec.nucleus.upmeprofissional.services.SharedPreferencesHelper

class IntroductionActivity : AppCompatActivity() {

    private lateinit var adapter: IntroductionPagerAdapter
    /**
     * Assigned in setUpPageView during onCreate; onDestroy reads it, so that assignment must
     * happen first.
     */
    private lateinit var pageChangeCallback: OnPageChangeCallback

    override fun onCreate(savedInstanceState: Bundle?) {
        // Criação do banco de dados
        UpmeDatabase.setUp(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_app_intro)

        setUpPageView()
        // Matches the pager's starting page 0 until the callback updates the indicators.
        setUpStepIndicators()
        setUpOnClickListeners()
    }

    override fun onDestroy() {
        super.onDestroy()
        findViewById<ViewPager2>(R.id.introViewPager)?.unregisterOnPageChangeCallback(pageChangeCallback)
    }

    private fun setUpPageView(){
        adapter = IntroductionPagerAdapter(this)
        findViewById<ViewPager2>(R.id.introViewPager)?.adapter = adapter

        pageChangeCallback = object : OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                // The positions 0, 1 and 2 here assume the adapter's item count of 3, so changing
                // the page count means changing these checks too.
                findViewById<Button>(R.id.nextButton)?.visibility = if (position < 2) VISIBLE else GONE
                findViewById<Button>(R.id.goButton)?.visibility = if (position == 2) VISIBLE else GONE
                findViewById<View>(R.id.stepOneIndicator)?.isSelected = position == 0
                findViewById<View>(R.id.stepTwoIndicator)?.isSelected = position == 1
                findViewById<View>(R.id.stepThreeIndicator)?.isSelected = position == 2
            }
        }
        findViewById<ViewPager2>(R.id.introViewPager)?.registerOnPageChangeCallback(pageChangeCallback)
    }

    private fun setUpStepIndicators(){
        findViewById<View>(R.id.stepOneIndicator)?.isSelected = true
        findViewById<View>(R.id.stepTwoIndicator)?.isSelected = false
        findViewById<View>(R.id.stepThreeIndicator)?.isSelected = false
    }

    private fun setUpOnClickListeners(){
        findViewById<Button>(R.id.nextButton)?.setOnClickListener {
            // Moves one page forward; if the current item can't be read, it moves to page 1.
            findViewById<ViewPager2>(R.id.introViewPager)?.setCurrentItem(
                (findViewById<ViewPager2>(R.id.introViewPager)?.currentItem ?: 0) + 1
            )
        }
        findViewById<Button>(R.id.goButton)?.setOnClickListener {
            launchHomeScreen()
        }
        findViewById<Button>(R.id.skipButton)?.setOnClickListener {
            launchHomeScreen()
        }
    }

    private fun launchHomeScreen() {
        // Stores the first-launch flag as false in the preferences returned by
        // upmeWelcomePreferences.
        SharedPreferencesHelper.setFirstTimeLaunch(
            SharedPreferencesHelper.upmeWelcomePreferences(this),
            false
        )
        // Leaving with Back skips this path, so the caller gets the default RESULT_CANCELED
        // instead.
        setResult(Activity.RESULT_OK)
        finish()
    }
}
