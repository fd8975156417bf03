/*
 * Uploads the card photos on a background thread in a fixed order: front, back, in-hand, shop
 * picture, then the optional business licence, followed by a setTranslucentStatus call. A photo is
 * skipped if its uploaded flag on the confirm screen is already set, so a rerun resumes after the
 * last success. The background result is 0 for success, 1 for any failed step and 2 for
 * cancellation. On the main thread, a spinner dialog shows during the run and toasts report the
 * outcome.
 */
package com.midario.zztong.payment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import java.util.zip.CRC32;

import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.AsyncNetTask;
import com.midario.zztong.hp.image.CardImageType;
import com.midario.zztong.hp.log.Logger;

class UploadTask extends AsyncNetTask<Void, CardImageType, Integer> {
	final ConfirmUploadInfo info;
	UploadTask(ConfirmUploadInfo info){
		super();
		this.info=info;
	}
	/**
	 * Created in onPreExecute and set to null when dismissed, so progress updates after that skip
	 * the dialog.
	 */
	ProgressDialog progressDialog = null;

	protected Integer uploadAll(Void... object) {
		Integer result = 0;
		// One checksum object is shared by every photo upload in this run.
		CRC32 crc32 = new CRC32();

		// A flag is set only after its upload succeeds. A failed photo is therefore tried again on
		// the next run, while earlier ones are not resent.
		if (!info.frontUploaded) {
			if (!info.uploadPhoto(info.frontPath, CardImageType.FRONT, crc32)) {
				return 1;
			}
			publishProgress(CardImageType.FRONT);
			info.frontUploaded = true;
		}

		// Cancellation is checked only between photos, so an upload already in progress runs to
		// completion.
		if (isCancelled()) {
			return 2;
		}

		if (!info.backUploaded) {
			if (!info.uploadPhoto(info.backPath, CardImageType.BACK, crc32)) {
				return 1;
			}
			publishProgress(CardImageType.BACK);
			info.backUploaded = true;
		}

		if (isCancelled()) {
			return 2;
		}

		if (!info.inHandUploaded) {
			if (!info.uploadPhoto(info.inHandPath, CardImageType.INHAND, crc32)) {
				return 1;
			}
			publishProgress(CardImageType.INHAND);
			info.inHandUploaded = true;
		}

		if (isCancelled()) {
			return 2;
		}

		if (!info.shopPicUploaded) {
			if (!info.uploadPhoto(info.shopPicPath, CardImageType.SHOPPIC, crc32)) {
				return 1;
			}
			publishProgress(CardImageType.SHOPPIC);
			info.shopPicUploaded = true;
		}

		if (isCancelled()) {
			return 2;
		}

		// 营业执照为可选项
		if (!TextUtils.isEmpty(info.busLicPath)
				&& !info.busLicUploaded) {
			if (!info.uploadPhoto(info.busLicPath, CardImageType.BUS_LIC, crc32)) {
				return 1;
			}
			publishProgress(CardImageType.BUS_LIC);
			info.busLicUploaded = true;
		}

		// The argument tells whether a business licence path was given. A false return makes the
		// whole run report failure.
		if (!info
				.setTranslucentStatus(!TextUtils.isEmpty(info.busLicPath))) {
			return 1;
		}

		return result;
	}

	protected void onUploadResult(Integer result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		// Temp files are cleared only on success, so a failure leaves them in place.
		if (result == 0) {
			AmountFormatter.clearTempFiles();
			info.onUploadSuccess();
		} else if (1 == result) {
			Toast.makeText(info, R.string.upload_failed, Toast.LENGTH_SHORT).show();
		} else if (2 == result) {
			Toast.makeText(info, R.string.upload_cancel, Toast.LENGTH_LONG).show();
			Logger.debug(ConfirmUploadInfo.TAG, "upload canceled");
		}

		super.onPostExecute(result);
	}

	protected void onProgress(CardImageType... values) {
		if (progressDialog != null) {
			String msgString = info.getString(R.string.ID_card_photo);
			// values[0] is the photo type that just finished. For example, BACK sets the message
			// to the uploaded template filled with the back photo label.
			switch (values[0]) {
			case FRONT:
				msgString = info.getString(R.string.ID_card_photo);
				break;
			case BACK:
				msgString = info.getString(R.string.ID_card_back_photo);
				break;
			case INHAND:
				msgString = info.getString(R.string.ID_person_with_card);
				break;
			case SHOPPIC:
				msgString = info.getString(R.string.shop_pic);
				break;
			case BUS_LIC:
				msgString = info.getString(R.string.business_license);
				break;
			}

			progressDialog.setMessage(info.getString(R.string.uploaded_template,
					msgString));
		}

		super.onProgressUpdate(values);
	}

	protected void onUploadCancelled(Integer result) {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
		Toast.makeText(info, R.string.upload_cancel, Toast.LENGTH_LONG).show();
		Logger.debug(ConfirmUploadInfo.TAG, "upload canceled");

		super.onCancelled();
	}

	@Override
	protected Integer doInBackground(Void... params) {
		return uploadAll(params);

	}

	@Override
	protected void onCancelled(Integer result) {
		onUploadCancelled(result);
	}

	@Override
	protected void onPostExecute(Integer result) {
		onUploadResult(result);
	}

	@Override
	protected void onPreExecute() {
		progressDialog = new ProgressDialog(info);
		progressDialog
				.setMessage(info.getString(R.string.uploading_template, ""));
		progressDialog
				.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		// Not cancellable, so the user cannot close it while uploads run.
		progressDialog.setCancelable(false);
		progressDialog.show();

		super.onPreExecute();
	}

	@Override
	protected void onProgressUpdate(CardImageType... values) {
		onProgress(values);
	}
}
