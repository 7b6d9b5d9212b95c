// Stand-in game server part (a game's server is not rebuilt): the eight-deck shoe and the standard
// baccarat drawing rules that the stand-in GameServer deals a round with. Card codes are 0..51:
// code % 13 + 1 is the rank (A=1 .. K=13), code / 13 the suit (0 S, 1 D, 2 H, 3 C); 10/J/Q/K count 0.
package com.priredex.stubs;

import java.util.Random;

final class BaccaratShoe {
	static final int CARDS = 8 * 52;
	/** Below this many cards left the shoe is reshuffled after the round. */
	static final int RESHUFFLE_BELOW = 208;

	/** Winner codes, as BACARA_MSG_RESULT_INFO sends them. */
	static final int PLAYER_WIN = 1;
	static final int BANKER_WIN = 2;
	static final int TIE = 3;

	/** One dealt round: cards in hand order (P0, P1, P2 / B0, B1, B2), counts 2 or 3, totals 0..9. */
	static final class Round {
		final int[] player = new int[3];
		final int[] banker = new int[3];
		int playerCount;
		int bankerCount;
		int playerScore;
		int bankerScore;
		/** The shoe ran below RESHUFFLE_BELOW after this round and was reshuffled. */
		boolean reshuffled;

		int winner() {
			if (playerScore > bankerScore) {
				return PLAYER_WIN;
			}
			return playerScore < bankerScore ? BANKER_WIN : TIE;
		}
	}

	private final int[] cards = new int[CARDS];
	private int next;
	private final Random random;

	BaccaratShoe(Random random) {
		this.random = random;
		shuffle();
	}

	void shuffle() {
		for (int i = 0; i < CARDS; i++) {
			cards[i] = i % 52;
		}
		for (int i = CARDS - 1; i > 0; i--) {
			int j = random.nextInt(i + 1);
			int t = cards[i];
			cards[i] = cards[j];
			cards[j] = t;
		}
		next = 0;
	}

	int remaining() {
		return CARDS - next;
	}

	private int draw() {
		return cards[next++];
	}

	static int points(int code) {
		int rank = code % 13 + 1;
		return rank >= 10 ? 0 : rank;
	}

	/**
	 * The banker's third-card tableau once the player has drawn a third card worth p3 points.
	 */
	static boolean bankerDrawsAfterPlayer(int bankerTotal, int p3) {
		switch (bankerTotal) {
		case 0:
		case 1:
		case 2:
			return true;
		case 3:
			return p3 != 8;
		case 4:
			return p3 >= 2 && p3 <= 7;
		case 5:
			return p3 >= 4 && p3 <= 7;
		case 6:
			return p3 == 6 || p3 == 7;
		default:
			return false;
		}
	}

	/** Deals P, B, P, B, then the third cards by the standard rules. */
	Round deal() {
		Round r = new Round();
		r.player[0] = draw();
		r.banker[0] = draw();
		r.player[1] = draw();
		r.banker[1] = draw();
		r.playerCount = 2;
		r.bankerCount = 2;
		int ps = (points(r.player[0]) + points(r.player[1])) % 10;
		int bs = (points(r.banker[0]) + points(r.banker[1])) % 10;
		// A natural 8 or 9 on either side stops both hands.
		if (ps < 8 && bs < 8) {
			if (ps <= 5) {
				r.player[2] = draw();
				r.playerCount = 3;
				int p3 = points(r.player[2]);
				ps = (ps + p3) % 10;
				if (bankerDrawsAfterPlayer(bs, p3)) {
					r.banker[2] = draw();
					r.bankerCount = 3;
				}
			} else if (bs <= 5) {
				// The player stood on 6 or 7: the banker draws on 0..5.
				r.banker[2] = draw();
				r.bankerCount = 3;
			}
			if (r.bankerCount == 3) {
				bs = (bs + points(r.banker[2])) % 10;
			}
		}
		r.playerScore = ps;
		r.bankerScore = bs;
		if (remaining() < RESHUFFLE_BELOW) {
			shuffle();
			r.reshuffled = true;
		}
		return r;
	}
}
