/*
 * Runs once a second on the owner's handler and reposts owner.task before counting a second. It
 * shows originalText with the remainder; for example, elapsed 15 shows "(45)". It resets when
 * elapsed reaches maxSeconds or originalText is blank.
 */
package com.midario.zztong.hp.ui;

class CountdownRunnable implements Runnable {
    
    final VerificationCodeButton owner;
    
    CountdownRunnable(VerificationCodeButton button) {
	owner = button;
    }

	@Override
	public void run() {
		owner.handler.postDelayed(owner.task, 1000);
		owner.elapsed += 1;
		if (owner.originalText != null && owner.originalText.trim().length() > 0) {
			owner.setText(owner.originalText + "(" + (60 - owner.elapsed) + ")");
		} else {
			owner.reset();
		}
		if (owner.elapsed >= owner.maxSeconds) {
			owner.reset();
		}
	}
}
