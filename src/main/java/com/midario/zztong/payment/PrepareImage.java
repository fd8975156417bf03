/*
 * First step of uploading verification photos. It fills five HPConfirmPhotoView slots, with the
 * business-license slot set as optional: ID front, ID back, person holding the ID, shop, and
 * business license. Each slot gets a title, example images, a picture path and an accepted flag.
 * When the account status is FAIL, a warning shows AccountManager.getToken() and every slot is
 * prefilled from intent extras; otherwise the slots start empty. Picked photos come back through
 * onActivityResult, where the request code selects the slot that receives picUri. picUri is kept
 * in the saved-state bundle across recreation.
 */
package com.midario.zztong.payment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.TextView;

import com.midario.framework.ui.HPConfirmPhotoView;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.ShowPicDialog;

/**
 * 图片上传第一步。
 */
public class PrepareImage extends ZZTong {

	// 状态值为"1"时返回true
	private static boolean parseStatus(String message) {
		// Calling equals on the literal makes a null or missing extra give false instead of
		// throwing.
		return "1".equals(message);
	}

	HPConfirmPhotoView frontPhoto;
	HPConfirmPhotoView backPhoto;
	HPConfirmPhotoView personPhoto;
	HPConfirmPhotoView shopPhoto;
	HPConfirmPhotoView licensePhoto;

	Uri picUri;
	int baseRequestCode = 1;
	/**
	 * Codes are derived from baseRequestCode = 1, giving front 2, back 3, person 4, shop 5 and
	 * license 6; onActivityResult matches against these five.
	 */
	int frontRequestCode = baseRequestCode + 1;
	int backRequestCode = baseRequestCode + 2;
	int personRequestCode = baseRequestCode + 3;
	int shopRequestCode = baseRequestCode + 4;
	int licenseRequestCode = baseRequestCode + 5;
	
	/**
	 * One listener instance is shared by all five slots, so it receives the clicked slot's upload
	 * events.
	 */
	private HPConfirmPhotoView.UploadClickListener uploadClickListener = new PhotoUploadClickListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Logger.debug("time", "onCreate" + SystemClock.elapsedRealtime());
		this.setContentView(R.layout.confirm_photo_msg);
		super.onCreate(savedInstanceState);
		// Restores the URI saved in onSaveInstanceState, so a result arriving after recreation can
		// still reach its slot.
		if (savedInstanceState != null) {
			this.picUri = savedInstanceState.getParcelable("picUri");
		}
		
		this.frontPhoto = (HPConfirmPhotoView) this.findViewById(R.id.c_id_front_photo);
		this.backPhoto = (HPConfirmPhotoView) this.findViewById(R.id.c_id_back_photo);
		this.personPhoto = (HPConfirmPhotoView) this.findViewById(R.id.c_person_with_id);
		this.shopPhoto = (HPConfirmPhotoView) this.findViewById(R.id.c_shop_pic);
		this.licensePhoto = (HPConfirmPhotoView) this.findViewById(R.id.c_business_licence);
		licensePhoto.setOptional(true);

		String frontPath = null;
		String backPath = null;
		String personPath = null;
		String shopPath = null;
		String licensePath = null;

		boolean frontStatus = false;
		boolean backStatus = false;
		boolean personStatus = false;
		boolean shopStatus = false;
		boolean licenseStatus = false;

