/*
 * Draws an integer as one sprite per digit, using the sprite at glyphIndex in the game's image
 * table and setting its frame to each digit's value. The anchor rectangle comes from setup,
 * setupFromTable or drawAt, and align bits pick the placement: DT_RIGHT or DT_CENTER horizontally,
 * DT_BOTTOM or DT_VCENTER vertically. Comma styles add the next sprite between groups of three
 * digits, and mark styles add a sign sprite one advance left of the number. Every sprite drawn
 * shares this font's color, rotation, scale and position vectors.
 */
package com.priredex.render.util;

import com.priredex.baccarat.GD;
import com.priredex.render.graphics.Color;
import com.priredex.render.graphics.Rect2;
import com.priredex.render.graphics.Sprite;
import com.priredex.render.graphics.Vector3;

import javax.microedition.khronos.opengles.GL11;

public final class NumberFont {
	GD game;

	FontStyle style = FontStyle.E_MYFONT_NORMAL;
	int glyphIndex = 0;

	Vector3 rotation = null;
	Vector3 position = null;
	Vector3 scale = null;
	Color color = null;
	/**
	 * A bit set of TextAlign values, tested with &.
	 */
	int align = 0;
	Rect2 rect = null;
	float spacing = 1.0F;
	boolean leftMark = false;
	Vector3 commaOffset = null;
	boolean zeroMarkHidden = false;

	public NumberFont(GD game) {
		this.game = game;

		this.rotation = new Vector3(0.0f, 0.0f, 0.0f);
		this.position = new Vector3(0.0f, 0.0f, 0.0f);
		this.scale = new Vector3(1.0f, 1.0f, 1.0f);
		this.color = new Color(1.0f);
		this.align = 0;
		this.rect = new Rect2();
		this.spacing = 1.0F;
		this.leftMark = false;
		this.commaOffset = new Vector3(0.0f, 0.0f, 0.0f);
		this.zeroMarkHidden = false;

	}

	/**
	 * Only the edges that align selects are written; the others keep their old values. DT_CENTER
	 * spans x - 100 to x + 100, and DT_VCENTER sets top to y + 100 and bottom to y - 100, so the
	 * centre stays at (x, y).
	 */
	private void layoutRect(float x, float y, int align) {

		if((TextAlign.DT_RIGHT.getValue()&align)!=0)
		{
			this.rect.right = x;
		}
		else
		{
			this.rect.left = x;
		}
		if((TextAlign.DT_CENTER.getValue()&align)!=0)
		{
			this.rect.left = x-100.0F;
			this.rect.right = x+100.0F;
		}
		if((TextAlign.DT_BOTTOM.getValue()&align)!=0)
		{
			this.rect.bottom = y;
		}
		else
		{
			this.rect.top = y;
		}
		if((TextAlign.DT_VCENTER.getValue()&align)!=0)
		{
			this.rect.top = y + 100.0F;
			this.rect.bottom = y - 100.0F;
		}
	}

	/**
	 * The font is unusable after this, because setup, setCommaOffset and drawNumber dereference
	 * these fields.
	 */
	public final void dispose()
	{
		if (this.rotation != null) {
			this.rotation = null;
		}
		if (this.position != null) {
			this.position = null;
		}
		if (this.scale != null) {
			this.scale = null;
		}
		if (this.color != null) {
			this.color = null;
		}
		if (this.rect != null) {
			this.rect = null;
		}
		if (this.commaOffset != null)
			this.commaOffset = null;
	}
	public final void setCommaOffset(float x, float y) {
		this.commaOffset.x = x;
		this.commaOffset.y = y;
	}

	public final void setup(float left, float top, float right, int glyphIndex, float spacing, int align, FontStyle style) {
		this.style = style;
		this.glyphIndex = glyphIndex;
		this.scale.x = 1.0f;
		this.scale.y = 1.0f;

		this.align = align;
		// bottom is set to 0, so DT_BOTTOM and DT_VCENTER layouts use 0 as the lower edge.
		this.rect.set(left,top,right,0);
		this.spacing = spacing;
	}

