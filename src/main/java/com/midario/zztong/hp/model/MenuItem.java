/*
 * Mutable public-field description of one menu row: title, check state, optional tag, icon, size,
 * layout parameters and click listener. Each constructor fills a subset, and unset fields keep the
 * defaults below.
 */
package com.midario.zztong.hp.model;

import android.view.View;
import android.widget.LinearLayout;

public class MenuItem {
    
    /**
     * iconId, width and height default to -1, and layoutParams to null, until assigned.
     */
    public int iconId = -1;
    public String title;
    public boolean checked = false;
    public Object tag = null;
    public boolean hasTag = false;
    public int width = -1;
    public int height = -1;
    public LinearLayout.LayoutParams layoutParams = null;
    public View.OnClickListener clickListener;
    
    public MenuItem() {
    }
    
    public MenuItem(String title) {
        this.title = title;
    }
    
    public MenuItem(String title, boolean checked) {
        this.title = title;
        this.checked = checked;
    }
    
    /**
     * hasTag is set only when a non-null tag is given, so with these tag constructors hasTag false
     * always goes with a null tag.
     */
    public MenuItem(String title, Object tag) {
        this.title = title;
        if(tag != null) {
            this.hasTag = true;
            this.tag = tag;
        }
    }
    
    public MenuItem(String title, boolean checked, Object tag) {
        this.title = title;
        this.checked = checked;
        if(tag != null) {
            this.hasTag = true;
            this.tag = tag;
        }
    }
    public MenuItem(String title, boolean checked, Object tag,android.widget.LinearLayout.LayoutParams lp ) {
        this.title = title;
        this.checked = checked;
        if(tag != null) {
            this.hasTag = true;
            this.tag = tag;
        }
        this.layoutParams = lp;
     
    }
    
    public MenuItem(String title, boolean checked, View.OnClickListener clickListener) {
        this.title = title;
        this.checked = checked;
        this.clickListener = clickListener;
    }
    /**
     * Here tag and hasTag are stored as passed, so they need not agree: hasTag may be true with a
     * null tag.
     */
    public MenuItem(String title, boolean checked, View.OnClickListener clickListener, Object tag, boolean hasTag) {
        this.title = title;
        this.checked = checked;
        this.clickListener = clickListener;
        this.tag = tag;
        this.hasTag = hasTag;
    }
}
