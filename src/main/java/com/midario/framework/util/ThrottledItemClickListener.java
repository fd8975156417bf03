/*
 * Passes a list item click on only when at least intervalMs has passed since the last click that
 * went through, using the same timing as ThrottledClickListener.
 */
package com.midario.framework.util;

import android.os.SystemClock;
import android.view.View;
import android.widget.AdapterView;

final class ThrottledItemClickListener implements AdapterView.OnItemClickListener {
  final AdapterView.OnItemClickListener listener;
  final int intervalMs;
  private long lastClickTime;
  ThrottledItemClickListener(int intervalMs, AdapterView.OnItemClickListener listener) {
    this.intervalMs = intervalMs;
    this.listener = listener;
    lastClickTime=0;
  }
  @Override
public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
	  long currentClickTime = SystemClock.elapsedRealtime();
      long elapsedTime = currentClickTime - lastClickTime;
      // A dropped click leaves lastClickTime unchanged, so the wait counts from the last accepted
      // click; with intervalMs 0, every click passes.
      if (elapsedTime >= intervalMs) {
          lastClickTime = SystemClock.elapsedRealtime();
          listener.onItemClick(parent,v,position,id);
      }
}
}
