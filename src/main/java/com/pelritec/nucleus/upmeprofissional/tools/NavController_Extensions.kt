/*
 * Wraps NavController navigation so that any exception from navigate, such as an action that is
 * not valid from the current destination, is printed instead of propagated. Only
 * navigateSafeWithResult reports whether navigation succeeded.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import androidx.navigation.NavController
import androidx.navigation.NavDirections

fun NavController.navigateSafe(action: NavDirections) {

	try {
		navigate(action)
	} catch (e: Exception) {
		e.printStackTrace()
	}

}

fun NavController.navigateSafeWithResult(action: NavDirections): Boolean {

	return try {
		navigate(action)
		true
	} catch (e: Exception) {
		e.printStackTrace()
		false
	}

}

fun NavController.navigateSafeToActionId(resId: Int) {

	try {
		navigate(resId)
	} catch (e: Exception) {
		e.printStackTrace()
	}

}
