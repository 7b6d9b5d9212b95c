package com.priredex.baccarat.deal;

/**
 * Card ranks with point value.
 */
public enum CardRank {

    /* Card Value */
    /* None */E_CARD_NULL(0),
    /* 1 */E_CARD_1(1),
    /* 2 */E_CARD_2(2),
    /* 3 */E_CARD_3(3),
    /* 4 */E_CARD_4(4),
    /* 5 */E_CARD_5(5),
    /* 6 */E_CARD_6(6),
    /* 7 */E_CARD_7(7),
    /* 8 */E_CARD_8(8),
    /* 9 */E_CARD_9(9),
    /* Cards without points */
    /* 10 */E_CARD_10(0),
    /* J */E_CARD_11(0),
    /* Q */E_CARD_12(0),
    /* K */E_CARD_13(0);

    private final int value;

    private CardRank(int value) {
        this.value = value;
    }

    /**
     * Ten and face cards score 0, so no rank is worth more than 9 points.
     */
    public final int getValue() {
        return this.value;
    };
}
