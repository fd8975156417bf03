/*
 * Main-thread handler for the delayed search messages posted by the bank text watchers: what 1001
 * carries a sub-bank name and 1002 an area name. It holds the compose screen through a weak
 * reference, so a pending message does not keep that screen reachable. Once the screen has been
 * collected, the query is skipped.
 */
package com.midario.zztong.payment;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import java.lang.ref.WeakReference;

import com.midario.zztong.hp.log.Logger;

class ComposeHandler extends Handler {

	private WeakReference<ComposeBaseInfo> infoRef;
	
	ComposeHandler(ComposeBaseInfo info){
		infoRef=new WeakReference<ComposeBaseInfo>(info);
	}
	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1001:
			String banksName = (String) msg.obj;
			if (banksName != null) {
				banksName = banksName.trim();
			}
			ComposeBaseInfo info = infoRef.get();
			if (info != null) {
				// Text that trims to empty is skipped, so whitespace alone never sends a query.
				if (!TextUtils.isEmpty(banksName)) {
					Log.i("result", banksName);
					info.querySubBanks(
							info.selectedBank.getBankCode(),
							banksName);
				}
			}
			break;
		case 1002:
			String area = (String) msg.obj;
			if (area != null) {
				area = area.trim();
			}
			ComposeBaseInfo info2 = infoRef.get();
			if (info2 != null) {
				if (!TextUtils.isEmpty(area)) {
					// With no province chosen, the area query is sent with a null province id.
					// Otherwise the province id is passed as a string.
					if (info2.selectedProvince == null) {
						info2.queryBankAreas(
								info2.selectedBank.getBankCode(),
								area, null);
					} else {
						Logger.print(
								"******",
								"******"
										+ info2.selectedBank.getBankCode());
						info2.queryBankAreas(
								info2.selectedBank.getBankCode(),
								area,
								String.valueOf(info2.selectedProvince
										.getProvinceId()));
					}
				}
			}
			break;
		}
	}
}
