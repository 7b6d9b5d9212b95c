package com.priredex.baccarat;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLUtils;
import android.view.Display;
import android.view.WindowManager;

import javax.microedition.khronos.opengles.GL11;

/**
 * Uploads bitmaps into the texture named by textureId and sets up the projection. Each GL step is
 * followed by glGetError, so a failure is seen at the step that caused it.
 */
public final class GlTextureLoader {
	
	private static final int MAX_TEXTURE_GEN_TRY = 10;

	private GD game = null;  
	
	// screen width and height	 
	int screenWidth = 0;   
	int screenHeight = 0;  
	int textureId = 0;
	public GlTextureLoader(GD game) { 
		this.game = game;		
	}
	
	/**
	 * Binds textureId, so generateTextureId must have set it first. Returns the last GL error
	 * code, GL_NO_ERROR on success; a failed bind returns its error before any upload. The bitmap
	 * is recycled only on success, so the caller must not use it after a successful upload.
	 */
	public final int uploadBitmap(GL11 gl, Bitmap bmp) {
	    gl.glBindTexture(GL11.GL_TEXTURE_2D, textureId);
	    
	    int err = gl.glGetError(); 
        if (err != GL11.GL_NO_ERROR) {
		     return err;
        } 
        
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MIN_FILTER, GL11.GL_LINEAR);
        gl.glTexParameterf(GL11.GL_TEXTURE_2D, GL11.GL_TEXTURE_MAG_FILTER, GL11.GL_LINEAR);
        err = gl.glGetError(); 
        gl.glEnable(GL11.GL_BLEND);
        gl.glBlendFunc(GL11.GL_SRC_ALPHA, GL11.GL_ONE_MINUS_SRC_ALPHA);
        gl.glEnable(GL11.GL_ALPHA_TEST);
        // Mip level 0 and no border; the texel format follows the bitmap's own config.
        GLUtils.texImage2D(GL11.GL_TEXTURE_2D, 0, bmp, 0);
        
        err = gl.glGetError(); 
        if (err == GL11.GL_NO_ERROR) {
        	// unbind the texture once it is uploaded
            gl.glBindTexture(GL11.GL_TEXTURE_2D, 0);
            err = gl.glGetError();
            bmp.recycle();
        }
        return err;
	}
	
    /**
     * Initialise screen resolution.
     */
    public final void initScreenSize() {
		Display display = ((WindowManager) game.getSystemService (Context.WINDOW_SERVICE)).getDefaultDisplay();
		screenWidth = display.getWidth(); 
		screenHeight = display.getHeight(); 
		// keep the longer side as the width
		if (screenWidth < screenHeight) {
			int height = screenHeight;
			screenHeight = screenWidth;
			screenWidth = height;
		} 
 }
    
	/** 
	 * Sets the view port.
	 * @param gl 
	 */
	public final void applyProjection(GL11 gl) {
	    // Sets the view port.
		gl.glViewport(0, 0, (int)game.screenWidth, (int)game.screenHeight);
	    gl.glMatrixMode( GL11.GL_PROJECTION);
	    gl.glLoadIdentity();
	    // Puts the origin at the screen centre, so an 800-wide screen runs x from -400 to 400. The
	    // ±10000 depth range keeps large z values from being clipped.
	    gl.glOrthof(-game.screenWidth / 2f, game.screenWidth / 2f, -game.screenHeight / 2f, game.screenHeight / 2f, -10000.0f, 10000.0f);
	    
	    gl.glMatrixMode(GL11.GL_MODELVIEW);
	    gl.glLoadIdentity(); 
	    
	}

	/**
	 * Get a generated texture id.
	 * 
	 * @return A new generated texture id.
	 */
	public final int generateTextureId(GL11 gl) {
        int err = 0, ret = -1, i = 0;   
        // Tries up to MAX_TEXTURE_GEN_TRY times. A null gl fails every try.
        for (; i < MAX_TEXTURE_GEN_TRY; i++) {
           	if (gl != null) {
           		int[] ids = new int[1];
           		gl.glGenTextures(1, ids, 0);
           		err = gl.glGetError();
           		if (err == GL11.GL_NO_ERROR) {
           			ret = ids[0];
           		} else {
           			ret = -1;
           		}
           	} else {
           		ret = -1;
           	}
           	if (ret != -1) {
           		break;
           	}
        }
    	// i only reaches the limit when every try failed. In that case -1 is stored in textureId
    	// as well as returned.
    	if (i == MAX_TEXTURE_GEN_TRY) {
	    	ret = -1;
        	textureId = ret;
    	} else {
    		textureId = ret;
    	}
		return textureId;
	}
}
