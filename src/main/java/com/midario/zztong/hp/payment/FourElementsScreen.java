/*
 * Collects a cardholder's name, ID number and mobile number in an inflated form and validates them
 * when the save button is pressed. The view registers itself as the save button's listener and
 * overrides setOnClickListener to store the caller's listener instead. The caller therefore hears
 * the click only after all three checks pass. Checks run in the order name, ID, mobile, and the
 * first failure shows a toast and stops. bankNoView and amountView are public for the caller to
 * fill.
 */
package com.midario.zztong.hp.payment;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.payment.R;

import java.text.ParseException;

public class FourElementsScreen extends LinearLayout implements OnClickListener{
	private LinearLayout layout;
	private Button saveButton;
	public TextView bankNoView;
	public TextView amountView;
	private EditText nameEdit;
	private EditText idNoEdit;
	private EditText mobileEdit;
	public String name;
	public String idNo;
	public String mobile;
	public String bankNo;
	private OnClickListener clickListener;
	
	public FourElementsScreen(Context context, AttributeSet attrs) {
		super(context, attrs);
		layout = ((LinearLayout) inflate(getContext(), R.layout.layout_four_element_screen, null));
		saveButton =(Button) layout.findViewById(R.id.four_element_save_btn);
		bankNoView =(TextView) layout.findViewById(R.id.four_element_bank_no_tv);
		amountView =(TextView) layout.findViewById(R.id.four_element_amount_tv);
		nameEdit =(EditText) layout.findViewById(R.id.four_element_name_et);
		idNoEdit =(EditText) layout.findViewById(R.id.four_element_id_no_et);
		mobileEdit =(EditText) layout.findViewById(R.id.four_element_mobile_no_et);
		saveButton.setOnClickListener(this);
		addView(layout);
	}

	@Override
	public void onClick(View v) {
		// The text is copied into the public fields on every press, even when validation then
		// fails.
		if(v.getId() ==R.id.four_element_save_btn){
			name = nameEdit.getText().toString();
			idNo = idNoEdit.getText().toString();
			mobile = mobileEdit.getText().toString();
			if(TextUtils.isEmpty(name.trim()) || !AmountFormatter.isValidName(name)){
				Toast.makeText(getContext(), R.string.four_element_name_tip, Toast.LENGTH_SHORT).show();
			}else{
				try {
					// a non-null result means the ID number is invalid
					if (AmountFormatter.checkIdNo(idNo, true) != null) {
						Toast.makeText(getContext(), R.string.four_element_id_no_tip, Toast.LENGTH_SHORT).show();
						return;
					}
				} catch (ParseException e) {
					e.printStackTrace();
					Toast.makeText(getContext(), R.string.four_element_id_no_tip, Toast.LENGTH_SHORT).show();
					return;
				}
				if(!AmountFormatter.isValidMobile(mobile)){
					Toast.makeText(getContext(), R.string.four_element_mobile_no_tip, Toast.LENGTH_SHORT).show();
				}else if (clickListener != null) {
					clickListener.onClick(v);
				}
			}
		}
	}
	
	@Override
	public void setOnClickListener(OnClickListener l) {
		clickListener = l;
	}
}
