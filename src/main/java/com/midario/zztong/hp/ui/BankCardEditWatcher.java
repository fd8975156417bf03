/*
 * Reformats an HPBankCardEdit's text into groups of four separated by spaces as the user types,
 * then restores the cursor. The edit's hasChanged flag is shared with this watcher so the
 * re-entrant call fired by setText is recognised and skipped.
 */
package com.midario.zztong.hp.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

class BankCardEditWatcher implements TextWatcher {

	final HPBankCardEdit edit;

	BankCardEditWatcher(HPBankCardEdit editView) {
		this.edit = editView;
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
		if (edit.hasChanged) {
			edit.hasChanged = false;
		} else {
			//未修改过，表示用户输入了数据，则添加分隔符
			edit.hasChanged = true;
			edit.lastText = "";
			String tempStr =  s.toString().replace(" ", "");
			int end = 4;
			int index = 0;
			// Example: 123456789 becomes 1234 5678 9; eight characters give 1234 5678 with no
			// trailing space, since the loop stops when exactly four remain.
			while(index+end<tempStr.length()){

				edit.lastText +=tempStr.substring(index,index+end) + " ";
				index+=end;
			}

			edit.lastText+=tempStr.substring(index,tempStr.length());
			int position = getCursorPosition(edit);
			edit.setText(edit.lastText);
			/*
			 * 若使用插入的部分在原有数据库中间部分删除或插入数据，进行特殊setSelection处理
			 * before：有内容 删除 用户删除了edit中的内容 0：无内容 插入 用户输入了edit内容
			 * before指的是本次修改之前，edit中有无内容
			 */
			try {
				// Typing 5 after 1234 leaves the cursor at 5 and the text 1234 5, so the cursor
				// moves to 6 to step past the new space.
				if (position % 5 == 0 && before == 0) {
					if (position + 1 <= edit.lastText.length()) {
						edit.setSelection(position + 1);
					} else {
						edit.setSelection(edit.lastText.length());
					}
				} else if (before == 1 && position < edit.lastText.length()) {
					edit.setSelection(position);
				} else if (before == 0 && position < edit.lastText.length()) {
					edit.setSelection(position);
				} else {
					edit.setSelection(edit.lastText.length());
				}
			} catch (Exception e) {
			}
		}
	}

}
