/*
 * Mutable record of one button's layout and look, with defaults set in the constructor: an image
 * button in the normal state with no event, normal font, empty text, three image indices of -1,
 * zero width and height, a bounds rect set to (0, 0, 100, 100), zero translation and rotation,
 * unit scale, and color components all 1.
 */
package com.priredex.render.util;

import com.priredex.baccarat.ButtonEvent;
import com.priredex.baccarat.ButtonState;
import com.priredex.baccarat.ButtonType;
import com.priredex.render.graphics.Color;
import com.priredex.render.graphics.Rect2;
import com.priredex.render.graphics.Vector3;

public final class ButtonData {

	public int[] indices = null;
	public ButtonType type;
	public float width;
	public float height;
	public String text;
	public Vector3 translation;
	public Vector3 scale;
	public Vector3 rotation;
	public Color color;
	public FontType font;
	public ButtonState state;
	public ButtonEvent event;
	public Rect2 bounds = null;

	public ButtonData() {
		// These early nulls are overwritten below, so each field ends up holding a fresh object.
		this.indices = null;
		this.bounds = null;
		this.scale = null;
		this.rotation = null;
		this.type = ButtonType.E_BTNTYPE_IMAGE;

		this.indices = new int[3];
		for (int i = 0; i < this.indices.length; i++) {
			this.indices[i] = -1;
		}
		this.text = "";
		this.state = ButtonState.E_BTNSTATE_NORMAL;

		this.translation = new Vector3();
		this.bounds = new Rect2();
		this.scale = new Vector3();
        this.rotation = new Vector3();
        this.color = new Color();

        this.translation.set(0.0f, 0.0f, 0.0f);
        this.bounds.set(0.0f, 0.0f, 100.0f, 100.0f);
        this.scale.set(1.0f, 1.0f, 1.0f);
        this.rotation.set(0.0f, 0.0f, 0.0f);
        this.color.set(1, 1, 1, 1);

		this.width = 0.0f;
		this.height = 0.0f;
		this.font = FontType.E_FONT_NORMAL;
		this.event = ButtonEvent.E_BTNEVENT_NONE;
	}
}
