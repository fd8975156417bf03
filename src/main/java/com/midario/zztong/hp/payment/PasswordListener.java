/*
 * Result callback: PWDScreen2 sends 1 with the digits, and cancel sends 0 with null.
 */
package com.midario.zztong.hp.payment;

public abstract interface PasswordListener {
	public abstract void onResult(int type, String pwd);
}
