/*
 * Pays a web order by card. A link handed to the ShowHtml charge page's WebViewClient either shows
 * the order error, or opens VPOS when its fields are DES-encrypted. On VPOS a card tap and a PIN
 * lead to a ShowHtml result page whose URL points to the payment notify path and carries an
 * encrypted response code.
 */
package com.midario.zztong.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.midario.stubs.host.Host;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.message.DesCipher;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** A web order paid with a card (vpos://payment → VPOS action 17 → nfcPayment.do). */
public class MallPaymentTest extends AppTest {

	/** The charge page's pay link for an order, its fields DES-encrypted as ShowHtml reads them. */
	static String orderLink(String amount, String orderId) throws Exception {
		// Eight name/value pairs. Each value is encrypted on its own while the names stay plain,
		// and the trailing '&' is left on the link.
		String[][] fields = { { "transAmount", amount }, { "cMerName", "话费充值" }, { "terminalId", "10000001" },
				{ "pOrderId", orderId }, { "type", "1" }, { "pSubTime", "20261215120000" }, { "cMerId", "898110048160001" },
				{ "cMerCountry", "156" } };
		StringBuilder sb = new StringBuilder("vpos://payment?");
		for (String[] f : fields) {
			sb.append(f[0]).append('=').append(DesCipher.encrypt(f[1], "YOUR_DES_KEY_HERE")).append('&');
		}
		return sb.toString();
	}

	static ShowHtml chargePage() {
		return (ShowHtml) Host.start(intent(ShowHtml.class)
				.putExtra("ShowHtml_Title_Key", RuntimeEnvironment.getApplication().getString(R.string.phone_charge))
				.putExtra("ShowHtml_Html_Path_Key", ZZTConfig.noticeUrl));
	}

	static void tapLink(ShowHtml page, String url) {
		// The link goes straight to shouldOverrideUrlLoading, as a tap on it would, without any
		// page being loaded into the WebView.
		WebView web = page.webView;
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
	}

	@Test
	public void webOrderPaidByCardOpensTheResultPage() throws Exception {
		CardPhotoTest.merchant();
		ShowHtml page = chargePage();
		// a link whose order can't be read
		tapLink(page, "vpos://payment?transAmount=00112233&");
		// The unreadable link gets the order error dialog and opens no screen.
		assertEquals(page.getString(R.string.get_orderid_fail), dialogMessage());
		assertEquals(null, Host.next(page));
		Host.dialog().dismiss();
		tapLink(page, orderLink("12.50", "M0001"));
		VPOS vpos = follow(page, VPOS.class);
		CollectTest.tapCard();
		CollectTest.enterPin(vpos, "123456");
		ShowHtml result = follow(vpos, ShowHtml.class);
		String url = result.getIntent().getStringExtra("ShowHtml_Html_Path_Key");
		// The result URL carries the response code "00", encrypted with DesCipher.
		assertTrue(url, url.contains("/pgw/vposPaymentNotify.do?RespCode=" + DesCipher.encrypt("00", "YOUR_DES_KEY")));
		// VPOS finishes once it has opened the result page.
		assertTrue(vpos.isFinishing());
	}
}
