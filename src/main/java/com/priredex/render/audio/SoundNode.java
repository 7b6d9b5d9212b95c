/*
 * Base audio node that holds an array of child nodes; releaseAll recurses into the first
 * childCount children, and MediaPool overrides it to free its players.
 */
package com.priredex.render.audio;

import java.util.concurrent.atomic.AtomicBoolean;

public class SoundNode {

	public int defaultCapacity = 100;
	/**
	 * Field initializers run in textual order, so capacity takes the 100 from defaultCapacity and
	 * sizes both arrays.
	 */
	private int capacity = defaultCapacity;
	
	public boolean enabled = false;
	
	protected SoundNode[] children = new SoundNode[capacity];
	protected SoundNode[] pendingChildren = new SoundNode[capacity];
	protected int childCount = 0;
	
	protected int cursor = 0;
	
	AtomicBoolean busy = new AtomicBoolean();
	
	public SoundNode() {		
	}
	
    public void releaseAll() {
    	for(int i = 0 ; i < childCount ; i++) {
    		SoundNode node = children[i];
    		node.releaseAll();
    	}
    }

}
