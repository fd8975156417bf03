/*
 * Builds a PIN keypad view. The constructor inflates the keyboard layout, shuffles the digits 0 to
 * 9 onto the ten number keys and wires each control to a small listener class that calls back into
 * this view. Digit, delete and clear keys edit the masked text in pwdField and show or hide one of
 * six dot images to match its length. Confirm checks the minimum length and reports the digits
 * through PasswordListener. Alerts go through a Handler message, so the AlertDialog is built on
 * the thread that created the view.
 */
package com.midario.zztong.hp.payment;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.midario.zztong.payment.R;
import com.midario.zztong.hp.log.Logger;

import java.security.SecureRandom;
import java.util.Vector;

public class PWDScreen2 extends LinearLayout {

    private String hint;
    /**
     * Package-private so the click listener classes can reach it; while null, confirm and back
     * results are dropped.
     */
    PasswordListener pwdListener;
    CloseListener closeListener;
    private boolean enabled = true;
    /**
     * With both limits at 6, submit accepts only a full six-digit entry, and appendDigit ignores a
     * seventh digit.
     */
    private int maxLength = 6;
    private int minLength = 6;
    
    private LinearLayout keyboardLayout;
    private View closeView2;          // 关闭窗口按钮
    
    private View backButton;          // 退出按钮
    private View amountContainer;
    private TextView amountText;
    private Button[] numberButtons;
    private ImageButton deleteButton;
    private ImageButton okButton;
    private ImageButton cancelButton;
    private TextView warningText;
    TextView errorView;
	private TextView infoText;
	/**
	 * Holds the typed digits as text; the input type and transformation set below keep the system
	 * keyboard away and mask what is shown.
	 */
	TextView pwdField;
	Context context;
    
	private static final int[] numberButtonIds = new int[] {
		R.id.btnNum0, R.id.btnNum1, R.id.btnNum2,
		R.id.btnNum3, R.id.btnNum4, R.id.btnNum5,
		R.id.btnNum6, R.id.btnNum7, R.id.btnNum8, R.id.btnNum9
	};

	/**
	 * Static, so every PWDScreen2 shares these six slots, and each constructor rebinds them to its
	 * own dot images. Index i marks the (i+1)th digit.
	 */
	private static ImageView[] dotViews = new ImageView[6];

	private static final SecureRandom keyRandom = new SecureRandom();

	private static final int[] keywordIds = new int[] {
		R.id.keyword_0,
		R.id.keyword_1,
		R.id.keyword_2,
		R.id.keyword_3,
		R.id.keyword_4,
		R.id.keyword_5
	};

	protected final DialogInterface.OnClickListener defaultDialogListener = new NoOpDialogListener(this);

	/**
	 * Listener for the next alert's OK button. showDialog sets it and DialogMessageHandler reads
	 * it when the message is handled, so a second showDialog before then replaces it.
	 */
	DialogInterface.OnClickListener dialogListener;
	private Handler messageHandler;
    
    public PWDScreen2(Context ct, AttributeSet attrs) {
        super(ct, attrs);
        // Built on the constructing thread, so the Handler binds to that thread's Looper.
        messageHandler = new DialogMessageHandler(this);
        this.context = ct;
        // Inflated without a parent and attached by addView at the end of the constructor.
        keyboardLayout = (LinearLayout) ((LayoutInflater) ct.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.securitykeyboard0, null);
        this.amountContainer = keyboardLayout.findViewById(R.id.showAmountView);
        this.amountText = ((TextView) keyboardLayout.findViewById(R.id.amount));
		this.numberButtons = new Button[numberButtonIds.length];
		for (int i = 0; i < numberButtonIds.length; i++) {
			this.numberButtons[i] = ((Button) keyboardLayout.findViewById(numberButtonIds[i]));
		}
		this.deleteButton = ((ImageButton) keyboardLayout.findViewById(R.id.ibNumDelete));
		this.okButton = ((ImageButton) keyboardLayout.findViewById(R.id.btnOk));
		this.cancelButton = ((ImageButton) keyboardLayout.findViewById(R.id.ibNumCancle));
		this.warningText = ((TextView) keyboardLayout.findViewById(R.id.text_warning));
		this.backButton = keyboardLayout.findViewById(R.id.btnPwdBack);
		for (int i = 0; i < keywordIds.length; i++) {
			this.dotViews[i] = ((ImageView) keyboardLayout.findViewById(keywordIds[i]));
		}
		
		this.warningText.setText("请顾客输入银行卡密码");
		this.infoText = ((TextView) keyboardLayout.findViewById(R.id.tvInfo));
		this.closeView2 = keyboardLayout.findViewById(R.id.close);
		this.pwdField = ((TextView) keyboardLayout.findViewById(R.id.tfPwd));
		// hint is still unset at this point, so this branch hides the info line.
		if (TextUtils.isEmpty(this.hint)) {
			this.infoText.setVisibility(View.GONE);
		} else {
			this.infoText.setVisibility(View.VISIBLE);
			this.infoText.setText(this.hint);
		}
		
		this.pwdField.setInputType(InputType.TYPE_NULL);
		this.pwdField.setTransformationMethod(new PasswordTransformationMethod());
		OnTouchListener touchListener = new KeypadTouchListener(this);
		if (this.numberButtons != null) {
			// digits are placed on the keys in random order
			Vector<String> list = new Vector<String>();
			for (int i = 0; i < 10; i++) {
				String num = "" + i;
				list.add(num);
			}
			for (int i = 0; i < this.numberButtons.length; i++) {
				String num = pickRandom(list);
				this.numberButtons[i].setText(num);
				this.numberButtons[i].setOnClickListener(new DigitClickListener(this));
				this.numberButtons[i].setOnTouchListener(touchListener);
			}
		}
		OnClickListener clickOkListener = new ConfirmClickListener(this);
		if (this.okButton != null) {
			this.okButton.setOnClickListener(clickOkListener);
		}
		OnClickListener clickListener = new DeleteClickListener(this);
		if (this.deleteButton != null) {
			this.deleteButton.setOnClickListener(clickListener);
		}
		if (this.cancelButton != null) {
			this.cancelButton.setOnClickListener(new ClearClickListener(this));
		}
		// 退出按钮监听器
		this.backButton.setOnClickListener(new CancelClickListener(this));
		// 关闭按钮监听器
		if (this.closeView2 != null) {
			this.closeView2.setOnClickListener(new CloseClickListener(this));
		}
		addView(keyboardLayout);
    }
    
