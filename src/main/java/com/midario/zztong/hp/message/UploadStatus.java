/*
 * Lists the upload states that AccountManager.parseStatus can return.
 */
package com.midario.zztong.hp.message;

public enum UploadStatus {
	SUCCESS, CHECKING, FAIL, NOUPLOAD
}
