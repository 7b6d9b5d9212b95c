/*
 * Reorders a 416-entry int deck in place, using two pairs of RingBuffers that are created on first
 * use and cleared on each call. shuffle repeatedly cuts a random-sized tail off the remaining
 * cards and appends it to the output. riffle splits the deck and interleaves runs of two to four
 * cards from each half. Both read and write only the first 416 entries, and return true when all
 * 416 have been written back.
 */
package com.priredex.render.util;

import com.priredex.baccarat.GD;

public final class CardShuffler {

	GD game;

	public RingBuffer queueOne;
	public RingBuffer queueTwo;
	public RingBuffer shuffleA;
	public RingBuffer shuffleB;
	public RingBuffer riffleA;
	public RingBuffer riffleB;

	public CardShuffler(GD game) {
		this.game = game;
		this.queueOne = null;
		this.queueTwo = null;
		this.shuffleA = null;
		this.shuffleB = null;
		this.riffleA = null;
		this.riffleB = null;
	}

	public final boolean shuffle(int[] incoming) {
		if (incoming !=null) {

			if (this.shuffleA == null) {
				this.shuffleA = new RingBuffer(this.game, new Integer[416], 416);
			}
			if (this.shuffleB == null) {
				this.shuffleB = new RingBuffer(this.game, new Integer[416], 416);
			}
			this.shuffleA.clear();
			this.shuffleB.clear();

			// The whole deck is copied into shuffleA first, so writing back into incoming cannot
			// overwrite cards not yet read.
			for(int i=0;i<416;i++)
			{
			    this.shuffleA.push(Integer.valueOf(incoming[i]));
			}

			int counter = 0;
			int batch = 416;

			// repeatedly move a random-sized tail of the remaining deck to the output
			while (batch > 7) {
				// size runs from 0 to batch/2 - 1; for example, batch 416 gives 0..207. A 0 moves
				// no cards this round, and the loop just repeats.
				int size = (int)(Math.random() * (batch / 2));
				// The queue is first-in first-out, so the first batch - size cards are parked in
				// shuffleB and the last size cards stay in shuffleA; for example, size 100 leaves
				// original cards 316..415 to be output first.
				for (int i = 0; i < batch - size; ) {
					Integer card = (Integer)this.shuffleA.pop();
					if (card != null) {
						this.shuffleB.push(card);
						i++;
					}
				}
				// Those tail cards are appended to the output in their current order.
				while ( !this.shuffleA.isEmpty()) {
					Integer card = (Integer)this.shuffleA.pop();
					if (card != null) {
						incoming[counter] = card.intValue();
						counter++;
					}
				}
				// The parked cards return to shuffleA in order and become the deck for the next
				// round.
				while ( !this.shuffleB.isEmpty()) {
					Integer card = (Integer)this.shuffleB.pop();
					if (card != null) {
						this.shuffleA.push(card);
					}
				}

				batch -= size;
			}
			// Once 7 or fewer cards remain, they are appended unchanged.
			while ( !this.shuffleA.isEmpty()) {
				Integer card = (Integer)this.shuffleA.pop();
				if (card != null) {
					incoming[counter] = card.intValue();
					counter++;
				}
			}

			if (counter == 416) {
				return true;
			}

		}

		return false;
	}

	public final boolean riffle(int[] incoming) {
		if (incoming != null) {

			if (this.riffleA == null) {
				this.riffleA = new RingBuffer(this.game, new Integer[416], 416);
			}
			if (this.riffleB == null) {
				this.riffleB = new RingBuffer(this.game, new Integer[416], 416);
			}
			this.riffleA.clear();
			this.riffleB.clear();

			for (int i = 0; i < 416; i++) {
				this.riffleA.push(Integer.valueOf(incoming[i]));
			}
			// split the deck and interleave small runs from each half
			for (int i = 0; i <= 208; ) {
				Integer card = (Integer)this.riffleA.pop();
				if (card != null) {
					this.riffleB.push(card);
					i++;
				}
			}

			int side = 0;
			int counter = 0;
			while (counter < 416) {
				int size = 0;
				// Sides alternate, starting with riffleA.
				side ^= 1;
				// batch is 1 to 3, and the loop condition size <= batch takes batch + 1 cards, so
				// each run is 2 to 4 cards.
				int batch = (int) (Math.random() * 3.0D) + 1;
				while (size <= batch) {
					if (side == 1) {
						Integer card = (Integer)this.riffleA.pop();
						if (card != null) {
							incoming[counter] = card.intValue();
							counter++;
							size++;
						}
						else
						{
							// An emptied half ends its run at once; the other half then supplies
							// every remaining run until counter reaches 416.
							break;
						}
					}
					else
					{
						Integer card = (Integer)this.riffleB.pop();
						if (card != null) {
							incoming[counter] = card.intValue();
							counter++;
							size++;
						}
						else
						{
							break;
						}
					}
				}
			}

			if (counter == 416) {
				return true;
			}
		}

		return false;
	}
}
