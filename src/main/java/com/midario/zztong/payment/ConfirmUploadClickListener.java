/*
 * Checks that the four required identity and shop photos are present before moving on to upload
 * confirmation. The photo views are checked in a fixed order. The first one with an empty path or
 * a failed load picks the tip shown in a cancelable alert. When all pass, the four paths travel
 * onward in the activity's own intent to ConfirmUploadInfo.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.midario.zztong.hp.image.CardImageType;

class ConfirmUploadClickListener implements View.OnClickListener
{
	final PrepareImage activity;

	ConfirmUploadClickListener(PrepareImage activity)
	{
		this.activity = activity;
	}

	@Override
	public void onClick(View v)
	{
		String tip = "";
        String frontPath = activity.frontPhoto.getPicUri();
        String backPath = activity.backPhoto.getPicUri();
        String personPath = activity.personPhoto.getPicUri();
        String storePath = activity.shopPhoto.getPicUri();
		// Order matters: if the front and shop photos are both missing, only the front-photo tip
		// is shown, so the user fixes one photo at a time.
		if(TextUtils.isEmpty(frontPath) || !activity.frontPhoto.isLoadSuccess)
        {
        	tip = activity.getString(R.string.ID_card_photo);
        }
        else if(TextUtils.isEmpty(backPath) || !activity.backPhoto.isLoadSuccess)
        {
        	tip = activity.getString(R.string.ID_card_back_photo);
        }
        else if(TextUtils.isEmpty(personPath) || !activity.personPhoto.isLoadSuccess)
        {
        	tip = activity.getString(R.string.ID_person_with_card);
        }
        else if(TextUtils.isEmpty(storePath) || !activity.shopPhoto.isLoadSuccess)
		{
			tip =  activity.getString(R.string.shop_pic);
		}
		
        // An empty tip means every check passed.
        if(!TextUtils.isEmpty(tip))
		{
			activity.showCancelableAlert(activity,
					activity.getString(R.string.tip),
					tip, true);
		}
        else
        {
        	// Reusing the current intent carries along whatever extras PrepareImage was started
        	// with; each path is added with its CardImageType name as the key.
        	Intent intent = activity.getIntent();
        	intent.putExtra(CardImageType.FRONT.toString(), frontPath);
        	intent.putExtra(CardImageType.BACK.toString(), backPath);
        	intent.putExtra(CardImageType.INHAND.toString(), personPath);
        	intent.putExtra(CardImageType.SHOPPIC.toString(), storePath);
        	intent.setClass(activity,  ConfirmUploadInfo.class);
        	activity.startActivity(intent);
        }
	}

}
