/*
 * Builds a share menu on PopupWindow. show inflates a grid of DeviceInfo entries and a cancel
 * button and wires both to helper listeners, but it only builds the content, so displaying the
 * window is left to PopupWindow's own methods. A grid tap goes through ItemClickListener to
 * dispatchSelection, which maps the cell's name to a ShareModel and reports it to the registered
 * ShareSelectListener. A tap made before setListener is called is dropped.
 */
package com.midario.share;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.midario.zztong.payment.R;

import java.util.List;

public class SharePopup extends PopupWindow {

	private Context context;
	private List<DeviceInfo> items = null;

	private ShareSelectListener listener;
	
	public SharePopup(Context context, List<DeviceInfo> data)	{
		this.context = context;
		this.items = data;
	}
	
	final void dispatchSelection(String name, int position) {
		if (null != listener)
		{
			// Matching ignores case, so "wechat" and "WeChat" both pick MODLE_WECHAT. A name that
			// matches none of the five branches reports nothing.
			if (name.equalsIgnoreCase("WeChat"))
				listener.onModelSelected(ShareModel.MODLE_WECHAT);
			else if (name.equalsIgnoreCase("WeChatFriend"))
				listener.onModelSelected(ShareModel.MODLE_WECHAT_FRIEND);
			else if (name.equalsIgnoreCase("SinNaWeiBo"))
				listener.onModelSelected(ShareModel.MODLE_SINAWEIBO);
			else if (name.equalsIgnoreCase("QQ"))
				listener.onModelSelected(ShareModel.MODLE_TENCENT);
			else if (name.equalsIgnoreCase("QQ_Zone"))
				listener.onModelSelected(ShareModel.MODLE_TENCENT_ZQONE);
		}
	}
	
	public void show()	{
		LayoutInflater inflater = LayoutInflater.from(context);
		View view = inflater.inflate(R.layout.share_layout, null);

		GridView gridview = (GridView) view.findViewById(R.id.share_gridview);
		gridview.setAdapter(new ShareAdapter(context, items));

		// cancel
		Button cancel = (Button) view.findViewById(R.id.btn_cancel);
		cancel.setOnClickListener(new CancelClickListener(this));
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

		// A focusable popup with a background drawable takes key and outside-touch events, which
		// lets back or an outside tap dismiss it.
		setFocusable(true);
		
		setAnimationStyle(R.style.PopupAnimation);
		setBackgroundDrawable(new ColorDrawable(0xb0000000));

		gridview.setOnItemClickListener(new ItemClickListener(this, this));		
	}
	
	public void setListener(ShareSelectListener listener) {
		this.listener = listener;
	}

}
