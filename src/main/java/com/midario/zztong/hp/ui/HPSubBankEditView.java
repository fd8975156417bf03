/*
 * Read-only field that opens a searchable dialog listing bank branches to choose from. init makes
 * it non-focusable, sets a click listener and creates one BankAdapter that every dialog reuses.
 * showDialog builds the dialog, dismissDialog or the public dismiss close it, and setData passes
 * branch items to the adapter. The select listener is held here for the same-package listener
 * classes.
 */
package com.midario.zztong.hp.ui;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.midario.zztong.payment.R;
import com.midario.zztong.payment.ZZTong;
import com.midario.zztong.hp.adapter.BankAdapter;
import com.midario.zztong.hp.model.BankInfo;

import java.util.List;

/**
 * 
 * 开户支行
 * 
 */
public class HPSubBankEditView extends EditText {

	BankAdapter adapter = null;

	private View dialogView;
	private EditText searchEdit;
	private ListView bankList;
	AlertDialog dialog;
	private TextWatcher watcher;

	SubBankSelectListener listener;

	public HPSubBankEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HPSubBankEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HPSubBankEditView(Context context) {
		super(context);
		init();
	}

	final void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.public_opening_bank_hint);
		builder.setView(createDialogView());
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Nulls the dialog even if dismiss throws, so a later showDialog builds a new one and a second
	 * call finds nothing to close.
	 */
	final void dismissDialog() {
		try {
			if (dialog != null) {
				dialog.dismiss();
				dialog = null;
			}
		} catch (Exception e) {
			e.printStackTrace();
			dialog = null;
		}
	}

	/**
	 * Inflated afresh per dialog; the list is half of ZZTong.screenHeight tall, and the shared
	 * adapter is bound and then has clear called on it each time.
	 */
	private View createDialogView() {
		dialogView = inflate(getContext(), R.layout.pop_subbank_dialog, null);
		searchEdit = (EditText) dialogView.findViewById(R.id.et_subbank);
		searchEdit.addTextChangedListener(watcher);
		bankList = (ListView) dialogView.findViewById(R.id.sub_bank_list);
		bankList.getLayoutParams().height = ZZTong.screenHeight / 2;
		bankList.setDivider(getResources().getDrawable(R.color.bank_list_view_divider));
		bankList.setDividerHeight(1);
		bankList.setAdapter(adapter);
		bankList.setOnItemClickListener(new SubBankItemClickListener(this));
		adapter.clear();
		return dialogView;
	}

	public void dismiss() {
		dismissDialog();
	}

	public synchronized void setData(List<BankInfo> bankInfos) {
		adapter.setBanks(bankInfos);
	}

	/**
	 * Keeps the watcher for the dialog's search box instead of attaching it to this field; set it
	 * before showDialog, because createDialogView reads it only then.
	 */
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		this.watcher = watcher;
	}

	public void init() {
		setFocusable(false);
		this.setOnClickListener(new SubBankClickListener(this));
		adapter = new BankAdapter(getContext());
	}

	public void setLisenter(SubBankSelectListener listener) {
		this.listener = listener;
	}
}
