package com.midario.zztong.hp.log;

import java.io.File;

import android.content.Intent;
import android.net.Uri;

/**
 * Builds a mail intent that sends a file as an attachment.
 */
public class MailHelper {

	public static Intent createIntent(String to, String subject, String attachPath) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("message/rfc822");
		intent.putExtra(Intent.EXTRA_EMAIL, new String[] { to });
		intent.putExtra(Intent.EXTRA_SUBJECT, subject);
		intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(attachPath)));
		return intent;
	}
}
