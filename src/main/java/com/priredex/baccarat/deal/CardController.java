package com.priredex.baccarat.deal;

import com.priredex.render.graphics.Sprite;
import com.priredex.render.graphics.Vector3;
import com.priredex.render.util.VectorMath;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.assets.ImageId;
import com.priredex.baccarat.assets.SoundEffect;
import com.priredex.baccarat.card.Card;
import com.priredex.baccarat.card.CardState;
import com.priredex.render.util.CardShuffler;
import com.priredex.render.util.IntList;

/**
 * Card dealing and animation controller.
 */
public final class CardController {

	GD game;
	public CardShoe shoe = null;
	public CardShuffler shuffler = null;
	public int cursor;
	public int[] order = null;
	public IntList discarded = null;
	public SeatLayout seats = null;
	public IntList seatCards = null;

	/**
	 * Nothing is allocated here; initialize() must run before update, dealing or drawing.
	 */
	public CardController(GD game) {
		super();
		this.game = game;
	}

	/* initialize */
	public final void initialize() {
		// Each part is created only when still null, so repeat calls keep existing objects, but
		// resetOrder runs every time.
		if (this.shoe == null) {
			this.shoe = new CardShoe(this.game);
		}
		if (this.shuffler == null) {
			this.shuffler = new CardShuffler(this.game);
		}
		if (this.order == null) {
			this.order = new int[416];
		}
		if (this.discarded == null) {
			this.discarded = new IntList(416);
		}
		if (this.seats == null) {
			this.seats = new SeatLayout(this.game);
		}
		if (this.seatCards == null) {
			this.seatCards = new IntList(6);
		}
		this.resetOrder();
	}

