package com.priredex.render.graphics;

/**
 * Type of a controller field that nothing assigns or reads.
 */
public final class Renderer {
}
