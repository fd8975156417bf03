/*
 * Three horizontal alignment choices as enum constants: left, center and right.
 */
package com.midario.zztong.payment;

public enum Alignment {
	LEFT,
	CENTER,
	RIGHT
}
