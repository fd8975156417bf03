/*
 * Maps a tap on MineFragment's grid to the menu key at that position and passes the key to
 * onItemSelected.
 */
package com.midario.framework.fragment;

import android.view.View;
import android.widget.AdapterView;

class GridItemClickListener implements AdapterView.OnItemClickListener {

    final MineFragment fragment;

    GridItemClickListener(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int posistion,
                            long arg3) {

        // Taps are dropped once the fragment has no context.
        if (fragment.isContextMissing()) {
            return;
        }

        // Positions past the end of menuItems are ignored instead of throwing.
        if (posistion < fragment.menuItems.size()) {
            String key = this.fragment.menuItems.get(posistion);
            fragment.onItemSelected(key);
        }

    }
}
