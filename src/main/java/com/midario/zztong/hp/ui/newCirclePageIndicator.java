/*
 * Draws a horizontal row of totalPage dots centred in the view. Each dot is a circle in the
 * default colour, and the current page gets a smaller circle in the selected colour drawn over it.
 * setTotalPage must come before setCurrentPage, because the latter rejects indices outside 0 to
 * totalPage-1. The setm-prefixed setters assign without checks, and of the setters only
 * setCurrentPage requests a redraw.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

public class newCirclePageIndicator extends View
{
    /**
     * -1 means no page is selected; onDraw then matches no index and draws every dot plain.
     */
    private int currentPage = -1;
    private int totalPage = 0;

    private int defaultBackgroundColor = Color.rgb(0x43, 0x43, 0x43);
    private int selectBackgroundColor = Color.rgb(0xf7, 0xf8, 0xf8);

    /**
     * These are radii passed to drawCircle. The selected radius must stay below the default one
     * for the outer circle to show around it.
     */
    private int defaultCircleSize = 10;
    private int selectCicleSize = 6;

    public newCirclePageIndicator(Context context) {
        super(context);
    }

    public newCirclePageIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public newCirclePageIndicator(Context context, AttributeSet attrs,
            int defStyle) {
        super(context, attrs, defStyle);
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public int getDefaultBackgroundColor() {
        return defaultBackgroundColor;
    }

    public int getDefaultCircleSize() {
        return defaultCircleSize;
    }

    public int getSelectBackgroundColor() {
        return selectBackgroundColor;
    }

    public int getSelectCicleSize() {
        return selectCicleSize;
    }

    
    public int getmCurrentPage() {
        return currentPage;
    }

    public int getmTotalPage() {
        return totalPage;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.BLACK);

        Rect rect = new Rect();
        getDrawingRect(rect);
        int width = rect.width();

        int itemWidth = 20;

        int gapSize = 12;
        // Row width for n dots: n=3 gives 20*3+12*2=84, so in a 200-wide view startX is 58 and the
        // dot centres fall at 58, 90 and 122.
        int totalWidth = itemWidth * totalPage + gapSize * (totalPage - 1);

        // the row of circles is centred in the drawing area
        int startX = (width - totalWidth) / 2;
        // Uses the same itemWidth arithmetic vertically; a view 40 tall gives startY 10.
        int startY = (rect.height() - (itemWidth)) / 2;

        for (int i = 0; i < totalPage; i++) {
            if (i == currentPage) {
                paint.setColor(selectBackgroundColor);
            }
            else {
                paint.setColor(defaultBackgroundColor);
            }

            // The colour picked above matters only for the else branch; the current page sets its
            // own colours for its two stacked circles.
            if (i == currentPage) {
                paint.setColor(defaultBackgroundColor);
                canvas.drawCircle(startX, startY, defaultCircleSize, paint);
                paint.setColor(selectBackgroundColor);
                canvas.drawCircle(startX, startY, selectCicleSize, paint);
            }
            else {
                canvas.drawCircle(startX, startY, defaultCircleSize, paint);
            }

            startX += (gapSize + itemWidth);
        
        }

    }

    public void setCurrentPage(int currentPage) {
        // Out-of-range or unchanged indices are ignored without a redraw, so while totalPage is 0
        // every call is dropped.
        if(currentPage>=0&& currentPage<totalPage&& this.currentPage != currentPage){
            this.currentPage =  currentPage ;
            invalidate();
        }
    }

    public void setDefaultBackgroundColor(int defaultBackgroundColor) {
        this.defaultBackgroundColor = defaultBackgroundColor;
    }

    public void setDefaultCircleSize(int defaultCircleSize) {
        this.defaultCircleSize = defaultCircleSize;
    }

    public void setSelectBackgroundColor(int selectBackgroundColor) {
        this.selectBackgroundColor = selectBackgroundColor;
    }

    public void setSelectCicleSize(int selectCicleSize) {
        this.selectCicleSize = selectCicleSize;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
        // Clamps a selection now out of range: page 4 with 3 pages becomes 2, and a total of 0
        // leaves -1. No redraw is requested.
        if (this.currentPage >= this.totalPage)
        {
            this.currentPage = this.totalPage - 1;
        }
    }

    public void setmCurrentPage(int currentPage) {
        this.currentPage = currentPage;
    }

    public void setmTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }
}