		// Each slot takes its path and status from a pair of extras; a missing status extra gives
		// false through parseStatus.
		if (UploadStatus.FAIL == AccountManager.getStatus()) {
			this.findViewById(R.id.reupload_warning).setVisibility(View.VISIBLE);
			TextView warnningText = (TextView) this.findViewById(R.id.reupload_warning_content);
			warnningText.setText(AccountManager.getToken());
			Intent intent = getIntent();
			frontPath = intent.getStringExtra("frontCCPic");
			String string = intent.getStringExtra("frontCCPicStatus");
			frontStatus = parseStatus(string);

			backPath = intent.getStringExtra("backCCPic");
			string = intent.getStringExtra("backCCPicStatus");
			backStatus = parseStatus(string);

			personPath = intent.getStringExtra("holdPic");
			string = intent.getStringExtra("holdPicStatus");
			personStatus = parseStatus(string);

			shopPath = intent.getStringExtra("companyPic");
			string = intent.getStringExtra("companyPicStatus");
			shopStatus = parseStatus(string);

			licensePath = intent.getStringExtra("BLicensePic");
			string = intent.getStringExtra("BLicensePicStatus");
			licenseStatus = parseStatus(string);
		} else {
			this.findViewById(R.id.reupload_warning).setVisibility(View.GONE);
		}

		Logger.debug("", "start time:" + SystemClock.elapsedRealtime());
		this.frontPhoto.init(this.getString(R.string.ID_card_photo), R.drawable.idcardphoto, R.drawable.idcardphoto_large, frontPath, frontStatus, uploadClickListener);
		this.backPhoto.init(this.getString(R.string.ID_card_back_photo), R.drawable.idcardbackphoto, R.drawable.idcardbackphoto_large, backPath, backStatus, uploadClickListener);
		this.personPhoto.init(this.getString(R.string.ID_person_with_card), R.drawable.withidcardphoto, R.drawable.withidcardphoto_large, personPath, personStatus, uploadClickListener);
		this.shopPhoto.init(this.getString(R.string.CollectionCard), R.drawable.placephoto, R.drawable.card_exmaple, shopPath, shopStatus, uploadClickListener);
		this.licensePhoto.init(this.getString(R.string.business_license), R.drawable.placephoto, R.drawable.business_license_large, licensePath, licenseStatus, uploadClickListener);
		Logger.debug("", "end time:" + SystemClock.elapsedRealtime());

		// Clicks on the next button go through throttleClick with 1000 and are handled by
		// ConfirmUploadClickListener.
		this.findViewById(R.id.nextButton).setOnClickListener(AmountFormatter.throttleClick(1000, new ConfirmUploadClickListener(this)));

		this.showPhotoTypeDialog();

	}

	private void showPhotoTypeDialog() {

		ShowPicDialog pd = new ShowPicDialog(this, R.style.HPDialog);
		// Builds the photo tip dialog with PhotoTipListener as its callback.
		pd.setCallback(new PhotoTipListener(this));

	}

	@Override
	public MenuItem getTitleBarMenu() {
		TextView description = new TextView(this);
		description.setText("  说明    ");
		description.setTextColor(Color.WHITE);
		description.setOnClickListener(new PhotoDetailClickListener(this));
		return new MenuItem(this.getString(R.string.prepare_image_title), true, description);
	}

	@Override
	public void finishActivity() {
		super.finishActivity();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putParcelable("picUri", this.picUri);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only RESULT_OK results are applied: the request code picks the slot, e.g. code 4 selects
		// personPhoto, and that slot receives the current picUri.
		if (Activity.RESULT_OK == resultCode) {
			HPConfirmPhotoView pv = null;
			if (this.frontRequestCode == requestCode) {
				pv = this.frontPhoto;
			} else if (this.backRequestCode == requestCode) {
				pv = this.backPhoto;
			} else if (this.personRequestCode == requestCode) {
				pv = this.personPhoto;
			} else if (this.shopRequestCode == requestCode) {
				pv = this.shopPhoto;
			} else if (this.licenseRequestCode == requestCode) {
				pv = this.licensePhoto;
			} 

			Logger.debug("shuai", "mPicUri " + picUri);
			if (picUri != null) {
				pv.setPic(this.picUri.toString());
			}
		}
		// After every result, whether OK or not, testMode is turned off and picUri is cleared, so
		// each photo request needs a fresh URI.
		ZZTConfig.testMode = false;
		Logger.info("shuai", "ZZTConfig.isActive: " + ZZTConfig.testMode);
		picUri = null;
	}

}
