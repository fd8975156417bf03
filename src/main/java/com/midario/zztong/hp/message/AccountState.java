/*
 * Holds the mutable session fields that AccountManager reads and writes.
 */
package com.midario.zztong.hp.message;

public class AccountState {

	String account;
	String phone;
	UploadStatus status;
	String token;
	String checkState;
	String guestView;
    
}
