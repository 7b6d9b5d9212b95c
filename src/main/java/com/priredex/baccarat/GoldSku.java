/*
 * Lists the gold purchase options, each holding an integer code equal to its declaration position,
 * from 0 to 5.
 */
package com.priredex.baccarat;

//////////////////////gold  sku info list////////////////////////////////////////////
public enum GoldSku { 
	E_SKU_GOLD1(0),
	E_SKU_GOLD2(1),
	E_SKU_GOLD3(2),
	E_SKU_GOLD4(3),
	E_SKU_GOLD_RANDOM(4),
	E_SKU_GOLD_MAX(5);
	
	private final int code;	 
	
	private GoldSku(int code) {
        this.code = code;
    }
	
	public final int getCode() {
       return code;
	}
}
