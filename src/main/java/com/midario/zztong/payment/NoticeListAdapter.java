/*
 * List adapter for the notice screen that turns NoticeInfo entries into rows showing an unread
 * marker, title, text and time. Recycled rows are reused through NoticeViewHolder tags, so
 * findViewById runs only when a row is first inflated. setNotices swaps in a new list and asks the
 * list view to redraw.
 */
package com.midario.zztong.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.model.NoticeInfo;

import java.util.ArrayList;
import java.util.List;

public class NoticeListAdapter extends BaseAdapter {

    Context context;
    LayoutInflater inflater;

    /**
     * Starts as an empty list so the adapter can be attached before any notices arrive; getCount
     * calls size on it, so it must not be set to null.
     */
    private List<NoticeInfo> notices = null;
    
    final NoticeActivity activity;

    public NoticeListAdapter(NoticeActivity activity, Context context) {
    	this.activity = activity;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        notices = new ArrayList<NoticeInfo>();
    }

    public void setNotices(List<NoticeInfo> notices) {
        this.notices = notices;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return notices.size();
    }

    @Override
    public Object getItem(int position) {
        return notices.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it does not stay stable when the list is replaced.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        NoticeViewHolder holder;
        // A null convertView means no recycled row is available: inflate one and cache its child
        // views in a holder stored as the row's tag.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.layout_notice_item, null);
            holder = new NoticeViewHolder();
            holder.newFlag = (ImageView) convertView.findViewById(R.id.notice_item_newview);
            holder.title = (TextView) convertView.findViewById(R.id.notice_item_title);
            holder.text = (TextView) convertView.findViewById(R.id.notice_item_text);
            holder.time = (TextView) convertView.findViewById(R.id.notice_item_time);

            convertView.setTag(holder);
        } else {
            holder = (NoticeViewHolder) convertView.getTag();
        }

        if (notices != null) {
            NoticeInfo notice = notices.get(position);
            // INVISIBLE rather than GONE keeps the marker's space, so read and unread rows line up
            // the same.
            if (notice.isRead()) {
                holder.newFlag.setVisibility(View.INVISIBLE);
            } else {
                holder.newFlag.setVisibility(View.VISIBLE);
            }

            holder.title.setText(notice.getTitle());
            // Each ampersand in the text becomes a line break, so "a&b" shows "a" and "b" on
            // separate lines.
            holder.text.setText(notice.getText().replaceAll("&", "\n\r"));
            holder.time.setText(AmountFormatter.formatTime(notice.getTime()));
        }

        return convertView;
    }
}
