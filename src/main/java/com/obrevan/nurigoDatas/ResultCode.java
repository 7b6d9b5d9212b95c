/*
 * Integer result codes: SUCC and FAIL sit in the 6000s, and the four state codes sit in the 1000s.
 */
package com.obrevan.nurigoDatas;

public interface ResultCode {
	static final int SUCC=6001;
	static final int FAIL=6101;
	
	static final int LOADED=1001;
	static final int OPENED=1002;
	static final int CLOSED=1003;
	static final int ONLEFT=1004; 
}
