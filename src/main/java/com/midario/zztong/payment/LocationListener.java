/*
 * Receives location fixes from the Baidu location SDK and logs a readable summary of each. The
 * summary adds speed and satellite count for GPS fixes and the address string for network fixes.
 * An address is assembled from province, city, district, street and street number, skipping empty
 * parts. When that address is non-empty, latitude, longitude and address are stored in AppConfig.
 */
package com.midario.zztong.payment;

import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.midario.framework.AppConfig;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;

public class LocationListener implements BDLocationListener  {

	final ZZTApplication application;
	
	
	public LocationListener(ZZTApplication application) {
		this.application = application;
	}


	@Override
	public void onReceiveLocation(BDLocation location) {
		// A null fix is ignored and leaves stored values unchanged.
		if (location == null)
			return ;
		StringBuffer sb = new StringBuffer(256);
		sb.append("time : ");
		sb.append(location.getTime());
		sb.append("\nerror code : ");
		sb.append(location.getLocType());
		sb.append("\nlatitude : ");
		sb.append(location.getLatitude());
		sb.append("\nlontitude : ");
		sb.append(location.getLongitude());
		sb.append("\nradius : ");
		sb.append(location.getRadius());
		if (location.getLocType() == BDLocation.TypeGpsLocation){
			sb.append("\nspeed : ");
			sb.append(location.getSpeed());
			sb.append("\nsatellite : ");
			sb.append(location.getSatelliteNumber());
		} else if (location.getLocType() == BDLocation.TypeNetWorkLocation){
			sb.append("\naddr : ");
			sb.append(location.getAddrStr());
		}
		double latitude=location.getLatitude();
		double longitude=location.getLongitude();
		Logger.info("Location", sb.toString());
		StringBuilder ttttt=new StringBuilder(100);
		if(!TextUtils.isEmpty(location.getProvince())){
			ttttt.append(location.getProvince());
		}if(!TextUtils.isEmpty(location.getCity())){
			// Every part after the province is prefixed with '|', so a missing province leaves a
			// leading separator. For example, only city C and district D give "|C|D".
			ttttt.append('|').append(location.getCity());
		}if(!TextUtils.isEmpty(location.getDistrict())){
			ttttt.append('|').append(location.getDistrict());
		}if(!TextUtils.isEmpty(location.getStreet())){
			ttttt.append('|').append(location.getStreet());
		}if(!TextUtils.isEmpty(location.getStreetNumber())){
			ttttt.append('|').append(location.getStreetNumber());
		}
		Logger.info("dev_user", "address:"+ttttt.toString());
		// Coordinates are stored only together with a non-empty address. A fix with no address
		// parts therefore keeps the previously stored latitude, longitude and address.
		if(!TextUtils.isEmpty(ttttt.toString())){
			AppConfig.getInstance() 
				.putValue("latitude", ((Double)latitude));
			// Readers must use this exact key spelling to get the longitude back.
			AppConfig.getInstance()
				.putValue("longtitude", ((Double)longitude));
			AppConfig.getInstance()
				.putValue("address", ttttt.toString());
        }else {
            	if(ZZTConfig.serverConfig.locationRequired){
            	}
            }
	}
	
}
