/*
 * Stand-in for the phone's NFC hardware under Robolectric: a shadow of android.nfc.tech.IsoDep
 * whose transceive goes to the ContactlessCard held in the field, and tap(), which brings a card
 * into the field the way the host does: the NFC adapter discovers an ISO-DEP tag and hands it to
 * the reader-mode callback the app registered (NfcManager.enableForeground).
 */
package com.midario.stubs.host;

import android.content.pm.PackageManager;
import android.nfc.NfcAdapter;
import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.os.Bundle;

import java.io.IOException;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowIsoDep;
import org.robolectric.shadows.ShadowNfcAdapter;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@Implements(IsoDep.class)
public class ShadowCardIsoDep extends ShadowIsoDep {
	/** TagTechnology.ISO_DEP */
	private static final int ISO_DEP = 3;
	private static volatile ContactlessCard inField;

	@Implementation
	@Override
	protected byte[] transceive(byte[] data) throws IOException {
		ContactlessCard card = inField;
		if (card == null) {
			throw new IOException("Tag was lost.");
		}
		return card.transceive(data);
	}

	/** A phone with NFC, switched on (before the activity starts, as a user would in the settings). */
	public static void switchNfcOn() {
		ShadowPackageManager pm = Shadow.extract(RuntimeEnvironment.getApplication().getPackageManager());
		pm.setSystemFeature(PackageManager.FEATURE_NFC, true);
		shadowAdapter().setEnabled(true);
	}

	/**
	 * Holds the card to the phone: the tag is discovered and delivered on this thread; it returns
	 * when the app's reader callback does. The card stays in the field until remove().
	 */
	public static void tap(ContactlessCard card) {
		inField = card;
		Tag tag = ReflectionHelpers.callStaticMethod(Tag.class, "createMockTag",
				ClassParameter.from(byte[].class, new byte[] { 0x04, 0x12, 0x34, 0x56 }),
				ClassParameter.from(int[].class, new int[] { ISO_DEP }),
				ClassParameter.from(Bundle[].class, new Bundle[] { new Bundle() }),
				ClassParameter.from(long.class, 0L));
		shadowAdapter().dispatchTagDiscovered(tag);
	}

	public static void remove() {
		inField = null;
	}

	private static ShadowNfcAdapter shadowAdapter() {
		return Shadow.extract(NfcAdapter.getDefaultAdapter(RuntimeEnvironment.getApplication()));
	}
}
