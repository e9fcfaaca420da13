/*
 * Creates ViewModels by reflection through a public constructor taking exactly (SharedPreferences,
 * MyService) in that order, passing the token preferences and the service; without that
 * constructor, getConstructor throws NoSuchMethodException.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.SharedPreferences
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.pelritec.nucleus.upmeprofissional.models.MyService

class MyServiceDetailViewModelFactory(
	private val tokensPreferences: SharedPreferences,
	private val service: MyService
): ViewModelProvider.Factory {

	override fun <T : ViewModel?> create(modelClass: Class<T>): T {
		return modelClass.getConstructor(
			SharedPreferences::class.java,
			MyService::class.java
		).newInstance(
			tokensPreferences,
			service
		)
	}

}