	/**
	 * Anchors on the glyph sprite's own position and clears zeroMarkHidden.
	 */
	public final void setupFromTable(int glyphIndex, float spacing, int align, FontStyle style) {
		// The image at glyphIndex must exist; a null entry throws before any field changes.
		Sprite pGlyph = this.game.gameController.images[glyphIndex];
		layoutRect(pGlyph.position.x, pGlyph.position.y, align);
		this.style = style;
		this.glyphIndex = glyphIndex;
		this.scale.x = 1.0f;
		this.scale.y = 1.0f;

		this.align = align;
		this.spacing = spacing;
		this.zeroMarkHidden = false;
	}

	public final void drawNumber(GL11 gl, int n) {
		// Negative numbers are drawn only by the two mark styles; other styles return without
		// drawing anything.
		if (n < 0) {
			this.leftMark = true;
			if ((this.style != FontStyle.E_MYFONT_LEFT_MARK) && (this.style != FontStyle.E_MYFONT_COMMA_LEFT_MARK)) {
				return;
			}
			n *= -1;
		}
		else {
			this.leftMark = false;
		}

		String sNum = Integer.toString(n);
		int len = sNum.length();
		if (len <= 0)
			return;

		Sprite pGlyph = this.game.gameController.images[this.glyphIndex];
		if (pGlyph == null) {
			return;
		}

		float width = pGlyph.getFrameWidth();

		// The advance scales the frame width; for example, width 20, spacing 0.9 and scale 1 give
		// 18.
		float advanceWidth = (width * this.spacing * this.scale.x);
		for (int i = 0; i < len; i++) {
			// Subtracting '0' gives the frame index, so frame k is used for digit k; a digit
			// beyond the sprite's frame count is skipped but still keeps its slot.
			int c = sNum.charAt(i) - '0';
			if (c > pGlyph.getFrameCount() - 1)
				continue;
			pGlyph.frame = c;
			if ((this.align & TextAlign.DT_RIGHT.getValue()) != 0) {
				// Right alignment keeps the last digit at rect.right; for 1234 with advance 18 and
				// right 500, the digits go at 446, 464, 482 and 500.
				this.position.x = (this.rect.right - (len - 1 - i) * advanceWidth);
			}
			else {
				this.position.x = (this.rect.left + i * advanceWidth);
			}
			if ((this.align & TextAlign.DT_BOTTOM.getValue()) != 0) {
				this.position.y = this.rect.bottom;
			}
			else {
				this.position.y = this.rect.top;
			}
			if ((this.align & TextAlign.DT_CENTER.getValue()) != 0) {
				// DT_CENTER overrides the x chosen above and spreads the digits evenly about the
				// rect's midpoint; for left 300, right 500, 4 digits and advance 18, they go at
				// 373, 391, 409 and 427.
				this.position.x = (this.rect.left + (this.rect.right - this.rect.left - (len - 1) * advanceWidth) / 2.0F + i * advanceWidth);
			}
			if ((this.align & TextAlign.DT_VCENTER.getValue()) != 0) {
				// DT_VCENTER puts y at the midpoint of top and bottom.
				this.position.y = (this.rect.top + (this.rect.bottom - this.rect.top) / 2.0F);
			}
			pGlyph.setColor(this.color);
			pGlyph.setRotation(this.rotation);
			pGlyph.setPosition(this.position);
			pGlyph.setScale(this.scale);
			pGlyph.draw(gl);

		}

		if (((this.style == FontStyle.E_MYFONT_COMMA) || (this.style == FontStyle.E_MYFONT_COMMA_LEFT_MARK)) && (len > 3)) {
			// The comma sprite is the next image after the digit sprite.
			Sprite pGlyphComma = this.game.gameController.images[(this.glyphIndex + 1)];
			if (pGlyphComma == null) {
				return;
			}

			// (len - 1) / 3 commas are drawn: 4 to 6 digits get one, 7 to 9 get two.
			for (int i = 0; i < (len - 1) / 3; i++) {
				if ((this.align & TextAlign.DT_RIGHT.getValue()) != 0) {
					// Comma i sits halfway between the digits on either side of the (i+1)th group
					// of three from the right; with advance 18 and right 500, the first comma is
					// at 455.
					this.position.x = (this.rect.right - (3.0f * advanceWidth * (i + 1) - advanceWidth / 2.0f));
				}
				else {
					// Left-aligned, the first comma lands at left + (len - 3.5) advances, the same
					// midpoint measured from the number's end.
					this.position.x = (this.rect.left + len * advanceWidth - (3.0f * advanceWidth * (i + 1) + advanceWidth / 2.0f));
				}
				if ((this.align & TextAlign.DT_CENTER.getValue()) != 0) {
					// Centred, it counts back 2.5 advances per group from the last digit's centred
					// position.
					this.position.x = (this.rect.left + (this.rect.right - this.rect.left + (len - 1) * advanceWidth) / 2.0f - (3.0f * advanceWidth * (i + 1) - advanceWidth / 2.0f));
				}

				this.position.x += this.commaOffset.x;
				this.position.y += this.commaOffset.y;
				pGlyphComma.setColor(this.color);
				pGlyphComma.setRotation(this.rotation);
				pGlyphComma.setPosition(this.position);
				pGlyphComma.setScale(this.scale);
				pGlyphComma.draw(gl);
				// back to the digits' row, so the next comma and the mark start from it
				this.position.y -= this.commaOffset.y;

			}

		}

		// The mark is drawn whatever the sign of n; it is suppressed only when hideZeroMark() was called
		// and n is 0.
		if (((!this.zeroMarkHidden) || (n != 0)) && ((this.style == FontStyle.E_MYFONT_LEFT_MARK) || (this.style == FontStyle.E_MYFONT_COMMA_LEFT_MARK))) {
			// With both commas and a mark, the mark sprite comes after the comma sprite; otherwise
			// it takes the slot right after the digits.
			Sprite pGlyphMark = null;
			if (this.style == FontStyle.E_MYFONT_COMMA_LEFT_MARK) {
				pGlyphMark = this.game.gameController.images[(this.glyphIndex + 2)];
			} else {
				pGlyphMark = this.game.gameController.images[(this.glyphIndex + 1)];
			}
			if (pGlyphMark == null) {
				return;
			}

			if ((this.align & TextAlign.DT_RIGHT.getValue()) != 0) {
				// In each alignment the mark sits one advance left of the first digit, for example
				// right - len * advance when right-aligned.
				this.position.x = (this.rect.right - len * advanceWidth);
			}
			else {
				this.position.x = (this.rect.left - advanceWidth);
			}
			if ((this.align & TextAlign.DT_CENTER.getValue()) != 0) {
				this.position.x = (this.rect.left + (this.rect.right - this.rect.left - (len - 1) * advanceWidth) / 2.0f - advanceWidth);
			}
			pGlyphMark.setColor(this.color);
			pGlyphMark.setRotation(this.rotation);
			pGlyphMark.setPosition(this.position);
			pGlyphMark.setScale(this.scale);
			pGlyphMark.draw(gl);

		}
	}

	/**
	 * Re-anchors with the stored align before drawing, so the same font can be drawn at a
	 * different point on each call.
	 */
	public final void drawAt(GL11 gl, int n, float x, float y) {
		layoutRect(x, y, this.align);
		drawNumber(gl, n);
	}
	/**
	 * The flag stays set until setupFromTable clears it; setup leaves it unchanged.
	 */
	public final void hideZeroMark() {
		this.zeroMarkHidden = true;
}
}
