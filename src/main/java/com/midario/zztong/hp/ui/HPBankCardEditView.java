/*
 * EditText counterpart for bank card numbers whose only constructor, the XML one, adds a
 * BankCardViewWatcher bound to this view; hasChanged and lastText are package-visible.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * 
 * 银行卡号输入框
 * 
 */
public class HPBankCardEditView extends EditText {

    boolean hasChanged = false;
    String lastText = "";

    public HPBankCardEditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public void initTextWatcher() {
        addTextChangedListener(new BankCardViewWatcher(this));
    }
}
