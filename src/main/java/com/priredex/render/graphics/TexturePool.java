package com.priredex.render.graphics;

/**
 * Type of a controller field that nothing assigns or reads; each sprite keeps its own textures.
 */
public final class TexturePool {
}
