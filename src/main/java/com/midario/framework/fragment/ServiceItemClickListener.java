/*
 * Grid click listener that turns the clicked position into a menu key from the fragment's
 * serviceItems and passes it to onItemSelected; it does nothing while the fragment's context is
 * missing.
 */
package com.midario.framework.fragment;

import android.view.View;
import android.widget.AdapterView;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
    final ServiceFragment fragment;

    ServiceItemClickListener(ServiceFragment _fragment) {
        fragment = _fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int position,
            long l) {
        if (!fragment.isContextMissing()) {
            String selectedId = fragment.serviceItems.get(position);
            fragment.onItemSelected(selectedId);
        }
    }
}
