/*
 * Runnable that carries six photo values and an async flag. When run, it logs a start marker and
 * passes them unchanged, in order, to the owner's card photo upload.
 */
package com.midario.zztong.payment;

import com.midario.zztong.hp.log.Logger;

class CameraPicsUploadTask implements Runnable {
	final ZZTong owner;
	final String photo1;
	final String photo2;
	final String photo3;
	final String photo4;
	final String photo5;
	final String photo6;
	/**
	 * Forwarded as the last argument of uploadCardPhoto.
	 */
	final boolean async;
	CameraPicsUploadTask(ZZTong owner,String photo1,String photo2,String photo3,String photo4,String photo5,String photo6,boolean async){
		this.async=async;
		this.owner=owner;
		this.photo1=photo1;
		this.photo2=photo2;
		this.photo3=photo3;
		this.photo4=photo4;
		this.photo5=photo5;
		this.photo6=photo6;
	}
	@Override
	public void run() {
		Logger.print("result", "-----upLoadCameraPics--start----");
		owner.uploadCardPhoto(photo1, photo2,
				photo3, photo4, photo5, photo6,async);
	}

}
