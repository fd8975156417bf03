/*
 * Reads the stored coordinates and asks Geocoder for at most one address. doInBackground joins
 * that address's parts with '|', and onPostExecute stores the text under "address".
 */
package com.midario.zztong.payment;

import java.util.List;
import java.util.Locale;

import android.location.Address;
import android.location.Geocoder;
import android.text.TextUtils;

import com.midario.framework.AppConfig;
import com.midario.framework.util.AsyncNetTask;
import com.midario.zztong.hp.log.Logger;

/**
 * Looks up the address of the stored "latitude"/"longtitude" and stores it under "address" in the
 * form LocationListener writes: the non-empty parts province|city|district|street|number.
 */
class FetchAddressTask extends AsyncNetTask<Void, Void, String> {

	final ZZTong owner;

	FetchAddressTask(ZZTong owner) {
		this.owner = owner;
	}

	@Override
	protected String doInBackground(Void... params) {
		Double latitude = (Double) AppConfig.getInstance().getValue("latitude", 0.0D);
		Double longitude = (Double) AppConfig.getInstance().getValue("longtitude", 0.0D);
		// A zero in either coordinate counts as no fix yet, so nothing is looked up or stored.
		if (0.0D == latitude || 0.0D == longitude) {
			return null;
		}
		try {
			List<Address> list = new Geocoder(owner, Locale.CHINA).getFromLocation(latitude, longitude, 1);
			if (list == null || list.isEmpty()) {
				return null;
			}
			Address a = list.get(0);
			StringBuilder sb = new StringBuilder();
			String[] parts = { a.getAdminArea(), a.getLocality(), a.getSubLocality(), a.getThoroughfare(), a.getSubThoroughfare() };
			for (int i = 0; i < parts.length; i++) {
				if (!TextUtils.isEmpty(parts[i])) {
					// Example: province P, city C, no district, street S and number 8 give
					// P|C|S|8.
					if (i > 0) {
						sb.append('|');
					}
					sb.append(parts[i]);
				}
			}
			return sb.toString();
		} catch (Exception e) {
			Logger.error("FetchAddressTask", "address lookup failed", e);
			return null;
		}
	}

	@Override
	protected void onPostExecute(String address) {
		// A null or empty result leaves any address stored earlier in place.
		if (!TextUtils.isEmpty(address)) {
			AppConfig.getInstance().putValue("address", address);
		}
	}
}
