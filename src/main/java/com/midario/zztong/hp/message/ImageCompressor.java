/*
 * Decodes an image file at a reduced sample size, then JPEG-encodes it, lowering the quality until
 * the output is at most 200 KB. compressImage first reads only the bounds, passes them to
 * calculateInSampleSize, and then decodes the pixels. It returns null if the file cannot be
 * decoded.
 */
package com.midario.zztong.hp.message;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.URI;

public class ImageCompressor {

	public static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// 原图的实际宽高
		final int height = options.outHeight;
		final int width = options.outWidth;
		// 压缩比例
		int inSampleSize = 1;

		// For example, a 3000-high by 2000-wide image with a 1000 by 1000 target gives height
		// ratio 3 and width ratio 2, so 2 is chosen. Images already within the target keep 1.
		if (height > reqHeight || width > reqWidth) {

			// 计算缩放比例
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);

			// 选择宽和高中最小的比率作为inSampleSize的值，这样可以保证最终图片的宽和高
			// 一定都会大于等于目标的宽和高。
			inSampleSize = heightRatio < widthRatio ? heightRatio : widthRatio;
		}
		Log.i("result", "压缩比率：" + inSampleSize);
		return inSampleSize;
	}

	/**
	 * 高质量压缩
	 */
	public static byte[] compressImage(String imgFilePath, int reqWidth,
			int reqHeight,int qualitySrc) {
		// First decode with inJustDecodeBounds=true to check dimensions
		final BitmapFactory.Options options = new BitmapFactory.Options();
		// In this first pass, decodeFile only fills outWidth and outHeight, so no pixel memory is
		// used before the sample size is known.
		options.inJustDecodeBounds = true;

		// URI 形式的路径转为文件路径
		if (imgFilePath.startsWith("file:///")
				|| imgFilePath.startsWith("content:")) {
			// content: URIs pass this check but are not converted, because only the file scheme is
			// turned into a path.
			URI uri = URI.create(imgFilePath);
			if ("file".equals(uri.getScheme())) {
				File file = new File(uri);
				imgFilePath = file.getAbsolutePath();
			}
		}

		BitmapFactory.decodeFile(imgFilePath, options);
		int quality = qualitySrc;

		// 计算取样率
		options.inSampleSize = calculateInSampleSize(options, reqWidth,
				reqHeight);

		// Decode bitmap with inSampleSize set
		options.inJustDecodeBounds = false;// 将这个属性设置成false,表示允许这个bitmap分配内存
		Bitmap bitmap = BitmapFactory.decodeFile(imgFilePath, options);
		if (bitmap == null) {
			return null;
		}

		// 压缩图片
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);

		try {

			// 循环判断如果压缩后图片是否大于200kb,大于继续压缩
			while (baos.toByteArray().length / 1024 > 200) {
				baos.reset();
				quality -= 2;
				bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
			}

		} catch (Exception e) {
			// Any exception from the loop leads to one more encoding at quality 30.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 30, baos);
		}

		return baos.toByteArray();
	}
}
