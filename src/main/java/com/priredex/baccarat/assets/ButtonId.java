/*
 * Gives each button constant a sequential int id when the enum class initializes. In declaration
 * order, each constant takes the current value of ButtonIdCounter.nextId and then increments it,
 * and the constructor stores that value for getId. With the counter at its initial zero, ids
 * follow declaration order, from 0 for E_BTNOBJ_LOBBY_VSLOT1 to 52 for E_BTNOBJ_MAX.
 */
package com.priredex.baccarat.assets;

public enum ButtonId {
    // === ICON ===
    E_BTNOBJ_LOBBY_VSLOT1(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOBBY_BLOODBINGO(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOBBY_BADUGI(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOBBY_BINGO(ButtonIdCounter.nextId++),
    E_BTNOBJ_ICON_SCROLL_LEFT(ButtonIdCounter.nextId++),
    E_BTNOBJ_ICON_SCROLL_RIGHT(ButtonIdCounter.nextId++),

    // Lobby
    E_BTNOBJ_LOBBY_HELP(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOBBY_RANK(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOBBY_PLAY(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOBBY_MORE(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOBBY_SHOP(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOBBY_MYACCOUNT(ButtonIdCounter.nextId++),

    // Bet Type
    E_BTNOBJ_BETTYPE_BACK(ButtonIdCounter.nextId++),
    E_BTNOBJ_BETTYPE_NORMAL(ButtonIdCounter.nextId++),
    E_BTNOBJ_BETTYPE_EXPERT(ButtonIdCounter.nextId++),
    E_BTNOBJ_BETTYPE_PREMIER(ButtonIdCounter.nextId++),

    // More
    E_BTNOBJ_MORE_BACK(ButtonIdCounter.nextId++),
    E_BTNOBJ_MORE_BOARD(ButtonIdCounter.nextId++),
    E_BTNOBJ_MORE_FREEMONEY(ButtonIdCounter.nextId++),
    E_BTNOBJ_MORE_SPONSOR(ButtonIdCounter.nextId++),
    E_BTNOBJ_MORE_COUPON(ButtonIdCounter.nextId++),

    // Shop
    E_BTNOBJ_SHOP_BACK(ButtonIdCounter.nextId++),
    E_BTNOBJ_SHOP_C10K(ButtonIdCounter.nextId++),
    E_BTNOBJ_SHOP_C30K(ButtonIdCounter.nextId++),
    E_BTNOBJ_SHOP_C50K(ButtonIdCounter.nextId++),
    E_BTNOBJ_SHOP_C100K(ButtonIdCounter.nextId++),
    E_BTNOBJ_SHOP_RANDOM_COIN(ButtonIdCounter.nextId++),

    // My Account
    E_BTNOBJ_MYACCOUNT_MORE(ButtonIdCounter.nextId++),
    E_BTNOBJ_MYACCOUNT_SHOP(ButtonIdCounter.nextId++),
    E_BTNOBJ_MYACCOUNT_LOGIN(ButtonIdCounter.nextId++),
    E_BTNOBJ_MYACCOUNT_MEMBERJOIN(ButtonIdCounter.nextId++),

    // Login
    E_BTNOBJ_LOGIN_CANCEL(ButtonIdCounter.nextId++),
    E_BTNOBJ_LOGIN_LOGIN(ButtonIdCounter.nextId++),

    // Member Join
    E_BTNOBJ_MEMBERJOIN_CANCEL(ButtonIdCounter.nextId++),
    E_BTNOBJ_MEMBERJOIN_MEMBERJOIN(ButtonIdCounter.nextId++),

    // Play
    E_BTNOBJ_PLAY_TIE_FOCUS(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BANKER_FOCUS(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_PLAYER_FOCUS(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_CLEAR(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_REBET(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_DEAL(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_MAX(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_A(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_B(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_C(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_D(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BET_E(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_BACK(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_STATS(ButtonIdCounter.nextId++),
    E_BTNOBJ_PLAY_HIDDEN_CARD(ButtonIdCounter.nextId++),

    // Stats
    E_BTNOBJ_STATS_BACK(ButtonIdCounter.nextId++),
    E_BTNOBJ_STATS_CLEAR(ButtonIdCounter.nextId++),

    /**
     * Placed last so its id, 52 from a zero start, equals the number of real buttons and can size
     * per-button arrays or bound loops.
     */
    E_BTNOBJ_MAX(ButtonIdCounter.nextId++);

    /**
     * Fixed when the enum class initializes, so later writes to ButtonIdCounter.nextId leave it
     * unchanged, while any write made before ButtonId first loads offsets every id.
     */
    private final int id;

    ButtonId(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
