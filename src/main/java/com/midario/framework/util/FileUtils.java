package com.midario.framework.util;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

import com.midario.framework.AppConfig;

public class FileUtils {
	/**
	 * get the local path of launcher icon if it exists
	 * @return launcher icon path
	 */
	public static String getLauncherIconPath(){
		String iconPath = getExternalStoragePath() + "/superpos/imgs/ic_launcher.jpg";
		File file = new File(iconPath);
		if(file.exists()){
			return file.getAbsolutePath();
		}
		else{
			return "";
		}
	}
	
	/**
	 * copy this file from assets to external storage
	 * @param context appcontext
	 * @param filename filename
	 */
	public static void copyAssetToStorage(Context context,String filename) {
		try {
			
			File direcf = new File(AppConfig.rootDir);
			if(!direcf.exists()){
				direcf.mkdirs();
			}
			direcf = new File(AppConfig.imageDir);
			if(!direcf.exists()){
				direcf.mkdirs();
			}
			
			File localFile = new File(AppConfig.imageDir + "/" +filename);
			
			if (!localFile.exists()) {
				OutputStream myOutput = new FileOutputStream(localFile);
				InputStream myInput = context.getAssets().open(filename);
				byte[] buffer = new byte[1024];
				
				int length = myInput.read(buffer);
				while (length > 0) {
					myOutput.write(buffer, 0, length);
					length = myInput.read(buffer);
				}
	
				myOutput.flush();
	
				myInput.close();
				myOutput.close();
	
			}
			Log.i("result", localFile.getPath());
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	
	}
	
	/**
	 * get the root path
	 * @return absolute path of the external storage directory
	 */
	public static String getExternalStoragePath(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
}
