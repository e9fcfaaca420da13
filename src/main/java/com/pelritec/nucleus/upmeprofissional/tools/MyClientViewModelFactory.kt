/*
 * Creates ViewModels by reflection through a public constructor taking exactly (Guest,
 * SharedPreferences) in that order, passing the possibly null guest and the token preferences;
 * without that constructor, getConstructor throws NoSuchMethodException.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.models.Guest

class MyClientViewModelFactory(
	private val guest: Guest?,
	private val tokensPreferences: SharedPreferences
): ViewModelProvider.Factory {

	override fun <T : ViewModel?> create(modelClass: Class<T>): T {
		return modelClass.getConstructor(
			Guest::class.java,
			SharedPreferences::class.java
		).newInstance(
			guest,
			tokensPreferences
		)
	}

}
