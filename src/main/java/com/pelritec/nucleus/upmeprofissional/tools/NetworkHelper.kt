/*
 * Reports connectivity only when there is an active network whose capabilities include cellular or
 * Wi-Fi transport. A null context, a missing connectivity service, no active network or only other
 * transports all give false; whether the network actually reaches the internet is not checked.
 */
package com.pelritec.nucleus.upmeprofissional.tools

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

object NetworkHelper {

	fun isNetworkAvailable(context: Context?): Boolean {
		val connectivityManager = context?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager
		if (connectivityManager != null) {
			val activeNetwork = connectivityManager.activeNetwork ?: return false
			val capabilities = connectivityManager.getNetworkCapabilities(activeNetwork)
			if (capabilities != null) {
				return capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
					capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)
			}
		}
		return false
	}

}