	/**
	 * Removes and returns a random element, so repeated calls on one list never repeat a value; a
	 * null or empty list gives null. Example: on the fresh pool, nextInt(10) may give 3, returning
	 * "3" and leaving nine entries.
	 */
	private String pickRandom(Vector<String> list) {
		String data = null;
		if ((list != null) && (list.size() > 0)) {
			int index = keyRandom.nextInt(list.size());
			data = list.elementAt(index);
			list.remove(index);
		}
		return data;
	}

	/**
	 * Reads the current digits, rejects an entry shorter than minLength with an alert, and
	 * otherwise passes the digits to pwdListener.
	 */
	final void submit() {
		String pwd = "";
		if (this.pwdField != null) {
			pwd = this.pwdField.getText().toString();
		}
		if (pwd.length() < this.minLength) {
			showAlert("错误原因：密码至少" + this.minLength + "位。");
			return;
		}
		
        Logger.debug("Test", "确认按钮");
		if (this.pwdListener != null) {
			// Type 1 means a confirmed entry; CancelClickListener sends 0 with null.
			this.pwdListener.onResult(1, pwd);
		}
	}

	/**
	 * Wraps the key label and the pressed flag in an ErrorTextUpdater, whose run writes them to
	 * errorView.
	 */
	void setErrorText(boolean isActive, String text) {
		new ErrorTextUpdater(this, text, isActive);
	}

	/**
	 * Drops the last character and fades out the dot for the digit removed. Example: "123" becomes
	 * "12", and dotViews[2], the third dot, fades over 200 ms and is then set to GONE.
	 */
	final void deleteLast() {
		String pwd = "";
		if (this.pwdField != null) {
			pwd = this.pwdField.getText().toString();
			
			if (pwd.length() > 0) {
				this.pwdField.setText(pwd.substring(0, pwd.length() - 1));
			}
		}
		// The index is clamped to 0 so an empty field does not compute -1; the empty case then
		// returns before touching the dot.
		ImageView dotView = dotViews[(pwd.length() - 1 >= 0 ? pwd.length() - 1 : 0)];
		if (pwd.length() == 0) return;
		AlphaAnimation al = new AlphaAnimation(1.0F, 0.0F);
		al.setDuration(200L);
		dotView.startAnimation(al);
		dotView.setVisibility(View.GONE);
	}

	/**
	 * Adds one digit and shows the dot for the new length. Example: "12" becomes "123" and
	 * dotViews[2] turns visible. At six digits the field is left unchanged and no dot is touched.
	 */
	final void appendDigit(String num) {
		String pwd = "";
		if (this.pwdField != null) {
			pwd = this.pwdField.getText().toString();
		}
		if ((pwd.length() < this.maxLength) && (this.pwdField != null)) {
			this.pwdField.setText(pwd + num);
		}
		
		if (pwd.length() < 6) {
			dotViews[(this.pwdField.getText().toString().length() - 1)].setVisibility(View.VISIBLE);
		}
	}

	/**
	 * gone goes straight to setVisibility, so callers pass a View visibility constant; the amount
	 * is shown after a ¥ sign.
	 */
	public void setAmount(int gone, String amount) {
		this.amountText.setText("¥ " + amount);
		this.amountContainer.setVisibility(gone);
	}

	/**
	 * Uses the system alert title and the no-op default listener.
	 */
	protected void showAlert(String msg) {
		String title = getResources().getString(android.R.string.dialog_alert_title);
		showDialog(title, msg, null);
	}

	/**
	 * Packs title and msg into a Bundle and queues it to messageHandler rather than building the
	 * dialog here; a null listener falls back to defaultDialogListener.
	 */
	protected void showDialog(String title, String msg, DialogInterface.OnClickListener listener) {
		if (listener == null) {
			this.dialogListener = this.defaultDialogListener;
		} else {
			this.dialogListener = listener;
		}
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("title", title);
		bundle.putString("msg", msg);
		message.setData(bundle);
		this.messageHandler.sendMessage(message);
	}
	
	public void setCloseListener(CloseListener closeListener) {
		this.closeListener = closeListener;
	}

	public void setPwdClickListener(PasswordListener pwdListener) {
		this.pwdListener = pwdListener;
	}
}
