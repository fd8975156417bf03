package com.midario.stubs.host;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.widget.AbsSpinner;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

/**
 * A spinner as a phone runs it: setSelection(int) tells the listener once, when the spinner lays
 * out, instead of also at once as Robolectric's own shadow does (which made screens that pick an
 * item from a reply see two selections).
 */
@Implements(AbsSpinner.class)
public class ShadowPhoneSpinner extends ShadowAbsSpinner {

	@RealObject
	private AbsSpinner spinner;

	@Implementation
	@Override
	public void setSelection(int position) {
		reflector(SpinnerReflector.class, spinner).setSelection(position);
	}

	@ForType(AbsSpinner.class)
	interface SpinnerReflector {
		@Direct
		void setSelection(int position);
	}
}
