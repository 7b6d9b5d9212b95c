package com.obrevan.nurigoDatas;

public interface ConnectData {
	/**
	 * Interface fields are implicitly public static final, so implementors read adURL unqualified.
	 */
	static final String  adURL= "http://www.adhost.example/adserver/ad.asp";
}