	/* update card state */
	public final void update(float delta) {
		int i;
		int cardRank;
		float distance;
		
		Vector3 direction = new Vector3();
		int row;

		// Each seatCards entry must be below shoe.getCount(), or getCard returns null and the
		// state check throws.
		for (i = 0; i < this.seatCards.size(); i++) {
			row = this.seatCards.get(i);
			Card card = this.shoe.getCard(row);
			
			// Staged and discarded cards are at rest and skip all movement.
			if ((card.state == CardState.E_CARD_STAGE) || 
					(card.state == CardState.E_CARD_DIS)) {
				continue;
			}
			
			// Distance uses only x and y, while the direction vector below also carries z.
			distance = (float) Math.sqrt((card.targetPosition.x - card.position.x) * (card.targetPosition.x - card.position.x) + (card.targetPosition.y - card.position.y) * (card.targetPosition.y - card.position.y));

			direction.set(
					card.targetPosition.x - card.position.x,
					card.targetPosition.y - card.position.y,
					card.targetPosition.z - card.position.z
					);
			
			VectorMath.normalize(direction);

			// Within 80 units of its target a moving card steps at a third of its far speed.
			// With delta 0.03 the factor is 30 far and 10 near; card backs use 700, giving 21.
			if (card.state == CardState.E_CARD_MOVE) {
				if (distance < 80.0f) {
					direction.x *= (1000.0f * delta / 3.0f);
					direction.y *= (1000.0f * delta / 3.0f);
				} else {
					direction.x *= (1000.0f * delta);
					direction.y *= (1000.0f * delta);
				}
			} else {
				if (card.state == CardState.E_CARD_BACK) {
					direction.x *= (700.0f * delta);
					direction.y *= (700.0f * delta);
				}
			}

			// Components within 0.1 of zero are forced to ±0.1 (exact zero becomes +0.1), so each
			// step moves at least 0.1 and the clamps below finish the approach.
			if (-0.1f < direction.x && direction.x < 0.0f) {
				direction.x = -0.1f;
			} else if (0.0f <= direction.x && direction.x < 0.1f) {
				direction.x = 0.1f;
			}

			if (-0.1f < direction.y && direction.y < 0.0f) {
				direction.y = -0.1f;
			} else if (0.0f <= direction.y && direction.y < 0.1f) {
				direction.y = 0.1f;
			}
			
			if ((card.state == CardState.E_CARD_MOVE)
					|| (card.state == CardState.E_CARD_BACK)) {
				
				if (card.position.x != card.targetPosition.x) {
					// Above cardFlyHeight a moving card does not step toward its x target here; the y
					// block drives both axes along velocity instead.
					if ((!(card.position.y > this.game.cardFlyHeight) || (card.state != CardState.E_CARD_MOVE))) {
						card.position.x += direction.x;
						// The overshoot clamp direction follows the sign of velocity.x, not of the
						// step just taken.
						if (card.velocity.x < 0.0f) {
							if (card.position.x < card.targetPosition.x) {
								card.position.x = card.targetPosition.x;
							}
						} else if (card.position.x > card.targetPosition.x) {
							card.position.x = card.targetPosition.x;
						}
					}
				}
				if (card.position.y != card.targetPosition.y) {
					if ((card.position.y > this.game.cardFlyHeight) && (card.state == CardState.E_CARD_MOVE)) {
						
						// This cap changes delta for the remaining steps of this card and for
						// every later card in this call.
						if (delta > 0.5f) {
							delta = 0.5f;
						}
						// Free flight along velocity: velocity.x 0.6, delta 0.5 and cardFlySpeed 100
						// move x by 30.
						card.position.x += card.velocity.x * delta * this.game.cardFlySpeed;
						card.position.y += card.velocity.y * delta * this.game.cardFlySpeed;
						
					} else {
						card.position.y += direction.y;
						if (card.velocity.y < 0.0f) {
							if (card.position.y < card.targetPosition.y) {
								card.position.y = card.targetPosition.y;
							}
						} else if (card.position.y > card.targetPosition.y) {
							card.position.y = card.targetPosition.y;
						}
					}
				}
				if (card.rotation.z != card.targetRotation.z) {
					if (!(card.position.y > this.game.cardFlyHeight) || (card.state != CardState.E_CARD_MOVE)) {
						// Z only increases, by 300 per second; a target below the current z is
						// reached at once by the clamp.
						card.rotation.z += 300.0f * delta;
						if (card.rotation.z > card.targetRotation.z) {
							card.rotation.z = card.targetRotation.z;
						}
					}
				}
				if ((card.scale.x != card.targetScale.x)
						|| (card.scale.y != card.targetScale.y)) {
					if (!(card.position.y > this.game.cardFlyHeight) || (card.state != CardState.E_CARD_MOVE)) {
						// Moving cards grow and returning cards shrink by 2 per second, with y
						// always copied from x.
						if (card.state == CardState.E_CARD_MOVE) {
							card.scale.x += 2.0f * delta;
							card.scale.y = card.scale.x;
							if (card.scale.x > card.targetScale.x) {
								card.scale.set(card.targetScale);
							}
						} else if (card.state == CardState.E_CARD_BACK) {
							card.scale.x += -2.0f * delta;
							card.scale.y = card.scale.x;
							if (card.scale.x < card.targetScale.x) {
								card.scale.set(card.targetScale);
							}
						}
					}
				}

				// Flipping starts only after x, y, z and scale have all settled.
				if ((card.position.x == card.targetPosition.x)
						&& (card.position.y == card.targetPosition.y)
						&& (card.rotation.z == card.targetRotation.z)
						&& (card.scale.x == card.targetScale.x)) {

					if ((card.scale.x != card.targetScale.x)
							|| (card.scale.y != card.targetScale.y)) {
						card.scale.set(card.targetScale);
					}
					if (card.rotation.y != card.targetRotation.y) {
						// The flipStarted flag limits the raised position.z and the flip sound to the
						// first frame of a flip; only moving cards play it.
						if (!card.flipStarted) {
							card.flipStarted = true;
							card.position.z = 200.0f;
							if ((card.state == CardState.E_CARD_MOVE)
									&& card.flipStarted) {
								this.game.gameController.playSound(SoundEffect.SND_CARD_FLIP.getId());
							}
						}

						// Caps the flip step at 50 per update; the cap also carries over to later
						// cards.
						if (delta > 0.1f) {
							delta = 0.1f;
						}
						
						card.rotation.y += 500.0f * delta;

						if (card.rotation.y > card.targetRotation.y) {
							card.rotation.y = card.targetRotation.y;
						}
						// rotation.y acts as a flip angle that wraps from 360 back to 0.
						if (card.rotation.y >= 360.0f) {
							card.rotation.y = 0.0f;
						}
						// Between 90 and 270 faceDown is true, and the draw methods then show the
						// card back.
						if (0.0f <= card.rotation.y && card.rotation.y < 90.0f) {
							card.faceDown = false;
						} else if (90.0f <= card.rotation.y && card.rotation.y < 270.0f) {
							card.faceDown = true;
						} else if (270.0f <= card.rotation.y && card.rotation.y < 360.0f) {
							card.faceDown = false;
						}
					}
					
					// The && chain groups first, so a flip angle of exactly 0 also completes the
					// card.
					if ((card.rotation.x == card.targetRotation.x)
							&& (card.rotation.y == card.targetRotation.y)
							&& (card.rotation.z == card.targetRotation.z)
							|| (card.rotation.y == 0.0f)) {
	
						// Puts back the position.z that was raised to 200 during the flip.
						card.position.z = card.targetPosition.z;
						if (card.rotation.y >= 360.0f) {
							card.rotation.y = 0.0f;
						}
						
						if (0.0f <= card.rotation.y && card.rotation.y < 90.0f) {
							card.faceDown = false;
						} else if (90.0f <= card.rotation.y && card.rotation.y < 270.0f) {
							card.faceDown = true;
						} else if (270.0f <= card.rotation.y && card.rotation.y < 360.0f) {
							card.faceDown = false;
						}
						
						if (card.state == CardState.E_CARD_MOVE) {
							card.state = CardState.E_CARD_STAGE;
						}
						
						// Returned cards are discarded and their shoe row is appended to discarded.
						if (card.state == CardState.E_CARD_BACK) {
							card.state = CardState.E_CARD_DIS;
							this.discarded.add(row);
						}
						
						if (card.state == CardState.E_CARD_STAGE) {
							// Staged cards are stored in seat slot card.seat; the rank is
							// announced only when the face is showing.
							this.seats.setCard(card.seat, card);
							if (!card.faceDown) {
								
								this.game.gameController.playController.playingScreen.round.computeScores();

								// Rank runs 1 to 13: row 107 gives 107 % 52 = 3, 3 % 13 = 3, rank
								// 4, which indexes cardPointValues.
								cardRank = card.row % this.game.cardsPerDeck % this.game.cardsPerSuit + 1;
								
								this.game.gameController.playSound(SoundEffect.SND_0.getId() + this.game.gameController.playController.playingScreen.round.cardPointValues[cardRank]);
								
							}
						}
						// Cleared so the next flip sets position.z and plays the flip sound again.
						card.flipStarted = false;
					}
				}
			}
		}
	}

