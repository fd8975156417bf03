/*
 * Maps bank display names to the drawable resource ids of their logos. A static initializer fills
 * the table once. After that, getBankLogo only reads it and falls back to the default drawable
 * when a name is null, empty or not listed.
 */
package com.midario.zztong.hp.message;

import android.text.TextUtils;

import com.midario.zztong.payment.R;

import java.util.HashMap;

public class BankLogos {

    /**
     * Lookup uses an exact string match, so a name with extra spaces or in another form misses and
     * gets the default logo.
     */
    private static HashMap<String, Integer> bankLogos= new HashMap<String,Integer>();

    static{
        bankLogos.put("农业银行", R.drawable.abc);
        bankLogos.put("中国银行", R.drawable.bc);
        bankLogos.put("北京银行", R.drawable.bob);
        bankLogos.put("交通银行", R.drawable.boc);
        bankLogos.put("宁波银行", R.drawable.bon);
        bankLogos.put("上海银行", R.drawable.bos);
        bankLogos.put("包商银行", R.drawable.bsb);
        bankLogos.put("建设银行", R.drawable.ccb);
        bankLogos.put("光大银行", R.drawable.ceb);
        bankLogos.put("广发银行", R.drawable.cgb);
        bankLogos.put("招商银行", R.drawable.cmb);
        bankLogos.put("民生银行", R.drawable.cmbc);
        bankLogos.put("邮政储蓄银行", R.drawable.cp);
        bankLogos.put("东亚银行", R.drawable.dy);
        bankLogos.put("农村信用合作社", R.drawable.gzls);
        bankLogos.put("哈尔滨银行", R.drawable.hrb);
        bankLogos.put("华夏银行", R.drawable.hx);
        bankLogos.put("工商银行", R.drawable.icbc);
        bankLogos.put("兴业银行", R.drawable.isb);
        bankLogos.put("平安银行", R.drawable.pa);
        bankLogos.put("深圳发展银行", R.drawable.sdb);
        bankLogos.put("上海农商银行", R.drawable.shns);
        bankLogos.put("浦发银行", R.drawable.spdb);
        bankLogos.put("浙江泰融商业银行", R.drawable.zjtl);
        bankLogos.put("中信银行", R.drawable.zx);
        bankLogos.put("南京银行", R.drawable.njcb);
        bankLogos.put("未知银行", R.drawable.bankdefault);
    }
    
	
	/**
	 * Callers always get a usable resource id and never need a null check.
	 */
	public static int getBankLogo(String bankName){

		int bankLogoId = R.drawable.bankdefault;
		if (!TextUtils.isEmpty(bankName)) {
			Integer logoIdInteger = bankLogos.get(bankName);		
			bankLogoId = (null == logoIdInteger) ? R.drawable.bankdefault
					: logoIdInteger.intValue();
		}
		return bankLogoId;
	}

}
