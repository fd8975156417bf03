/*
 * Bank card number field built on HPEditText whose single constructor registers a
 * BankCardEditWatcher bound to this field; hasChanged and lastText are package-visible state.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.midario.framework.ui.HPEditText;

public class HPBankCardEdit extends HPEditText {

    boolean hasChanged = false;
    String lastText = "";

    public HPBankCardEdit(Context context, AttributeSet attrs) {
        super(context, attrs);
        initTextWatcher();
    }

    public void initTextWatcher() {
        addTextChangedListener(new BankCardEditWatcher(this));
    }
}
