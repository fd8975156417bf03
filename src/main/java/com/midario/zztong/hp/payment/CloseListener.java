/*
 * Single callback that CloseClickListener invokes from the keypad's close view.
 */
package com.midario.zztong.hp.payment;

/**
 * 监听关闭按钮是否按下。
 */
public abstract interface CloseListener {
    public abstract void onClose();
}
