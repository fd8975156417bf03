/*
 * Read-only field that opens a searchable list dialog for choosing the province or area of a bank
 * account. init disables focus, attaches a click listener and creates the single adapter that
 * every dialog reuses. showDialog inflates pop_subbank_dialog, hooks the stored watcher to its
 * search box and binds its list to that adapter. dismissDialog closes the dialog, and setData
 * hands area items to the adapter.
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
import com.midario.zztong.hp.adapter.BankProvinceAdapter;
import com.midario.zztong.hp.model.AreaInfo;

import java.util.List;

/**
 * 
 * 银行开户地区
 * 
 */
public class HPBankAreaEditView extends EditText {

	BankProvinceAdapter adapter = null;

	private View dialogView;
	private EditText searchEdit;
	private ListView bankList;
	private AlertDialog dialog;
	private TextWatcher watcher;

	BankAreaSelectListener listener;

	public HPBankAreaEditView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	public HPBankAreaEditView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public HPBankAreaEditView(Context context) {
		super(context);
		init();
	}

	final void showDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setTitle(R.string.public_opening_bankProvince_hint);
		builder.setView(createDialogView());
		dialog = builder.create();
		dialog.show();
	}

	/**
	 * Clears the reference even when dismiss throws, so the next showDialog starts from a fresh
	 * dialog and repeated calls do nothing.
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
	 * Builds a new view on each call; the list is sized to half of ZZTong.screenHeight, and clear
	 * is called on the shared adapter after binding, each time the dialog opens.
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
		bankList.setOnItemClickListener(new BankAreaItemClickListener(this));
		adapter.clear();
		return dialogView;
	}

	public void init() {
		setFocusable(false);
		this.setOnClickListener(new BankAreaClickListener(this));
		adapter = new BankProvinceAdapter(getContext());
	}

	public synchronized void setData(List<AreaInfo> bankInfos) {
		adapter.setItems(bankInfos);
	}

	/**
	 * Stores the watcher instead of registering it on this field, so text changes are watched in
	 * the dialog's search box; it must be set before showDialog to take effect.
	 */
	@Override
	public void addTextChangedListener(TextWatcher watcher) {
		this.watcher = watcher;
	}

	public void setLisenter(BankAreaSelectListener listener) {
		this.listener = listener;
	}

}
