/*
 * Shows home menu entries as grid cells, four per screen width, looking up each name in names in
 * itemMap to get its icon and title. setNames replaces the name list and refreshes; getCount and
 * getView then read it by position. With padding on, getCount rounds up to a multiple of four and
 * positions past the names become blank white filler cells. isPadded returns false, so as shown no
 * filler is produced.
 */
package com.midario.zztong.hp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.midario.zztong.payment.R;
import com.midario.zztong.hp.model.MenuConfig;

import java.util.ArrayList;
import java.util.Map;

/**
 * 主界面内容列表的适配器.
 * 
 */
public class HomeGridAdapter extends BaseAdapter {

	LayoutInflater inflater = null;

	Context context = null;

	/**
	 * Keyed by the strings in names. Every shown name needs an entry, or getView fails on the null
	 * item.
	 */
	protected Map<String, MenuConfig> itemMap;
	
	
	/**
	 * 所显示的按钮名称,作为itemMap的键.
	 */
	private ArrayList<String> names = null;
	
	/**
	 * The constructor overwrites this with the display width in pixels.
	 */
	private int screenWidth = 80;
	
	/**
	 * 构造函数
	 */
	public HomeGridAdapter(Context c,Map<String, MenuConfig> items){
		context = c;
		inflater = LayoutInflater.from(c);
		names = new ArrayList<String>();
		DisplayMetrics dm = c.getResources().getDisplayMetrics(); 
		screenWidth = dm.widthPixels;
		itemMap=items;		
	}
	
	
	/**
	 * The list is kept by reference, so later edits to it show on the next refresh.
	 */
	public void setNames(ArrayList<String> names){
		this.names = names;
		this.notifyDataSetChanged();
	}
	
	
	/**
	 * 是否补全.用于使得按钮都居左对齐.
	 */
	public boolean isPadded(){
		return false;
	}

	@Override
	public int getCount() {
		if(isPadded()){
			switch(names.size()%4){
			case 0:
				return names.size();
			default:
				// Example: 6 names gives 6 % 4 = 2, so 6 + 2 = 8 cells, filling the second row of
				// four.
				return names.size()+(4-names.size()%4);
			}		
		} else{
			return names.size();
		}
		
	}

	@Override
	public Object getItem(int position) {
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if(position<names.size()){
			
			HomeGridHolder holder;
			
			// Position 0 is always inflated fresh, even when a view is offered; other positions
			// reuse the view and its HomeGridHolder tag. Cells are a quarter of the width wide and
			// a third of it tall, e.g. 270 by 360 px on a 1080 px screen.
			if((position==0) || (convertView==null)){
				
				convertView = inflater.inflate(
						R.layout.fragment_home_item, null);
				
				convertView.setLayoutParams(new AbsListView.LayoutParams(
						screenWidth / 4, screenWidth / 3));
				
				holder = new HomeGridHolder();
				holder.image = (ImageView) convertView
						.findViewById(R.id.home_item_img);
				holder.text = (TextView) convertView
						.findViewById(R.id.home_item_txt);
				
				holder.noticeDot =  convertView
						.findViewById(R.id.notice_round);

				convertView.setTag(holder);
			} else{
				holder = (HomeGridHolder)convertView.getTag();
				
			}
			
			// 根据names的字符串取出显示图片和文字.
			String name = names.get(position);
			MenuConfig item = itemMap.get(name);

			// 主页功能点显示控制
			
			if (holder.noticeDot != null)
				holder.noticeDot.setVisibility(View.GONE); //所有按钮不显示新功能主按钮提示气泡
			
			// sortOrder picks which of the item's iconIds to show, so it must be a valid index
			// into that array.
			holder.image.setImageResource(item.iconIds[item.sortOrder]);
			holder.text.setText(item.title);

		} else{
			// Filler cells are inflated on every call, carry no holder tag, and are square at a
			// quarter of the width.
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, null);
			convertView.setBackgroundColor(Color.WHITE);
			convertView.setLayoutParams(new AbsListView.LayoutParams(
					screenWidth / 4, screenWidth / 4));
			
		}
				
		return convertView;
		
	}

}
