/*
 * Callback that receives the row position of a card whose delete button was clicked.
 */
package com.midario.zztong.hp.adapter;

public interface OnDeleteListener {

    void onDelete(int position);

}
