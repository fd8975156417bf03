/*
 * Forwards a delete-button click to the adapter, using the Integer position that getView stored in
 * the clicked view's tag.
 */
package com.midario.zztong.hp.adapter;

import android.view.View;

/**
 * 卡片列表删除按钮的点击监听，将按钮所在位置交给适配器<br/>
 *
 */

class DeleteClickListener implements View.OnClickListener {

    final CardListAdapter adapter;

    DeleteClickListener(CardListAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {
        this.adapter.dispatchDelete((Integer) v.getTag());
    }
}
