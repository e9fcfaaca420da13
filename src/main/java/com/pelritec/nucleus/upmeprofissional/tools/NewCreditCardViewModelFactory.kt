/*
 * Creates ViewModels by reflection through a public constructor taking exactly (SharedPreferences,
 * NewCreditCardMode) in that order, passing the token preferences and the mode; without that
 * constructor, getConstructor throws NoSuchMethodException.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.ui.profile.newCreditCard.NewCreditCardMode

class NewCreditCardViewModelFactory(
	private val tokensPreferences: SharedPreferences,
	private val mode: NewCreditCardMode
): ViewModelProvider.Factory {

	override fun <T : ViewModel?> create(modelClass: Class<T>): T {
		return modelClass.getConstructor(
			SharedPreferences::class.java,
			NewCreditCardMode::class.java
		).newInstance(
			tokensPreferences,
			mode
		)
	}

}
