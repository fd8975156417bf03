/*
 * Drives a merchant's qualification from start to review. The flow runs from the form
 * ComposeBaseInfo, with its bank, province, city and sub-branch pickers, through PrepareImage's
 * four photos and ConfirmUploadInfo to UploadSuccess, and then to the audit screen
 * QualificationInformation. Both the account centre and the home screen reach the form through an
 * implicit intent, so startImplicit resolves it through the package manager. takePhoto plays the
 * camera's part by writing a JPEG into the file the screen names and returning RESULT_OK. The
 * other tests check that passed papers are shown masked, and that the form rejects the first wrong
 * field.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;

import com.midario.framework.ui.HPConfirmPhotoView;
import com.midario.stubs.host.Host;
import com.midario.stubs.host.MediaScanner;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import java.io.File;
import java.io.FileOutputStream;

/** A new merchant fills in the qualification form, takes the photos and sends them for review. */
public class QualificationTest extends AppTest {

	/** The server stand-in's merchant who has not sent papers yet. */
	static final String NEW_MERCHANT = "13900139000";

	/** Starts what an implicit intent of this app names, as the system would resolve it. */
	static Activity startImplicit(Activity from) {
		// The intent is implicit, so resolveActivity finds the component declared for it, and
		// setClassName makes it explicit for Host to start. If nothing resolves, info is null and
		// the next line throws.
		Intent intent = shadowOf(from).getNextStartedActivity();
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
		return Host.start(intent.setClassName(info.activityInfo.packageName, info.activityInfo.name));
	}

	/** Types into the picker's search box and taps the first hit. */
	static void pick(Activity form, int field, String search) {
		click(form, field);
		// The picker is a dialog that has a search box and a list of hits.
		Dialog d = Host.dialog();
		((EditText) d.findViewById(R.id.et_subbank)).setText(search);
		ListView list = (ListView) d.findViewById(R.id.sub_bank_list);
		// The hit list fills only after the search runs, so the tap waits until there is at least
		// one hit.
		waitFor("hits for " + search, () -> list.getAdapter().getCount() > 0);
		list.performItemClick(null, 0, 0);
	}

	static void select(Spinner spinner, int position) {
		// Settling after the selection lets the form react to it, for instance by loading the
		// province list that the code below waits for.
		spinner.setSelection(position);
		settle();
	}

