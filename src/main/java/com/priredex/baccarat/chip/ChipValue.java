package com.priredex.baccarat.chip;

/**
 * Fifteen denominations rising from 5 to 200000. ChipManager relies on this order: it indexes
 * chipCounts by ordinal and splits bets from the last constant down.
 */
public enum ChipValue
{ 
    E_CHIP_MONEY_1(5),
    E_CHIP_MONEY_2(10),
    E_CHIP_MONEY_3(50),
   	E_CHIP_MONEY_4(100),
   	E_CHIP_MONEY_5(200),
   	E_CHIP_MONEY_6(500),
   	E_CHIP_MONEY_7(1000),
   	E_CHIP_MONEY_8(2000),
   	E_CHIP_MONEY_9(4000),
   	E_CHIP_MONEY_10(5000),
   	E_CHIP_MONEY_11(10000),
   	E_CHIP_MONEY_12(20000),
   	E_CHIP_MONEY_13(50000),
   	E_CHIP_MONEY_14(100000),
   	E_CHIP_MONEY_15(200000);   
   	
    private final int amount;
    
    private ChipValue(int amount)
    {
    	this.amount = amount;
    }
    
    public final int getAmount()
    {
    	return amount;
    }
};
