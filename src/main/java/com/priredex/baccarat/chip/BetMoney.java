/*
 * Fifteen fixed amounts in three groups of five, A to E, each rising from A to E. getAmount
 * returns the int given to the constant.
 */
package com.priredex.baccarat.chip;

public enum BetMoney
{	
    E_BET1_MONEY_A(200),
    E_BET1_MONEY_B(500),
    E_BET1_MONEY_C(1000),
    E_BET1_MONEY_D(2000),
    E_BET1_MONEY_E(4000),
    
    E_BET2_MONEY_A(1000),
    E_BET2_MONEY_B(2000),
    E_BET2_MONEY_C(5000),
    E_BET2_MONEY_D(10000),
    E_BET2_MONEY_E(20000),
    
    E_BET3_MONEY_A(10000),
    E_BET3_MONEY_B(20000),
    E_BET3_MONEY_C(50000),
    E_BET3_MONEY_D(100000),
    E_BET3_MONEY_E(200000);
        
    private final int amount;
    
    private BetMoney(int amount)
    {
    	this.amount = amount;
    }
    
    public final int getAmount()
    {
    	return amount;
    }
};
