/*
 * Stand-in for the Baidu location SDK's fix (com.baidu.location): the getters and location types
 * that the app's LocationListener reads. LocationClient fills it.
 */
package com.baidu.location;

public class BDLocation {

	public static final int TypeGpsLocation = 61;
	public static final int TypeNetWorkLocation = 161;

	String time;
	int locType;
	double latitude;
	double longitude;
	float radius;
	float speed;
	int satelliteNumber;
	/** province, city, district, street, street number */
	String[] address = new String[5];

	public String getTime() {
		return time;
	}

	public int getLocType() {
		return locType;
	}

	public double getLatitude() {
		return latitude;
	}

	public double getLongitude() {
		return longitude;
	}

	public float getRadius() {
		return radius;
	}

	public float getSpeed() {
		return speed;
	}

	public int getSatelliteNumber() {
		return satelliteNumber;
	}

	/** The whole address, its parts run together. */
	public String getAddrStr() {
		StringBuilder sb = new StringBuilder();
		for (String part : address) {
			if (part != null)
				sb.append(part);
		}
		return sb.toString();
	}

	public String getProvince() {
		return address[0];
	}

	public String getCity() {
		return address[1];
	}

	public String getDistrict() {
		return address[2];
	}

	public String getStreet() {
		return address[3];
	}

	public String getStreetNumber() {
		return address[4];
	}
}