	/* select a card */
	public final void selectCard(int index, int cardCode) {
		// cardCode is matched against the 0 to 51 position within a deck, not the 1 to 13 rank
		// used in update. If no match exists from index onward, j falls back to index and the swap
		// does nothing.
		int i;
		int j = index;
		while (true) {
			if (j >= 416) {
				j = index;
				break;
			}
			i = this.order[j];
			if (cardCode == (i % this.game.cardsPerDeck)) {
				break;
			}
			j++;
		}
		i = this.order[index];
		this.order[index] = this.order[j];
		this.order[j] = i;
	}

	/* deal a card */
	public final boolean dealCard(int seat, int orderIndex, Vector3 targetPosition, Vector3 targetRotation,
			CardState stateNew) {
		if (stateNew == CardState.E_CARD_MOVE) {
			Card card = this.shoe.getCard(this.order[orderIndex]);
			// The first six deals append a new seat card; after that a deal replaces the card in
			// slot unless that slot is revealed.
			if (this.seatCards.size() < 6) {
				// Velocity aims at the seat being dealt.
				Vector3 vecSeat = this.seats.getPosition(seat);
				card.velocity.set(vecSeat.x - card.position.x,
						vecSeat.y - card.position.y, vecSeat.z
								- card.position.z
						);
				VectorMath.normalize(card.velocity);

				card.targetPosition.set(targetPosition);
				card.targetRotation.set(targetRotation);
				card.targetScale.set(this.game.defaultScale);
				card.state = stateNew;
				// Scale starts from game.shoeCardScale and grows toward defaultScale while moving.
				card.scale.set(this.game.shoeCardScale);
				card.seat = seat;
				this.seatCards.add(this.order[orderIndex]);
				this.game.gameController.playSound(SoundEffect.SND_CARD_FLY.getId());
				return true;
			} else {
				if (this.seats.isRevealed(seat)) {
					return false;
				} else {
					card.targetPosition.set(targetPosition);
					card.targetRotation.set(targetRotation);
					// A replacement sets no velocity and plays no sound.
					card.targetScale.set(this.game.defaultScale);
					card.state = stateNew;
					card.seat = seat;
					this.seatCards.set(seat, this.order[orderIndex]);
					return true;
				}
			}
		}
		if (stateNew == CardState.E_CARD_BACK) {
			// Only slots already dealt can be sent back.
			if (seat > (this.seatCards.size() - 1)) {
				return false;
			}
			Card card = this.shoe.getCard(this.seatCards.get(seat));
			if (this.seats.isRevealed(seat)) {
				return false;
			}
			
			Vector3 vecDealer = this.game.dealerPosition;
			card.velocity.set(vecDealer.x - card.position.x, vecDealer.y - card.position.y, vecDealer.z - card.position.z);
			
			VectorMath.normalize(card.velocity);

			card.targetPosition.set(targetPosition);
			card.targetRotation.set(targetRotation);
			card.targetScale.set(this.game.shoeCardScale);

			card.state = stateNew;

			// A card left at z 360 is wrapped to 0 before its return.
			if (card.rotation.z == 360.0f) {
				card.rotation.z = 0.0f;
			}
			this.game.gameController.playSound(SoundEffect.SND_CARD_CLEAR.getId());
			return true;
		}
		// Any state other than move or back is refused.
		return false;
	}

