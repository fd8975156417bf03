/*
 * Starts the system camera for whichever photo slot on the image preparation screen was tapped. A
 * fresh temporary file's URI is kept in activity.picUri and handed to the camera as EXTRA_OUTPUT,
 * so the camera app writes the full-size image there. The request code tells the slots apart when
 * the camera returns.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.provider.MediaStore;

import com.midario.framework.ui.HPConfirmPhotoView;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.log.Logger;

class PhotoUploadClickListener implements HPConfirmPhotoView.UploadClickListener
{
	final PrepareImage activity;

	PhotoUploadClickListener(PrepareImage activity)
	{
		this.activity = activity;
	}

	@Override
	public void onUploadClickListener(HPConfirmPhotoView hpPhotoView)
	{
        Intent itt = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        // Each tap overwrites picUri, so only the most recent capture's location is remembered.
        activity.picUri = AmountFormatter.toUri(AmountFormatter.createTempFile());
        Logger.debug("shuai","create random uri -----------"+String.valueOf(activity.picUri));
        itt.putExtra(MediaStore.EXTRA_OUTPUT, activity.picUri);

		int requestCode = activity.baseRequestCode;
        
        // Views are matched by identity. A view not listed here gets baseRequestCode.
        if (activity.frontPhoto == hpPhotoView)
        {
            requestCode = activity.frontRequestCode;
        }
        else if (activity.backPhoto == hpPhotoView)
        {
            requestCode = activity.backRequestCode;
        }
        else if (activity.personPhoto == hpPhotoView)
        {
        	requestCode = activity.personRequestCode;
        }
        else if(activity.shopPhoto == hpPhotoView){
            requestCode = activity.shopRequestCode;
        }
        else if(activity.licensePhoto == hpPhotoView)
		{
			requestCode = activity.licenseRequestCode;
		}

        // startActivityForResult brings the camera's outcome back to the activity under the chosen
        // code.
        activity.startActivityForResult(itt, requestCode);
	}
	

}
