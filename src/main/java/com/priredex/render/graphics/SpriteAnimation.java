package com.priredex.render.graphics;

/**
 * Type of Sprite.animation; the field stays null, because frames are advanced by the sprite's own
 * timer.
 */
public final class SpriteAnimation {
}