	/* reset order */
	public final void resetOrder() {
		// Identity order: entry i points at shoe row i until shuffle reorders it.
		for (int i = 0; i < 416; i++) {
			this.order[i] = i;
		}
		this.cursor = 0;
		this.discarded.clear();
		this.seatCards.clear();
	}

	/* reset */
	public final void reset() {
		// The deal order is kept; stackCards runs through it after the seats are cleared.
		this.seats.reset();
		this.discarded.clear();
		this.seatCards.clear();
		this.cursor = 0;
		this.stackCards();
	}

	/* layout cards */
	public final void layoutCards() {
		float bx;
		float by;
		for (int i = 0; i < this.shoe.getCount(); i++) {
			Card card = this.shoe.getCard(this.order[i]);
			
			Sprite spriteCard = this.game.gameController.images[card.imageId];
			card.visible = false;
			card.scale.set(this.game.shoeCardScale);
			card.faceDown = false;
			card.arrived = false;
			card.flipStarted = false;
			
			// Each card shifts 10 right and 22 down per index; i = 3 gives +30 in x and -66 in y.
			bx = -(this.game.screenWidth - (spriteCard.getWidth() * card.scale.x)) / 2.f + i * 10.f;
			by = (this.game.screenHeight - (spriteCard.getHeight() * card.scale.y)) / 2.f - i * 22.f;
			card.position.set(bx, by, 0.0f);
			
			// faceDown was just set false, so rotation is always (22, 22, 200).
			if (card.faceDown) {
				card.rotation.set(
						this.game.shoeCardRotation.x,
						this.game.shoeCardRotation.y,
						this.game.shoeCardRotation.z
						);
			} else {
				card.rotation.set(22.f, 22.f, 200.f);
			}
			card.alpha = 255.0f;
			card.targetPosition.set(card.position);
			card.targetRotation.set(card.rotation);
			card.targetScale.set(card.scale);
			card.state = CardState.E_CARD_READY;
		}
	}

