/*
 * Login input row that inflates layout_login_text_item into itself and wires up an icon, an edit
 * text and a clear button. The XML constructors read the custom attributes before init, because
 * init applies the hint, icon and password flag. The Context-only constructor skips them, which
 * leaves a null hint, icon id 0 and ordinary text input. getText and setText pass straight through
 * to the inner edit text.
 */
package com.midario.zztong.hp.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.midario.zztong.payment.R;

public class LoginTextItemView extends RelativeLayout {

	private Context context;
	EditText textEdit;
	private ImageView iconView;
	Button clearButton;
	private String hint;
	private int iconRes;
	private boolean isPassword = false;

	public LoginTextItemView(Context context) {
		super(context);
		this.context = context;
		init();
	}

	public LoginTextItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		setCustomAttributes(attrs);
		init();
	}

	public LoginTextItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		setCustomAttributes(attrs);
		init();
	}

	private void init() {
		LayoutInflater.from(context).inflate(R.layout.layout_login_text_item, this);
		textEdit = (EditText) findViewById(R.id.login_text_et);
		textEdit.setHint(hint);
		// Password input masks typed characters; otherwise the layout's own input type stays.
		if (isPassword)
			textEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		iconView = (ImageView) findViewById(R.id.login_icon_iv);
		iconView.setImageResource(iconRes);
		clearButton = (Button) findViewById(R.id.clear_btn);
		// The clear button starts hidden; text changes go to a LoginTextWatcher that receives this
		// row.
		clearButton.setVisibility(View.INVISIBLE);
		LoginTextWatcher textWatcher = new LoginTextWatcher(this);
		textEdit.addTextChangedListener(textWatcher);

		LoginClearListener clearListener = new LoginClearListener(this);
		clearButton.setOnClickListener(clearListener);
	}

	private void setCustomAttributes(AttributeSet attrs) {
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoginTextItemView);
		hint = a.getString(R.styleable.LoginTextItemView_login_text);
		// Falls back to -1 when the attribute is absent, and init passes that value straight to
		// setImageResource.
		iconRes = a.getResourceId(R.styleable.LoginTextItemView_login_icon, -1);
		isPassword = a.getBoolean(R.styleable.LoginTextItemView_login_b_password, false);
	}

	public Editable getText() {
		return textEdit.getText();
	}

	public void setText(CharSequence str) {
		textEdit.setText(str);
	}

}
