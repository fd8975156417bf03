/*
 * Inserts a space after every fourth character of an HPBankCardEditView's text on each user edit
 * and puts the cursor back. Because setText re-enters onTextChanged, the view's hasChanged flag
 * alternates: a user edit sets it and reformats, and the re-entrant call clears it and returns.
 */
package com.midario.zztong.hp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class BankCardViewWatcher implements TextWatcher {

	final HPBankCardEditView view;

	BankCardViewWatcher(HPBankCardEditView editView) {
		this.view = editView;
	}

	public int getCursorPosition(EditText editView) {
		return editView.getSelectionStart();
	}

	@Override
	public void afterTextChanged(Editable edt) {
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
            int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        //若修改过内容，则恢复分割符相关参数，避免重复添加分割符
        if (view.hasChanged) {
            view.hasChanged = false;
        } else {
            //未修改过，表示用户输入了数据，则添加分隔符
            view.hasChanged = true;
            view.lastText = "";
            // Existing spaces are stripped first so the grouping is recomputed from scratch after
            // an insert or delete in the middle.
            String tempStr =  s.toString().replace(" ", "");
            int end = 4;
            int index = 0;
            while(index+end<tempStr.length()){

            	view.lastText +=tempStr.substring(index,index+end) + " ";
            	index+=end;
            }

            view.lastText+=tempStr.substring(index,tempStr.length());
            // Read before setText, so this is the cursor as the user left it, with the old spaces
            // counted.
            int position = getCursorPosition(view);
            view.setText(view.lastText);
            /*
             * 若使用插入的部分在原有数据库中间部分删除或插入数据，进行特殊setSelection处理
             * before：有内容 删除 用户删除了edit中的内容 0：无内容 插入 用户输入了edit内容
             * before指的是本次修改之前，edit中有无内容
             */
            try {
                // A cursor beyond the new text falls back to its end; any exception thrown by
                // setSelection is caught and ignored.
                if (position % 5 == 0 && before == 0) {
                    if (position + 1 <= view.lastText.length()) {
                        view.setSelection(position + 1);
                    } else {
                        view.setSelection(view.lastText.length());
                    }
                } else if (before == 1 && position < view.lastText.length()) {
                    view.setSelection(position);
                } else if (before == 0 && position < view.lastText.length()) {
                    view.setSelection(position);
                } else {
                    view.setSelection(view.lastText.length());
                }
            } catch (Exception e) {
            }
        }
    }

}
