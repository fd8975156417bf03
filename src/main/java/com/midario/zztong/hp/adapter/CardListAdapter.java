/*
 * Turns a list of card number strings into rows with a bank icon, and switches rows between a
 * plain look and an edit look with a delete button. setCards matches each number against every
 * BankType and stores CardItem values. setEditMode sets every item's checked flag, and getView
 * styles each row from that flag. A delete click reaches dispatchDelete through
 * DeleteClickListener, carrying the position read from the button's tag, and the registered
 * OnDeleteListener acts on it; removeCard then drops that position and refreshes.
 */
package com.midario.zztong.hp.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.payment.R;
import com.midario.zztong.hp.config.BankType;

import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public class CardListAdapter extends BaseAdapter {

    // ColorMatrix单位矩阵,不改变颜色
    public final static float IDENTITY_MATRIX[] = {1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 0, 1, 0};

    private boolean editMode = false;

    private LayoutInflater inflater;
    private int layoutRes;
    private List<CardItem> cards;
    private OnDeleteListener listener;

    public CardListAdapter(Context context, int layoutRes) {
        this.inflater = LayoutInflater.from(context);
        this.layoutRes = layoutRes;
        this.cards = new LinkedList<CardItem>();
    }

    /**
     * 普通样式：隐藏删除按钮，卡号与图标正常显示<br/>
     */
    private void applyPlainStyle(RelativeLayout delete, TextView number, View line, ImageView image, boolean showLine) {
        // With showLine, a non-null line gets a transparent background and zero margins; the cast
        // requires that line to sit in a LinearLayout. getView passes null and false, so only the
        // delete container, number color and icon filter change.
        delete.setVisibility(View.GONE);
        number.setTextColor(Color.parseColor("#5E5E5E"));
        if (null != line) {
            if (showLine) {
                line.setBackgroundColor(Color.parseColor("#00000000"));
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
                params.setMargins(0, 0, 0, 0);
            }
            line.setVisibility(View.VISIBLE);
        }
        if (null != image) {
            image.setColorFilter(new ColorMatrixColorFilter(IDENTITY_MATRIX));
        }
    }

    /**
     * Saturation 0 reduces each pixel to gray for the edit look; a new filter is built on every
     * call.
     */
    private ColorMatrixColorFilter grayscaleFilter() {
        ColorMatrix grayscaleMatrix = new ColorMatrix();
        grayscaleMatrix.setSaturation(0);
        return new ColorMatrixColorFilter(grayscaleMatrix);
    }

    /**
     * 编辑样式：显示删除按钮，卡号与图标置灰<br/>
     */
    private void applyCardStyle(RelativeLayout delete, TextView number, View line, ImageView image, boolean showLine) {
        delete.setVisibility(View.VISIBLE);
        number.setTextColor(Color.parseColor("#B3B3B3"));
        if (null != line) {
            line.setVisibility(View.GONE);
        }
        if (null != image) {
            image.setColorFilter(grayscaleFilter());
        }
        // The line hidden above is shown again only with showLine, framed by the input drawable
        // and kept 40 dp from the right edge. The 40 dp is converted with the display density, for
        // example 80 px at density 2.0.
        if (showLine && null != line) {
            line.setBackgroundResource(R.drawable.input);
            line.setPadding(1, 1, 1, 1);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
            params.setMargins(0, 0, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, delete.getContext().getResources().getDisplayMetrics()), 0);
            line.setVisibility(View.VISIBLE);
        } else if (null != line) {
            line.setVisibility(View.GONE);
        }
    }

    /**
     * Does nothing while no listener is set, so delete clicks are ignored until setDeleteListener
     * is called.
     */
    final void dispatchDelete(int position) {
        if (null != this.listener) {
            this.listener.onDelete(position);
        }
    }

    /**
     * An out-of-range index leaves the list unchanged, but observers are notified either way.
     */
    public void removeCard(int index) {
        if (index >= 0 && index < cards.size()) {
            cards.remove(index);
        }
        notifyDataSetChanged();
    }

    public void setDeleteListener(OnDeleteListener listener) {
        this.listener = listener;
    }

    /**
     * Each number is checked against every BankType in declaration order, and the last one for
     * which isCardOfBank returns true wins. No match keeps bankdefault. Rebuilding the list also
     * leaves edit mode.
     */
    public void setCards(List<String> cards, Resources res) {
        this.cards.clear();
        Iterator<String> iterator = cards.iterator();
        // 根据每项卡号判断银行，并设置其卡片的相应参数
        while (iterator.hasNext()) {
            String number = iterator.next();
            // 默认银行图标
            int bankImage = R.drawable.bankdefault;
            for (BankType bank : BankType.values()) {
                if (AmountFormatter.isCardOfBank(res, bank.arrayRes, number)) {
                    // 判断当前卡号为此银行卡，标识当前银行图标
                    bankImage = bank.iconRes;
                }
            }
            this.cards.add(new CardItem(bankImage, number));
        }
        this.editMode = false;
        notifyDataSetChanged();
    }

    /**
     * Every item's checked flag mirrors editMode, which lets getView pick the style from the item
     * alone.
     */
    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        for (CardItem card : cards) {
            // 进入/退出编辑模式，全部选择／清空
            card.setChecked(editMode);
        }
        notifyDataSetChanged();
    }

    public boolean isEditMode() {
        return this.editMode;
    }

    /**
     * A position outside the list throws IndexOutOfBoundsException.
     */
    public String getCardNumber(int position) {
        return cards.get(position).getCardNumber();
    }

    @Override
    public int getCount() {
        return cards.size();
    }

    /**
     * getItem returns null and getItemId returns 0 for every row, so card data is reached through
     * getCardNumber instead.
     */
    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CardHolder holder;
        // A new row inflates the layout once and stores its views in a CardHolder tag; a recycled
        // row takes them back from that tag.
        if (null == convertView) {
            holder = new CardHolder(this);
            convertView = this.inflater.inflate(this.layoutRes, null);
            holder.bankImage = (ImageView) convertView.findViewById(R.id.bankImage);
            holder.numberText = (TextView) convertView.findViewById(R.id.carNumber);
            holder.deleteContainer = (RelativeLayout) convertView.findViewById(R.id.llDelete);
            holder.deleteButton = (LinearLayout) convertView.findViewById(R.id.btnDelete);
            convertView.setTag(holder);
        } else {
            holder = (CardHolder) convertView.getTag();
        }

        // The position is set again on every bind, because a recycled row may now show a different
        // card; DeleteClickListener reads it back on click.
        holder.deleteButton.setTag(Integer.valueOf(position));
        holder.bankImage.setImageResource(cards.get(position).getBankImageRes());
        holder.numberText.setText(AmountFormatter.formatCardNumber(cards.get(position).getCardNumber()));

        // 有选中，表示进入编辑模式，刷新全部样式
        if (cards.get(position).isChecked()) {
            // The plain branch also resets the gray filter that a recycled icon may still carry
            // from edit mode.
            applyCardStyle(holder.deleteContainer, holder.numberText, null, holder.bankImage, false);
        } else {
            applyPlainStyle(holder.deleteContainer, holder.numberText, null, holder.bankImage, false);
        }

        // The listener holds only the adapter, since the position travels in the button's tag.
        holder.deleteButton.setOnClickListener(new DeleteClickListener(this));

        return convertView;
    }
}
