package com.priredex.baccarat.deal;

/**
 * Dealer phase codes.
 */
public enum DealerPhase {

    /* phase */
	/* idle */ 		E_DEALER_IDLE(0),
	/* shoe */ 		E_DEALER_SHOE(1),
	/* card out */   E_DEALER_CARDOUT(2),
	/* shoe back */  E_DEALER_SHOEBACK(3),
	/* idle back */  E_DEALER_IDLEBACK(4);

    /**
     * Codes follow declaration order, 0 to 4; this enum has no getter for them.
     */
    private final int code;

    private DealerPhase(int code) {
        this.code = code;
    }
}
