/*
 * Draws the menu grid from a list of keys, looking up each key in the fragment's itemMap for its
 * icon, title and notice badge. Cells are square, a third of the fragment's contentWidth on each
 * side. When the fragment asks for padding, blank white cells fill the last row to a multiple of
 * three.
 */
package com.midario.framework.fragment;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.zztong.payment.R;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuConfig;

import java.util.ArrayList;

public class HomeGridAdapter extends BaseAdapter {
	final BaseFragment fragment;
	Context context;
	LayoutInflater inflater;
	private ArrayList<String> items = null;

	public HomeGridAdapter(final BaseFragment fragment,
			final android.content.Context context) {
		this.fragment = fragment;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
		items = new ArrayList<String>();
	}

	public void setItems(final ArrayList<String> newItems) {
		items = newItems;
		notifyDataSetChanged();
	}

	/**
	 * With padding, 4 items give 4 % 3 = 1, so the count is 4 + 2 = 6 cells; 6 items stay at 6.
	 */
	@Override
	public int getCount() {
		// when padded, round up to full rows of three cells
		if (this.fragment.isGridPadded())
			return items.size() % 3 == 0 ? items.size() : items.size()
					+ (3 - items.size() % 3);
		else
			return items.size();
	}

	@Override
	public Object getItem(int position) {
		// Valid only for positions below items.size(); padding cells have no key.
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Positions past the list are padding cells and get a plain white view of the same size.
		if (position < items.size()) {
			ItemViewHolder holder = null;
			// A recycled view is reused only when it carries a holder; position 0 is always
			// inflated fresh.
			if ((position == 0) || (convertView == null)
					|| (convertView.getTag() == null)) {
				convertView = this.inflater.inflate(
						this.fragment.getItemLayoutId(), null);
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						this.fragment.contentWidth / 3,
						this.fragment.contentWidth / 3));
				holder = new ItemViewHolder();
				holder.icon = ((ImageView) convertView
						.findViewById(R.id.home_item_img));
				holder.label = ((TextView) convertView
						.findViewById(R.id.home_item_txt));

				holder.noticeBadge = convertView
						.findViewById(R.id.notice_round);

				convertView.setTag(holder);
			} else {
				holder = (ItemViewHolder) convertView.getTag();
			}

			String key = items.get(position);
			MenuConfig item = this.fragment.itemMap.get(key);

			// The badge is hidden first because a recycled cell may still show it from another
			// key.
			if (holder.noticeBadge != null) {
				holder.noticeBadge.setVisibility(View.GONE);
				
				if(MenuConfig.MENU_KEYS[3].equals(item.key)) {
					if (fragment.hasNotice())
						holder.noticeBadge.setVisibility(View.VISIBLE);
				}
				
				
				if(MenuConfig.MENU_KEYS[7].equals(item.key)) {
					if (AccountManager.isFailed()) {
						holder.noticeBadge.setVisibility(View.VISIBLE);
						
						fragment.activity.showHomeFragment();
					}
				}
				
			}


			// The icon is chosen by using sortOrder as an index into the item's icon array.
			holder.icon.setImageResource(item.iconIds[item.sortOrder]);
			holder.label.setText(item.title);
		} else {
			convertView = this.inflater.inflate(
					android.R.layout.simple_list_item_1, null);

			convertView.setBackgroundColor(Color.WHITE);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					this.fragment.contentWidth / 3,
					this.fragment.contentWidth / 3));
		}

		return convertView;
	}
}
