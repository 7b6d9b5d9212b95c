package com.obrevan.nurigoDatas;

public interface ConnectData {
	/**
	 * Unused: the ad list URL comes from the ads_url string resource.
	 */
	static final String  adURL= "http://www.adhost.example/adserver/ad.asp";
}