	/** The camera takes a picture into the file the screen asks for. */
	static void takePhoto(PrepareImage prepare, int view, int color) throws Exception {
		((HPConfirmPhotoView) prepare.findViewById(view)).findViewById(R.id.iv_upload).performClick();
		// The photo view's upload button starts the camera for a result; it has to be an
		// image-capture intent.
		IntentForResult camera = shadowOf(prepare).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The screen names its target file through EXTRA_OUTPUT. A 640x480 JPEG filled with one
		// colour is written there at quality 90.
		Uri out = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Bitmap bm = Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888);
		bm.eraseColor(color);
		try (FileOutputStream f = new FileOutputStream(new File(out.getPath()))) {
			bm.compress(Bitmap.CompressFormat.JPEG, 90, f);
		}
		// The result carries no data, so the screen has only the written file to go on; the wait
		// ends when the view reports that the thumbnail has loaded.
		shadowOf(prepare).receiveResult(camera.intent, Activity.RESULT_OK, null);
		waitFor("the thumbnail", () -> ((HPConfirmPhotoView) prepare.findViewById(view)).isLoadSuccess);
	}

	/** Fills the papers form, takes the four photos and sends them; returns the screen that confirms it. */
	static UploadSuccess sendPapers(ComposeBaseInfo form) throws Exception {
		MediaScanner.install();
		Spinner banks = (Spinner) form.findViewById(R.id.main_bank_spinner);
		// The bank spinner is filled after the form opens, so selecting waits until it has
		// entries.
		waitFor("the banks", () -> banks.getAdapter().getCount() > 0);
		type(form, R.id.name, "李四");
		type(form, R.id.certNo, "110101199003071234");
		type(form, R.id.shop_name, "李四小卖部");
		select(banks, 0); // 中国工商银行: province, area and sub-branch
		Spinner provinces = (Spinner) form.findViewById(R.id.opening_provinces_spinner);
		waitFor("the provinces", () -> provinces.getAdapter().getCount() > 0);
		select(provinces, 0); // 北京
		pick(form, R.id.opening_city_edit, "北京");
		pick(form, R.id.sub_bank, "王府井");
		// The sub-branch field shows the bank, city and branch joined into one name.
		assertEquals("中国工商银行北京王府井支行", text(form, R.id.sub_bank));
		type(form, R.id.card_no, "6222020200998877665");
		click(form, R.id.nextButton);
		PrepareImage prepare = follow(form, PrepareImage.class);

		// PrepareImage opens a dialog on arrival; its cancel button closes it before the photos
		// are taken.
		Host.dialog().findViewById(R.id.btCancel).performClick();
		takePhoto(prepare, R.id.c_id_front_photo, 0xff3366cc);
		// Tapping a taken photo opens it full screen, and the close button finishes that screen.
		prepare.findViewById(R.id.c_id_front_photo).findViewById(R.id.iv_photo).performClick();
		ShowFullScreenImage full = follow(prepare, ShowFullScreenImage.class);
		waitFor("the photo full screen", () -> ((ImageView) full.findViewById(R.id.iv_photo)).getDrawable() != null);
		full.findViewById(R.id.iv_close).performClick();
		assertTrue(full.isFinishing());
		takePhoto(prepare, R.id.c_id_back_photo, 0xff33cc66);
		takePhoto(prepare, R.id.c_person_with_id, 0xffcc6633);
		takePhoto(prepare, R.id.c_shop_pic, 0xff999933);
		click(prepare, R.id.nextButton);
		ConfirmUploadInfo confirm = follow(prepare, ConfirmUploadInfo.class);
		// The confirmation screen repeats the shop name and city entered on the form.
		assertEquals("李四小卖部", text(confirm, R.id.tb_shop_name));
		assertEquals("北京市", text(confirm, R.id.tb_opening_city));
		click(confirm, R.id.nextButton);
		return follow(confirm, UploadSuccess.class);
	}

	@Test
	public void newMerchantSendsPapersAndPhotosForReview() throws Exception {
		// A merchant who has not sent papers sees the not-uploaded block in the account centre.
		BaseInfo base = AccountCentreTest.accountCentre(NEW_MERCHANT);
		assertEquals(View.VISIBLE, base.findViewById(R.id.ll_Nouploade).getVisibility());
		((GridView) base.findViewById(R.id.gridViewOperation)).performItemClick(null, 1, 0);
		// The grid item starts the form by an implicit intent, not by class.
		ComposeBaseInfo form = (ComposeBaseInfo) startImplicit(base);
		UploadSuccess done = sendPapers(form);
		// Once sent, the stored status is CHECKING until the server reviews the papers.
		assertEquals(UploadStatus.CHECKING, AccountManager.getStatus());
		click(done, R.id.goBackButton);
		NewMainActivity1 home = follow(done, NewMainActivity1.class);

		// The home screen's qualification key now shows the papers in review, as the server keeps them.
		((GridView) home.findViewById(R.id.gridViewOperation)).performItemClick(null, 0, 0);
		QualificationInformation audit = follow(home, QualificationInformation.class);
		// The audit screen asks the server, so the test waits for the in-review block to show.
		waitFor("the audit state", () -> audit.findViewById(R.id.ll_Checking).getVisibility() == View.VISIBLE);
		assertEquals(NEW_MERCHANT, AccountManager.getPhone()); // the phone stays
	}

	@Test
	public void passedPapersAreShownMasked() {
		// This account's papers have already passed review, so the success view shows them.
		BaseInfo base = AccountCentreTest.accountCentre(FundTest.INVESTOR);
		((GridView) base.findViewById(R.id.gridViewOperation)).performItemClick(null, 1, 0);
		QualificationInformation audit = follow(base, QualificationInformation.class);
		waitFor("the papers", () -> audit.findViewById(R.id.sv_Success).getVisibility() == View.VISIBLE);
		assertEquals("周九", text(audit, R.id.tb_user_name));
		// The ID number is shown with only its first three and last four digits, and stars in
		// between.
		assertEquals("110 ********* 1234", text(audit, R.id.tb_certno));
		assertEquals("北京市", text(audit, R.id.tb_opening_city));
		assertEquals("中国工商银行北京西单支行", text(audit, R.id.tb_sub_bank_name));
		assertEquals(View.GONE, audit.findViewById(R.id.ll_CheckingFailure).getVisibility());
	}

	@Test
	public void formNamesTheFirstWrongField() {
		// The home screen's first key opens the form while no papers are sent.
		NewMainActivity1 home = login(NEW_MERCHANT, PASSWORD);
		((GridView) home.findViewById(R.id.gridViewOperation)).performItemClick(null, 0, 0);
		// The home screen's first key also reaches the form through an implicit intent.
		ComposeBaseInfo form = (ComposeBaseInfo) startImplicit(home);
		type(form, R.id.name, "Li Si");
		click(form, R.id.nextButton);
		// A name in Latin letters is rejected first.
		assertEquals(form.getString(R.string.input_right_user_name_tip), toast());
		type(form, R.id.name, "李四");
		type(form, R.id.certNo, "1101011990030");
		settle();
		click(form, R.id.nextButton);
		// A 13-digit ID number is rejected next, once the name is valid.
		assertEquals(form.getString(R.string.input_right_id_no_tip), toast());
		type(form, R.id.certNo, "110101199003071234");
		type(form, R.id.shop_name, "李四小卖部");
		settle();
		click(form, R.id.nextButton);
		// With name, ID and shop valid, the missing bank is what gets named.
		assertEquals(form.getString(R.string.select_bank_tip), toast());
		// None of the three rejected presses opened a screen.
		assertTrue(Host.next(form) == null);
	}
}
