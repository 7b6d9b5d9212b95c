/*
 * Stores up to 416 cards in a fixed array and hands them out by index, but only the first count
 * slots, filled in order through addCard, can be read back.
 */
package com.priredex.baccarat.deal;

import com.priredex.baccarat.GD;
import com.priredex.baccarat.card.Card;

/**
 * Card shoe storage and counter for dealer.
 */
public final class CardShoe {

	GD game;
	public Card[] cards;
	protected int capacity;
	protected int count;

	/* constructor */
	public CardShoe(GD game) {
		super();
		int i;
		this.game = game;
		// 8 decks of 52 cards
		this.capacity = 416;
		this.count = 0;
		this.cards = new Card[this.capacity];
		for (i = 0; i < this.capacity; i++) {
			this.cards[i] = new Card();
		}
	}

	public final int getCount() {
		return this.count;
	}

	public final Card getCard(int index) {
		// Any index at or past count gives null, even though the constructor already filled every
		// slot.
		if ((index < 0) || (index >= this.count)) {
			return null;
		}
		return this.cards[index];
	}

	public final boolean addCard(Card card) {
		if (this.count >= this.capacity) {
			return false;
		}

		this.cards[this.count] = card;
		this.count++;

		return true;
	}
}
