package com.midario.zztong.hp.ui;

/**
 * The slide of the guide card in GuidAnimationView: pixel deltas for a TranslateAnimation.
 */
public class AnimationParams {

	final GuidAnimationView owner;

	public int fromX = 0;
	public int toX = 0;
	public int fromY = 0;
	public int toY = 0;

	public AnimationParams(GuidAnimationView view, int fromX, int toX, int fromY, int toY) {
		owner = view;
		this.fromX = fromX;
		this.toX = toX;
		this.fromY = fromY;
		this.toY = toY;
	}

	@Override
	public String toString() {
		return "AnimationParams[fromX=" + fromX + ", toX=" + toX + ", fromY=" + fromY + ", toY=" + toY + "]";
	}
}
