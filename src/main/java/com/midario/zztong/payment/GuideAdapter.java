/*
 * Supplies the pages of a guide: three fixed images, each shown in a guide_item view whose button
 * appears only on the last page and runs GuideFinishClickListener when clicked. Views are recycled
 * through a GuideViewHolder kept as the view's tag, so each page is bound by updating the cached
 * image and button.
 */
package com.midario.zztong.payment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;

class GuideAdapter extends BaseAdapter {
    final GuildActivity activity;

    private Context context;
    private int[] guideImages = {R.drawable.wellcome1, R.drawable.wellcome2,
            R.drawable.wellcome3};

    LayoutInflater inflater;

    /**
     * The inflater is only set when context is non-null, so getView needs a non-null context here
     * to build a new view.
     */
    public GuideAdapter(GuildActivity activity, Context context) {
        this.activity = activity;
        if (context != null) {
            this.context = context;
            this.inflater = LayoutInflater.from(this.context);
        }

    }

    @Override
    public int getCount() {
        // The page count is the number of images, here 3.
        return this.guideImages.length;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself; the only page data is the image at that index.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GuideViewHolder holder = null;
        if (null == convertView) {
            holder = new GuideViewHolder(this);
            convertView = this.inflater.inflate(R.layout.guide_item, null);
            holder.image = (ImageView) convertView.findViewById(R.id.ivGuide);
            holder.button = (Button) convertView.findViewById(R.id.tvText);

            convertView.setTag(holder);
        } else {
            holder = (GuideViewHolder) convertView.getTag();
        }
        // Image, listener and button visibility are reset on every bind because a recycled view
        // still carries the previous page's state, for example the visible button from page 3.
        holder.image.setImageResource(this.guideImages[position]);
        holder.button.setOnClickListener(new GuideFinishClickListener(this));

        // 只在最后一页显示按钮
        if (position == this.guideImages.length - 1) {
            holder.button.setVisibility(View.VISIBLE);
        } else {
            holder.button.setVisibility(View.GONE);
        }

        return convertView;
    }

}
