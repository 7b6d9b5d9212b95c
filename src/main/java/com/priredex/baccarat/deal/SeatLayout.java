/*
 * Keeps six card slots, even indexes on the left and odd on the right, each placed from a side
 * base position plus a multiple of cardSpacing. reset rebuilds the positions and clears revealed
 * flags and cards. The accessors read or write one slot by seat number, which must be 0 to 5.
 * advance moves a cursor forward past revealed slots.
 */
package com.priredex.baccarat.deal;

import com.priredex.render.graphics.Vector3;
import com.priredex.baccarat.GD;
import com.priredex.baccarat.card.Card;

/**
 * Per-seat layout computation for dealt cards.
 */
public final class SeatLayout {

    GD game;
    int cursor;
    int activeSeat;
    int pendingSeat;
    private CardSlot[] slots = null;

    /* constructor */
    public SeatLayout(GD game) {
        super();
        int i;
        this.game = game;
        if (this.slots == null) {
            // Slots stay null until reset, called at the end of the constructor, creates them; the
            // accessors rely on that call.
            this.slots = new CardSlot[6];
            for (i = 0; i < 6; i++) {
                this.slots[i] = null;
            }
        }
        this.reset();
    }

    public final int getCursor() {
        return this.cursor;
    }

    public final Vector3 getPosition(int seat) {
        return this.slots[seat].position;
    }

    public final void reset() {
        int i;
        int leftIdx;
        int rightIdx;
        
        leftIdx = 0;
        rightIdx = 0;
        // Left slots are offset from leftCardSlotPosition by -1, 0 and -2 card spacings in order;
        // right slots from rightCardSlotPosition by 0, +1 and +2. With cardSpacing 40: left x offsets
        // -40, 0, -80; right 0, 40, 80.
        for (i = 0; i < 6; ++i) {
            if (this.slots[i] == null) {
                this.slots[i] = new CardSlot();
            }
            this.slots[i].index = i;
            
            // Even i gives left slots 0, 2 and 4, and odd i gives right slots 1, 3 and 5, so slot
            // 4 gets the -2 spacing.
            if ((i % 2) == 0) {
                this.slots[i].position.set(this.game.leftCardSlotPosition);
                if (leftIdx == 0) {
                    this.slots[i].position.x += this.game.cardSpacing * -1.f;
                } else if (leftIdx == 1) {
                    this.slots[i].position.x += this.game.cardSpacing * 0.f;
                } else if (leftIdx == 2) {
                    this.slots[i].position.x += this.game.cardSpacing * -2.f;
                }
                leftIdx++;
            } else {
                this.slots[i].position.set(this.game.rightCardSlotPosition);
                if (rightIdx == 0) {
                    this.slots[i].position.x += this.game.cardSpacing * 0.f;
                } else if (rightIdx == 1) {
                    this.slots[i].position.x += this.game.cardSpacing * 1.f;
                } else if (rightIdx == 2) {
                    this.slots[i].position.x += this.game.cardSpacing * 2.f;
                }
                rightIdx++;
            }
            this.slots[i].revealed = false;
            this.slots[i].card = null;
        }
        
        this.cursor = 0;
        // -1 marks no active and no pending seat.
        this.activeSeat = -1;
        this.pendingSeat = -1;
    }

    public final void rewind() {
        this.cursor = 0;
    }

    public final Card getCard(int seat) {
        return this.slots[seat].card;
    }

    public final void setCard(int seat, Card card) {
        this.slots[seat].card = card;
    }

    public final boolean isRevealed(int seat) {
        return this.slots[seat].revealed;
    }

    /**
     * Steps the cursor at least once and keeps going while the new slot is revealed, stopping at
     * 6. From cursor 0 with slots 1 and 2 revealed it returns 3; if every later slot is revealed
     * it returns 6, which is not a seat.
     */
    public final int advance() {
        do {
            this.cursor++;
            if (this.cursor >= 6)
                break;
        } while (this.slots[this.cursor].revealed);

        return this.cursor;
    }
}
