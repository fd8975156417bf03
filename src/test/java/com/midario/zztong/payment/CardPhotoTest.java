package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.midario.stubs.host.ContactlessCard;
import com.midario.stubs.host.MediaScanner;
import com.midario.stubs.host.ShadowCardIsoDep;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** The card photo of a payment, and the supplement from a bill that has none. */
public class CardPhotoTest extends AppTest {

	/** The merchant whose server settings ask for a card photo (stubs/server/data.properties). */
	static final String MERCHANT = "13900139030";

	/** Logged in as MERCHANT with NFC on and a location fix delivered (no home screen asks for one). */
	static NewMainActivity1 merchant() {
		ShadowCardIsoDep.switchNfcOn();
		MediaScanner.install();
		NewMainActivity1 home = login(MERCHANT, "demo123");
		((ZZTApplication) home.getApplication()).requestLocation();
		settle();
		return home;
	}

	/** The system camera: writes its picture (stubs/host/card_photo.png) where it was asked to and returns OK. */
	static Uri takePhoto(CameraCardPhotoActivity screen) throws Exception {
		ShadowActivity.IntentForResult capture = shadowOf(screen).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
		Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		Files.copy(new File("stubs/host/card_photo.png").toPath(), new File(out.getPath()).toPath(), StandardCopyOption.REPLACE_EXISTING);
		shadowOf(screen).receiveResult(capture.intent, Activity.RESULT_OK, null);
		return out;
	}

	/** Collects 8.80 yuan; with a photo when withPhoto, else the photo is declined. */
	static void collect(NewMainActivity1 home, ContactlessCard card, boolean withPhoto) throws Exception {
		click(home, R.id.nfclogo);
		ReceivablesActivity receive = follow(home, ReceivablesActivity.class);
		settle();
		CollectTest.enterAmount(receive, R.id.rf_hpKbNum8, R.id.rf_hpKbDot, R.id.rf_hpKbNum8);
		Muiltate rates = follow(receive, Muiltate.class);
		click(rates, R.id.btn_confirmRate);
		CollectTest.dialogClick(withPhoto ? R.id.ok : R.id.cancle);
		if (withPhoto) {
			CameraCardPhotoActivity camera = follow(rates, CameraCardPhotoActivity.class);
			takePhoto(camera);
			click(camera, R.id.finshed_btn);
			CollectTest.returnTo(rates, camera);
		}
		VPOS vpos = follow(rates, VPOS.class);
		CollectTest.tap(card);
		CollectTest.enterPin(vpos, "123456");
		follow(vpos, TransferSuccessed.class);
		settle();
	}

	/** Today's bills, opened from the home grid (its first key for an approved merchant) and queried. */
	static QueryBills bills(NewMainActivity1 home) {
		GridView grid = (GridView) home.findViewById(R.id.gridViewOperation);
		grid.performItemClick(grid.getChildAt(0), 0, 0);
		QueryBills bills = follow(home, QueryBills.class);
		click(bills, R.id.queryButton);
		settle();
		return bills;
	}

	/** The detail of the given row of today's bills (1 = the newest). */
	static TransferSuccessed bill(NewMainActivity1 home, int row) {
		QueryBills bills = bills(home);
		waitFor("the bills", () -> bills.bills != null && bills.bills.size() >= row);
		((ListView) bills.findViewById(R.id.queryBillsListView)).performItemClick(null, row, row);
		return follow(bills, TransferSuccessed.class);
	}

	@Test
	public void paymentPhotoAndSupplementReachTheServer() throws Exception {
		NewMainActivity1 home = merchant();
		ContactlessCard card = CollectTest.ownCard("6222021111222266667");
		collect(home, card, true);
		collect(home, card, false);

		// The bill without a photo offers the supplement; the one with a photo doesn't.
		assertEquals(View.GONE, bill(home, 2).findViewById(R.id.supplementButton).getVisibility());
		TransferSuccessed detail = bill(home, 1);
		assertEquals(View.VISIBLE, detail.findViewById(R.id.supplementButton).getVisibility());
		click(detail, R.id.supplementButton);
		CameraCardPhotoActivity camera = follow(detail, CameraCardPhotoActivity.class);
		takePhoto(camera);
		// a retake: the new picture is the one handed back
		click(camera, R.id.take_photo_btn);
		Uri retaken = takePhoto(camera);
		click(camera, R.id.finshed_btn);
		assertEquals(retaken.toString(), shadowOf(camera).getResultIntent().getStringExtra("FileUrl"));
		CollectTest.returnTo(detail, camera);
		assertEquals(View.GONE, detail.findViewById(R.id.supplementButton).getVisibility());
		settle();
		assertEquals(View.GONE, bill(home, 1).findViewById(R.id.supplementButton).getVisibility());
	}
}
