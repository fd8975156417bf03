/*
 * Holds the four pixel deltas that startHandAnimation passes to TranslateAnimation, in constructor
 * order from-x, to-x, from-y, to-y.
 */
package com.midario.zztong.hp.ui;

public class TranslatePoints {

	final HandAnimationLayout owner;
	
    public int fromX = 0;
    public int toX = 0;
    public int fromY = 0;
    public int toY = 0;
    
    public TranslatePoints(HandAnimationLayout layout, int x_from, int x_to, int y_from, int y_to ) {
    	owner = layout;
        this.fromX = x_from;
        this.toX = x_to;
        this.fromY = y_from;
        this.toY = y_to;
    }
}
