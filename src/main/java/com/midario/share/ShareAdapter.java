/*
 * Feeds the DeviceInfo list to the share GridView. Each cell shows the entry's icon resource and
 * Chinese name and carries the English name as its view tag, which ItemClickListener later reads
 * to identify the tapped target.
 */
package com.midario.share;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.zztong.payment.R;

import java.util.List;

public class ShareAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<DeviceInfo> items = null;

	public ShareAdapter(Context context, List<DeviceInfo> data) {
		this.items = data;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// Recycled views are reused, so icon, label and tag are all set again on every call,
		// overwriting whatever a previous position left.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.share_item, null);
		}

		DeviceInfo info = items.get(position);

		ImageView icon = (ImageView) convertView.findViewById(R.id.share_icon);
		TextView name = (TextView) convertView.findViewById(R.id.share_title);

		icon.setImageResource(info.getIcon());

		name.setText(info.getChName());

		convertView.setTag(info.getEnName());

		return convertView;
	}

}
