/*
 * Drives the two-pass gesture lock setup. The first completed pattern is shown in the adapter and
 * set as the key the lock view checks the second drawing against. A completed second drawing is
 * DES-encrypted with ZZTConfig.desKey, saved through GuestrueDao, and ends the activity with the
 * save result. Failed drawings get an error tip and a shake.
 */
package com.midario.zztong.payment;

import android.widget.Toast;

import com.midario.framework.util.DesCipher;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.database.GuestrueDao;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.ui.ResultListener;

class GestureLockCallback implements ResultListener
{
	final SetGestureLockActivity activity;

	GestureLockCallback(SetGestureLockActivity activity)
	{
		this.activity = activity;
	}

	@Override
	public void onResult(boolean isFinish, String key)
	{
		if (isFinish)
		{
			activity.lockAdapter.setDigits(key);
			Logger.debug("result", "key drawn");
			// The flag records that the first pattern is stored; it is never cleared here, so
			// every later completed drawing counts as the confirmation.
			if (!activity.flag)
			{
				activity.tipText.setText("再次绘制");
				activity.gestureLockView.setKey(key);
				activity.flag = true;
			}
			else
			{
				Toast.makeText(activity, "设置成功！", Toast.LENGTH_SHORT).show();
				String plain = null;
				try
				{
					plain = DesCipher.encrypt(key.toString().trim(),
							ZZTConfig.desKey);
				} catch (Exception e)
				{
					// If encryption throws, the raw key is saved in its place.
					plain = key;
				}
				Logger.debug(
						"result",
						"手势保存："
								+ GuestrueDao.getInstance(activity).save(plain));
				activity.tipText.setTextColor(0xffffffff);
				activity.tipText.setText("绘制成功");
				Logger.debug("result", "加密设置成功");
				activity.setSaveResult();
				activity.finish();
			}
			activity.tipText.setTextColor(0xffffffff);
		}
		else
		{
			activity.tipText.setTextColor(0xffff0000);
			// A failed pattern at least limitNum points long can only mean it differed from the
			// first; a shorter one, such as 3 points with limitNum 4, gets the minimum-count tip.
			if (key.length() >= activity.limitNum)
			{
				activity.tipText.setText("绘制的密码与上次不一致！");
			}
			else
			{
				activity.tipText.setText("绘制的个数不能低于" + activity.limitNum
						+ "个");
			}

			activity.tipText.startAnimation(activity.shakeAnimation);
			// This color replaces the red set above, so light_red is what the user sees.
			activity.tipText
					.setTextColor(activity.getResources().getColor(
							R.color.light_red));
		}
	}

}
