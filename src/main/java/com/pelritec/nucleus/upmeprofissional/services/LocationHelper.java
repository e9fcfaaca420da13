/*
 * Static helpers around Android location services. One turns coordinates into a lowercased city
 * name through the Geocoder. One logs the fused provider's last known location. Others check and
 * request the fine-location permission. Requests use the fixed request code below, which the
 * instance method onRequestPermissionsResult matches on. None of the static helpers call that
 * method.
 */
package com.pelritec.nucleus.upmeprofissional.services;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.core.app.ActivityCompat;

import com.pelritec.nucleus.upmeprofissional.ui.dialogs.InfoDialog;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationServices;
import com.google.android.gms.tasks.Task;

import java.io.IOException;
import java.util.List;

import timber.log.Timber;

public class LocationHelper {

	/**
	 * Asks the Geocoder for one address and returns its locality in lower case, or null when no
	 * address or no locality comes back; geocoder I/O errors propagate as IOException.
	 */
	public static String getCityFromLatLng(final Activity activity, final Double lat, final Double lng) throws IOException {
		Geocoder gcd = new Geocoder(activity);
		List<Address> addresses;
		// A maxResults of 1 keeps only the best match, which is read at index 0 below.
		addresses = gcd.getFromLocation(lat, lng, 1);
		if (addresses == null || addresses.isEmpty()) {
			return null;
		}
		Address a = addresses.get(0);

		String city = a.getLocality();

		if (city == null) {
			return null;
		}

		return city.toLowerCase();
	}

	/**
	 * Returns nothing: the location arrives asynchronously and is only logged.
	 */
	public static void getLastKnowLocation(final Activity activity) {
		final FusedLocationProviderClient fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(activity);

		Task<Location> task = fusedLocationProviderClient.getLastLocation();
		// Passing the activity scopes the listener to that activity's lifecycle instead of keeping
		// it registered indefinitely.
		task.addOnCompleteListener(activity, (task1) -> {
			Location lastKnownLocation;

			if (task1.isSuccessful()) {
				lastKnownLocation = task1.getResult();
				// A successful task can still carry a null location, so nothing is logged then.
				if (lastKnownLocation != null) Timber.tag("check").i("getLastKnowLocation: %s", lastKnownLocation.toString());
			}
		});
	}

	/**
	 * Code used in requesting runtime permissions.
	 */
	private static final int REQUEST_PERMISSIONS_REQUEST_CODE = 0;

	/**
	 * Checks only ACCESS_FINE_LOCATION; coarse location alone counts as not granted.
	 */
	public static boolean checkPermissions(final Activity activity) {
		int permissionState = ActivityCompat.checkSelfPermission(activity,
				Manifest.permission.ACCESS_FINE_LOCATION);

		return permissionState == PackageManager.PERMISSION_GRANTED;
	}

	public static void requestPermissions(final Activity activity) {
		boolean shouldProvideRationale =
				ActivityCompat.shouldShowRequestPermissionRationale(activity,
						Manifest.permission.ACCESS_FINE_LOCATION);

		// When a rationale is due, the dialog is built but never shown; the permission is still
		// requested.
		if (shouldProvideRationale) {
			InfoDialog dialog = new InfoDialog();
			dialog.setHeader("Localização");
			dialog.setMessage("Permitir ter acesso a sua localização, irá melhorar a sua experiência no app.");
			dialog.setButton("Entendi");

			Timber.tag("check").i("Displaying permission rationale to provide additional context.");
			startLocationPermissionRequest(activity);
		}
		else {
			Timber.tag("check").i("Requesting permission");
			startLocationPermissionRequest(activity);
		}
	}

	/**
	 * Requests the location permission from the user.
	 */
	public static void startLocationPermissionRequest(Activity activity) {
		// The result is delivered to the activity's permission callback with request code 0, the
		// value onRequestPermissionsResult compares against.
		ActivityCompat.requestPermissions(activity,
				new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
				REQUEST_PERMISSIONS_REQUEST_CODE);
	}

	/**
	 * Results with any other request code are ignored, and an empty grantResults array is logged
	 * as a denial.
	 */
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		if (requestCode == REQUEST_PERMISSIONS_REQUEST_CODE) {
			if (grantResults.length <= 0) {
				Timber.tag("check").i("permissions denied");
			}
			else if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				Timber.tag("check").i("permissions granted");
			}
			else {
				// Reached for any first result that is not PERMISSION_GRANTED; it is only logged.
				Timber.tag("check").i("permissions result");
			}
		}
	}
}
