/*
 * Turns a tap on a share grid cell into a selection. It reads the name that ShareAdapter stored in
 * the cell's tag, passes it with the position to SharePopup.dispatchSelection, then dismisses the
 * window.
 */
package com.midario.share;

import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

class ItemClickListener implements AdapterView.OnItemClickListener {

    final SharePopup popup;

    private PopupWindow popupWindow;

    /**
     * SharePopup.show passes itself as both arguments, so popup and window are the same object.
     */
    public ItemClickListener(SharePopup popup, PopupWindow window) {
        this.popup = popup;
        this.popupWindow = window;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // ShareAdapter.getView sets this tag to the entry's English name.
        String name = view.getTag().toString();

        popup.dispatchSelection(name, position);
        popupWindow.dismiss();
    }

}
