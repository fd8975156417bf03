/*
 * Grid adapter over the activity's items list. It builds square-ish cells sized to a third of the
 * grid width and shows each item's icon and title. View lookups are cached in a HomeItemViewHolder
 * that is stored as the cell's tag.
 */
package com.midario.zztong.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.zztong.hp.model.MenuConfig;

public class FinancingAreaAdapter extends BaseAdapter {

    final FinancingAreaActivity activity;

    LayoutInflater inflater = null;
    Context context = null;

    public FinancingAreaAdapter(FinancingAreaActivity activity, Context context) {
        this.activity = activity;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getCount() {
        // Reads the activity's list each time, so changes to that list appear after
        // notifyDataSetChanged.
        return activity.items.size();
    }

    @Override
    public Object getItem(int position) {
        return activity.items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        HomeItemViewHolder holder = null;

        // Position 0 always gets a freshly inflated cell, even when a recycled view is offered.
        // Other positions reuse convertView and its stored holder.
        if (position == 0 || convertView == null) {
            convertView = this.inflater.inflate(R.layout.fragment_home_item, null);

            // Width is a third of the grid width minus 2 px, and height is a full third; for
            // example, a gridWidth of 720 gives 238 by 240.
            AbsListView.LayoutParams param = new AbsListView.LayoutParams(
                    (activity.gridWidth / 3) - 2, 
                    activity.gridWidth / 3);

            convertView.setLayoutParams(param);
            holder = new HomeItemViewHolder();
            holder.image = (ImageView) convertView.findViewById(R.id.home_item_img);
            holder.text = (TextView) convertView.findViewById(R.id.home_item_txt);
            holder.noticeBadge = convertView.findViewById(R.id.notice_round);
            convertView.setTag(holder);
        } else {
            holder = (HomeItemViewHolder) convertView.getTag();
        }

        MenuConfig menuConfig = activity.items.get(position);
        // The notice badge is hidden on every cell, including recycled ones.
        if (holder.noticeBadge != null) {
            holder.noticeBadge.setVisibility(View.GONE);
        }

        // sortOrder is used as an index into iconIds, so it must be within that array's bounds.
        holder.image.setImageResource(menuConfig.iconIds[menuConfig.sortOrder]);
        holder.text.setText(menuConfig.title);
        return convertView;
    }

}
