/*
 * Pairs each constant with a two-character code and the Android resource ids of its name string,
 * an array resource and its icon drawable.
 */
package com.midario.zztong.hp.config;

import com.midario.zztong.payment.R;

public enum BankType {
    ABC("02", R.string.abc_bank, R.array.abccardbin, R.drawable.abc),
    CMBC("01", R.string.cmbc_bank, R.array.cmbccardbin, R.drawable.cmbc);
    
    public final String code;
    public final int nameRes;
    public final int arrayRes;
    public final int iconRes;

    BankType(String code, int nameRes, int arrayRes, int iconRes) {
        this.code = code;
        this.nameRes = nameRes;
        this.arrayRes = arrayRes;
        this.iconRes = iconRes;
    }
}