	/* stack cards */
	public final void stackCards() {
		for (int i = 0; i < this.shoe.getCount(); i++) {
			Card card = this.shoe.getCard(this.order[i]);
			card.visible = true;
			card.selected = true;
			card.scale.set(this.game.shoeCardScale);
			card.faceDown = true;
			card.arrived = false;
			card.flipStarted = false;
			
			card.position.set(
					this.game.shoeStackPosition.x,
					this.game.shoeStackPosition.y,
					this.game.shoeStackPosition.z
					);
			
			// faceDown was just set true, so the shoeCardRotation branch always runs.
			if (card.faceDown) {
				card.rotation.set(
						this.game.shoeCardRotation.x,
						this.game.shoeCardRotation.y,
						this.game.shoeCardRotation.z
						);
			} else {
				card.rotation.set(
						this.game.backRotation.x,
						this.game.backRotation.y,
						this.game.backRotation.z
						);
			}
			card.alpha = 255.0f;
			card.targetPosition.set(card.position);
			
			// Target y of 360 is one full flip turn, which wraps to 0 in update.
			card.targetRotation.set(0.f, 360.f, 0.f);
			
			card.targetScale.set(this.game.defaultScale);
			card.state = CardState.E_CARD_READY;
			card.progress = 0.0f;
			card.velocity.set(0.0f, 0.0f, 0.0f);
		}
	}

	/* shuffle the shoe order */
	public final void shuffle() {
		int i;
		// repeat until each pass reports success the required number of times
		i = 0;
		// Counts only successful calls: 30 deals, then 20 shuffles. This never returns while the
		// shuffler keeps reporting failure.
		while (i < 30) {
			if (this.shuffler.riffle(this.order)) {
				i++;
			}
		}
		i = 0;
		while (i < 20) {
			if (this.shuffler.shuffle(this.order)) {
				i++;
			}
		}
	}

	/* advance the cursor */
	public final void advanceCursor() {
		this.cursor++;
		// Wraps after 415 back to 0.
		this.cursor %= 416;
	}

	/* draw top card */
	public final void drawTopCard() {
		int slot;
		int n = 0;
		// Walks shoe rows in storage order, not deal order, and draws only the first visible,
		// selected, ready card.
		for (int i = 0; i < this.shoe.getCount(); i++) {
			Card card = this.shoe.getCard(i);
			if (card.visible) {
				if ((card.state == CardState.E_CARD_READY) && card.selected) {
					if (card.faceDown) {
						slot = ImageId.IMG_CARD_BACK.getId();
					} else {
						slot = card.imageId;
					}
					if (n <= 0) {
						this.game.gameController.drawImageWithParams(this.game.gl, slot,
								card.position, card.color, card.scale,
								card.rotation);
						n++;
					} else {
						return;
					}
				}
			}
		}
	}

	/* draw all cards */
	public final void drawAll() {
		for (int i = 0; i < this.seatCards.size(); i++) {
			int slot;
			Card card = this.shoe.getCard(this.seatCards.get(i));
			if (card.visible) {
				// A card with faceDown set shows the back image instead of its face.
				if (card.faceDown) {
					slot = ImageId.IMG_CARD_BACK.getId();
				} else {
					slot = card.imageId;
				}
				if (card.selected) {
					this.game.gameController.drawImageWithParams(this.game.gl, slot, card.position,
							card.color, card.scale, card.rotation);
				}
			}
		}
	}
}
