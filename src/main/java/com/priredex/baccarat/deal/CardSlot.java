/*
 * Holds one seat slot's screen position, index, revealed flag and stored card; a new slot starts
 * unrevealed and empty.
 */
package com.priredex.baccarat.deal;

import com.priredex.render.graphics.Vector3;
import com.priredex.baccarat.card.Card;

/**
 * Seat slot for a dealt card.
 */
public final class CardSlot {

	Vector3 position = null;
	int index = 0;
	boolean revealed;
	Card card;

	public CardSlot() {
		if (this.position == null) {
			this.position = new Vector3();
		}
		this.revealed = false;
		this.card = null;
	}
}
