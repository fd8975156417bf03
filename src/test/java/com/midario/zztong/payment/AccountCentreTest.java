package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.KeyEvent;
import android.widget.GridView;
import android.widget.ImageView;

import com.midario.framework.AppConfig;
import com.midario.stubs.host.Host;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.ImageFiles;
import com.midario.zztong.hp.message.UploadStatus;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;

/** The account centre (BaseInfo) with its limits and the avatar. */
public class AccountCentreTest extends AppTest {

	/** Logs in and opens the account centre from the home screen's menu ("basicinfo"). */
	static BaseInfo accountCentre(String account) {
		// Item 1 of the home grid is the account centre; follow fails unless a BaseInfo is what
		// opens.
		NewMainActivity1 home = login(account, PASSWORD);
		((GridView) home.findViewById(R.id.gridViewOperation)).performItemClick(null, 1, 0);
		return follow(home, BaseInfo.class);
	}

	/** A photo file on the phone, as the camera or the gallery leaves one. */
	static File photo(String name, int color) throws Exception {
		// A 400 by 300 solid-colour JPEG, so an avatar that is 300 wide later can only come from
		// the cropped bitmap and not from this file.
		Bitmap bm = Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		File f = new File(AppConfig.imageDir, name);
		// The image directory may not exist yet, and without it the FileOutputStream could not
		// create the file.
		f.getParentFile().mkdirs();
		try (FileOutputStream out = new FileOutputStream(f)) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		return f;
	}

	@Test
	public void accountCentreShowsDetailsLimitsAndTheNewAvatar() throws Exception {
		// Removes any avatar left by an earlier run, so the wait for the saved avatar below can
		// only succeed on the file this test writes.
		new File(AppConfig.avatarPath).delete();
		BaseInfo base = accountCentre(CashCardTest.MERCHANT);
		assertEquals(CashCardTest.MERCHANT, text(base, R.id.textview_account));
		assertEquals("孙八水果店", text(base, R.id.textview_shopName));
		// The limits arrive in their own reply after the screen shows; icCreditCardLimit turning
		// non-null marks that reply as handled, and the balance text is read only after that.
		waitFor("the limits", () -> base.icCreditCardLimit != null);
		assertEquals("0.00", text(base, R.id.textview_money));

		// Limits: every value of the server's reply, cents as yuan, "-1" as unlimited.
		((GridView) base.findViewById(R.id.gridViewOperation)).performItemClick(null, 2, 0);
		TransferCashLimitManagement limits = follow(base, TransferCashLimitManagement.class);
		assertEquals("10000.00", text(limits, R.id.day_transfer_limit));
		assertEquals("100000.00", text(limits, R.id.month_transfer_limit));
		assertEquals("20000.00", text(limits, R.id.single_debit_card_limit));
		assertEquals("20000.00", text(limits, R.id.single_credit_limit));
		assertEquals("50000.00", text(limits, R.id.dayTotal_transfer_limit));
		assertEquals("500000.00", text(limits, R.id.monthTotal_transfer_limit));
		// The single IC debit card limit is the one value that shows the Unlimited string instead
		// of an amount.
		assertEquals(limits.getString(R.string.Unlimited), text(limits, R.id.singleIC_debit_card_limit));

		// Avatar: picked from the gallery, cropped, saved, handed back and shown full size.
		click(base, R.id.linear_managerheadericon);
		ManagerUserHeaderActivity header = follow(base, ManagerUserHeaderActivity.class);
		click(header, R.id.relea_select_grally);
		// Tapping the gallery row starts a pick for a result; the test plays the gallery by
		// handing back the photo's file URI.
		IntentForResult pick = shadowOf(header).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
		File photo = photo("gallery.jpg", 0xff3366cc);
		shadowOf(header).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		// The picked URI goes straight into a crop request, which the test answers with a 300 by
		// 300 bitmap in the "data" extra.
		IntentForResult crop = shadowOf(header).getNextStartedActivityForResult();
		assertEquals("com.android.camera.action.CROP", crop.intent.getAction());
		assertEquals(Uri.fromFile(photo), crop.intent.getData());
		Bitmap cropped = Bitmap.createScaledBitmap(BitmapFactory.decodeFile(photo.getPath()), 300, 300, false);
		shadowOf(header).receiveResult(crop.intent, Activity.RESULT_OK, new Intent().putExtra("data", cropped));
		// Read as BaseInfo reads it: the shadow's decodeFile answers even for the empty file that saving creates first.
		waitFor("the saved avatar", () -> {
			try {
				return ImageFiles.decodeBitmap(Files.readAllBytes(new File(AppConfig.avatarPath).toPath())) != null;
			} catch (IOException | RuntimeException stillWriting) {
				return false;
			}
		});
		header.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertTrue(header.isFinishing());
		// Back finishes the header screen, and its result code and intent are then handed to
		// BaseInfo by hand.
		shadowOf(base).receiveResult(header.getIntent(), shadowOf(header).getResultCode(), shadowOf(header).getResultIntent());
		ImageView avatar = (ImageView) base.findViewById(R.id.header_icon);
		// A width of 300 proves the avatar shown is the cropped bitmap and not the 400-wide
		// original.
		assertEquals(300, ((BitmapDrawable) avatar.getDrawable()).getBitmap().getWidth());

		// Tapping the avatar opens the full-size view, which must show some image.
		click(base, R.id.header_icon);
		BigPictrueActivity big = follow(base, BigPictrueActivity.class);
		assertNotNull(((ImageView) big.findViewById(R.id.tagert_img)).getDrawable());
	}

	@Test
	public void merchantScreensNeedPassedPapers() {
		BaseInfo base = accountCentre(ACCOUNT);
		// The status is set after the screen is already open, so the gate is read when an item is
		// tapped, not when the screen is created.
		AccountManager.setStatus(UploadStatus.CHECKING);
		GridView grid = (GridView) base.findViewById(R.id.gridViewOperation);
		grid.performItemClick(null, 2, 0);
		assertEquals(base.getString(R.string.toast_need_upload), dialogMessage());
		// The dialog is dismissed between taps so that the second message is read from a new
		// dialog.
		Host.dialog().dismiss();
		grid.performItemClick(null, 3, 0);
		assertEquals(base.getString(R.string.toast_need_upload), dialogMessage());
		// Null here means neither blocked tap opened a screen.
		assertNull(Host.next(base));
		// Papers in review: the qualification key shows the audit state instead of the form.
		grid.performItemClick(null, 1, 0);
		assertTrue(Host.next(base) instanceof QualificationInformation);
	}
}
