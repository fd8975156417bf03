/*
 * Checks that the app stores the phone's location in AppConfig and sends it with a card payment,
 * and that the upload confirmation prompts first for a missing address and then for GPS, each
 * prompt opening the system location settings. Before each test the stored latitude, longitude and
 * address keys are removed, so every screen must take a new fix. After each test the
 * "location.address" system property, which one test sets, is cleared so it does not carry into
 * the next one.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;

import com.midario.framework.AppConfig;
import com.midario.stubs.host.Host;
import com.midario.stubs.host.ShadowCardIsoDep;
import com.midario.stubs.server.StubServer;
import com.midario.zztong.hp.image.CardImageType;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The phone's location for requests, and the GPS and address prompts. */
public class LocationTest extends AppTest {

	@Before
	public void noFixYet() {
		// With all three keys gone, whatever address a screen stores comes from the fix taken
		// during this test; the null checks further down rely on that.
		for (String key : new String[] { "latitude", "longtitude", "address" }) {
			AppConfig.getInstance().removeValue(key);
		}
	}

	@After
	public void defaultFix() {
		System.clearProperty("location.address");
	}

	/** Taps the dialog's confirm button; the screen it opens must be the location settings. */
	static void confirmOpensLocationSettings(ZZTong screen, String message) {
		// The dialog's text is checked before its confirm button is pressed, so the helper fails
		// on the wrong prompt rather than on the wrong screen.
		assertEquals(message, dialogMessage());
		((AlertDialog) Host.dialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs the work the click posted; without it the settings intent
		// may not be recorded yet when the next started activity is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(screen).getNextStartedActivity().getAction());
	}

	@Test
	public void collectionSendsWhereThePhoneIs() {
		// NFC is switched on before the flow starts, because later in the flow a card is tapped on
		// the payment screen.
		ShadowCardIsoDep.switchNfcOn();
		NewMainActivity1 home = login();
		click(home, R.id.nfclogo);
		ReceivablesActivity receive = follow(home, ReceivablesActivity.class);
		settle();
		click(receive, R.id.rf_hpKbNum1);
		click(receive, R.id.rf_hpKbNum2);
		click(receive, R.id.rf_hpKbDouble0);
		click(receive, R.id.rf_hpKbOk);
		Muiltate rates = follow(receive, Muiltate.class);
		// The address is already stored when the rate screen opens, as pipe-separated parts.
		assertEquals("北京市|北京市|东城区|东长安街|1号", AppConfig.getInstance().getValue("address"));
		click(rates, R.id.btn_confirmRate);
		VPOS vpos = follow(rates, VPOS.class);
		CollectTest.tapCard();
		CollectTest.enterPin(vpos, "123456");
		follow(vpos, TransferSuccessed.class);
		// The stub server records the coordinates joined by a comma, then a space, then the stored
		// address, so this shows the location travelled with the payment request.
		assertEquals("39.915119,116.403963 北京市|北京市|东城区|东长安街|1号", StubServer.location(ACCOUNT));
	}

	@Test
	public void uploadAsksForAnAddressThenForGps() {
		// A fix without an address stores nothing, so the upload asks for one.
		System.setProperty("location.address", "|||||");
		login();
		ConfirmUploadInfo confirm = (ConfirmUploadInfo) Host.start(intent(ConfirmUploadInfo.class)
				.putExtra("name", "李四").putExtra("certNo", "110101199003071234").putExtra("shopName", "李四小卖部")
				.putExtra("cardNum", "6222020200998877665").putExtra("bankCode", "102").putExtra("bankName", "中国工商银行")
				.putExtra(CardImageType.FRONT.toString(), "f.jpg").putExtra(CardImageType.BACK.toString(), "b.jpg")
				.putExtra(CardImageType.INHAND.toString(), "h.jpg").putExtra(CardImageType.SHOPPIC.toString(), "s.jpg"));
		// Settling lets the screen's location request finish, so the null check that follows sees
		// what the fix actually stored.
		settle();
		assertNull(AppConfig.getInstance().getValue("address"));
		// With no address stored, the first press gets the address prompt.
		click(confirm, R.id.nextButton);
		confirmOpensLocationSettings(confirm, confirm.getString(R.string.Gets_address));

		// With location off, it asks for GPS first.
		LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
		// Both providers are switched off, so location is off entirely, and the same press now
		// gets the GPS prompt instead.
		shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		shadowOf(lm).setProviderEnabled(LocationManager.NETWORK_PROVIDER, false);
		click(confirm, R.id.nextButton);
		confirmOpensLocationSettings(confirm, confirm.getString(R.string.message_alert_gps));
		// Reading the next started activity consumes it, so a null here means each prompt started
		// exactly one settings screen and nothing else, not the upload.
		assertNull(shadowOf(confirm).getNextStartedActivity());
	}
}
