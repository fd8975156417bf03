/*
 * Screen for setting a gesture password: it shows a number grid and a prompt, caps the
 * GestureLockView with limitNum, and sends each finished gesture to a GestureLockCallback. That
 * callback and the close, help and finish listeners are each given this activity, so they can
 * reach its package-private fields and end the screen through setSaveResult or setOkResult.
 * initViews must run before initAnimation, because initAnimation registers the finish listener on
 * gestureLockView.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.GridView;
import android.widget.TextView;

import com.midario.zztong.hp.adapter.NumberGridAdapter;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.GestureLockView;

// 手势密码设置界面
public class SetGestureLockActivity extends ZZTong{
	private GridView gridView;//九宫格控件
 	boolean flag;//从初始化密码到重复确认密码的标记
	TextView tipText;//中间的提示文字
	GestureLockView gestureLockView;//手势绘制控件
	NumberGridAdapter lockAdapter;//为gridview显示做的适配器
	TranslateAnimation shakeAnimation;//对提示文字做的震动动画
	/**
	 * Passed to GestureLockView.setLimitNum in initViews, so a change here must be made before
	 * onCreate runs.
	 */
	int limitNum = 5;
	private TextView drumpsetText;

	private void initViews(){
		drumpsetText = (TextView)findViewById(R.id.txt_setguestrue_drumpset);
		drumpsetText.setOnClickListener(this);
		String action = getIntent().getAction();
		// The skip text is made visible only when the launching action is exactly from_reg_result;
		// otherwise it keeps the visibility from the layout.
		if(!TextUtils.isEmpty(action) && action.contentEquals("from_reg_result")){
			drumpsetText.setVisibility(View.VISIBLE);
		}
		// A view keeps one click listener, so this replaces the activity set just above and taps
		// go to SetGestureLockCloseListener.
		drumpsetText.setOnClickListener(new SetGestureLockCloseListener(this));
		gridView = (GridView) findViewById(R.id.gv_lock);
		lockAdapter = new NumberGridAdapter(this);
		gridView.setAdapter(lockAdapter);

		tipText = (TextView) findViewById(R.id.gv_textview);
		tipText.setText("请绘制手势密码");
		tipText.setVisibility(View.VISIBLE);

		gestureLockView = (GestureLockView) findViewById(R.id.gestureLockView);
		gestureLockView.setLimitNum(limitNum);
	}

	private void initAnimation(){
		// 文字震动动画
		shakeAnimation = new TranslateAnimation(-20, 20, 0, 0);
		// Moves the text from -20 to +20 pixels across in 50 ms, three passes in all with repeat
		// count 2, reversing each pass to give a short shake.
		shakeAnimation.setDuration(50);
		shakeAnimation.setRepeatCount(2);
		shakeAnimation.setRepeatMode(Animation.REVERSE);
		gestureLockView.setOnGestureFinishListener(new GestureLockCallback(this));
	}

	@Override protected boolean hasTitleBar() {
		return true;
	}
	
	@Override public MenuItem getTitleBarMenu() {
		TextView help = new TextView(this);
		help.setBackgroundResource(R.drawable.help_question);
		help.setOnClickListener(new SetGestureLockHelpListener(this));
		
		return new MenuItem(getString(R.string.txt_titile_setguestrue),
				true, new SetGestureLockFinishListener(this), help, true);
	}
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The content view is set before super.onCreate, so the views already exist when the base
		// class sets itself up.
		setContentView(R.layout.activity_set_gesturelock);
		super.onCreate(savedInstanceState);
		initViews();
		initAnimation();
	}

	@Override public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the screen can only be left through the drawn gesture or the
		// title-bar and skip actions.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	final void setSaveResult() { 
		Intent intent = new Intent();
		intent.putExtra("TAG_SAVE_GUESTRUE", true);
		// Result code 0 is RESULT_CANCELED, so the caller sees a cancel together with
		// TAG_SAVE_GUESTRUE set to true in the extras.
		setResult(0, intent);
	}

	final void setOkResult() {
		// Success is reported with no data Intent.
		setResult(RESULT_OK, null);
	}
}
