/*
 * Static helpers that move bitmaps between byte arrays and files and manage a card-image folder on
 * external storage. saveCardImage empties that folder before it writes a new timestamped file, and
 * deleteCardImages empties it on request. Both use cardImgDir.
 */
package com.midario.zztong.hp.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import com.midario.zztong.hp.log.Logger;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class ImageFiles {

	public static Bitmap decodeBitmap(byte[] buffer) {
		Bitmap result = null;
		int length = buffer.length;
		// An empty buffer returns null without calling the decoder.
		if (length != 0) {
			result = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
		}
		return result;
	}
	
	/**
	 * Deletes only the files directly inside the folder. A subdirectory that is not empty fails to
	 * delete, and all exceptions are swallowed.
	 */
	public static void deleteCardImages(){
		try {
			File f = new File(ImageFiles.cardImgDir);
			if (f.exists()) {
				if (f.isDirectory()) {
					File[] subFiles = f.listFiles();
					for (File subf : subFiles) {
						subf.delete();
					}
				}
			}
		} catch (Exception e) {
		}
	}
	
	public static void saveBitmap(Bitmap bmp, String destPath) {
		File destImg = new File(destPath);
		if (destImg.exists()) {
			destImg.delete();
		}
		try {
			FileOutputStream destImgOutput = new FileOutputStream(destImg);
			// PNG is lossless, so the quality value 99 has no effect on the output.
			bmp.compress(Bitmap.CompressFormat.PNG, 99, destImgOutput);
			destImgOutput.flush();
			destImgOutput.close();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * The path ends with a slash, so a file name can be appended directly.
	 */
	public static final String cardImgDir = Environment.getExternalStorageDirectory() + "/zzTong/cardImg/";
	
	public static byte[] bitmapToBytes(Bitmap bitmap) {

		byte byteArray[] = null;
		if (bitmap != null) {

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 95, baos);
			byteArray = baos.toByteArray();
		}

		return byteArray;
	}
	
	public static String saveCardImage(byte[] cardImageData) {
		// The millisecond timestamp gives each saved image a distinct name.
		String uploadCardImgPath = cardImgDir + System.currentTimeMillis() + ".jpg";
		FileOutputStream outputStream = null;

		try {
			if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
				File file = new File(cardImgDir);
				if (!file.exists()) {
					file.mkdirs();
				} else {
					// Clear out previously saved card images
					File[] files = file.listFiles();
					Logger.debug("result", "files.len=" + files.length);
					for (File d : files) {
						Logger.debug("result", "fileName=" + d.getName());
						boolean isD = d.delete();
						Logger.debug("result", "isDelete=" + isD);
					}
				}
				File uploadCardImgFile = new File(uploadCardImgPath);
				if (!uploadCardImgFile.exists()) {
					uploadCardImgFile.createNewFile();
				}
				outputStream = new FileOutputStream(uploadCardImgFile);
				outputStream.write(cardImageData);
				outputStream.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure while clearing or writing returns null instead of the path.
			uploadCardImgPath = null;
		}
		return uploadCardImgPath;
	}

}
