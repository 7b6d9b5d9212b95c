package com.obrevan.nurigoDatas;

import android.widget.RelativeLayout;

public interface OptionDatas {

	/**
	 * Where callBanner places the banner: the RelativeLayout rule it adds.
	 */
	static final int TOP_POSITION=RelativeLayout.ALIGN_PARENT_TOP;
	static final int BOTTOM_POSITION=RelativeLayout.ALIGN_PARENT_BOTTOM;	
}
