/*
 * Holds one gesture-lock node's centre, radius, number and selected flag. centerX and centerY are
 * package-visible, so classes in this package can read them directly.
 */
package com.midario.zztong.hp.ui;

class LockCircle {
	float centerX;
	float centerY;
	private float radius;
	private Integer number;
	private boolean selected;

	final GestureLockView view;
	LockCircle(GestureLockView view) {
        this.view = view;
    }
	
	public float getCenterX() {
		return centerX;
	}

	public void setCenterX(float centerX) {
		this.centerX = centerX;
	}

	public void setNumber(Integer number) {
		this.number = number;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * The hit test uses strict Euclidean distance, so points on the boundary miss: with centre
	 * (0,0) and radius 10, point (6,8) lies at distance 10 and returns false.
	 */
	public boolean containsPoint(int x, int y) {
		return Math.sqrt((x - centerX) * (x - centerX) + (y - centerY)
				* (y - centerY)) < radius;
	}

	public float getCenterY() {
		return centerY;
	}

	public void setCenterY(float centerY) {
		this.centerY = centerY;
	}

	public float getRadius() {
		return radius;
	}

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public Integer getNumber() {
		return number;
	}

	public boolean isSelected() {
		return selected;
	}

	@Override
	public String toString() {
		return "LockCircle [ox=" + centerX + ", oy=" + centerY + ", r="
				+ radius + ", num=" + number + "]";
	}

}
