/*
 * Hosts the main tabbed screen: a bottom RadioGroup picks one of four fragments, identified by
 * string tags and shown in R.id.fragment_content. Tab changes go through selectFragment, which
 * maps flags 1, 2, 4 and 8 to tags; beginSwitch then opens a transaction and switchFragment
 * detaches the current fragment, adds or reattaches the new one and commits. The static
 * currFragTag records the shown tag; onStop clears it and onRestart restores it. onCreate starts
 * CoreService, posts a zztMerchantCollect.do report and applies the launching intent.
 * handleResponse passes most replies to the base class and the rest to the current fragment.
 */
package com.midario.zztong.payment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.midario.framework.AppConfig;
import com.midario.framework.CoreService;
import com.midario.framework.ResponseParser;
import com.midario.framework.fragment.BaseFragment;
import com.midario.framework.swiper.SwiperFactory;
import com.midario.framework.swiper.SwiperType;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.ui.DialogHelper;

import java.util.Hashtable;

import lua.table.data.model.DataMap;

@SuppressLint("NewApi")
public class MainActivity extends ZZTong implements RadioGroup.OnCheckedChangeListener {

	// Log的Tag
	private static final String TAG = "TAG";
	private FragmentManager fragmentManager = null;
	/**
	 * The open transaction shared by the fragment helpers; commitFragment and removeMyFragment set
	 * it back to null after committing.
	 */
	private FragmentTransaction fragmentTransaction = null;
	/** 当前Fragment的Tag标识 */
	public static String currFragTag = "";
	/**
	 * Fragment last switched to; it receives unhandled replies, dialog button events and results
	 * for request 2048.
	 */
	BaseFragment currentFragment = null;
	/** 是否初始化 */
	public boolean initialized = false;
	private RadioGroup tabGroup;
	private RadioButton collectTab;
	private RadioButton homeTab;
	public static boolean pendingIntentFlag = false;
	View mainRound;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, so it already exists when the base class's
		// onCreate runs.
		setContentView(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		Logger.info("FDL", "------onCreate--------");
		SwiperFactory.selectDevice(this, SwiperType.NFCSwiper);

		Intent intent = this.getIntent();

		isMainScreen = true;

		this.initTabViews();
		fragmentManager = this.getFragmentManager();
		// Must follow initTabViews and the fragmentManager lookup, because it checks homeTab and
		// uses the manager.
		this.setDefaultFragment(1);

		((ZZTApplication) this.getApplication()).setCurrentActivity(this);

        this.startService(new Intent(this, CoreService.class));
        if (null != intent && intent.getBooleanExtra("isComposeIntent", false)) {
            this.startActivity(this.createBaseInfoIntent());
        }

        // Set before handleIntent, so a fragmentFlag extra on the launching intent does not remove
        // the flag-8 fragment.
        initialized = true;
        
        this.collectMerchantInfo();
        
		handleIntent(intent);
	}

	/**
	 * 添加或者显示fragment ,默认使用动画
	 * 
	 * @param containerViewId
	 *            ： 找到fragment的id编号
	 * @param fragment
	 *            ：
	 * @param fragTag
	 *            fragment对应的标签
	 */
	private void addOrAttachFragment(int containerViewId, Fragment fragment,
			String fragTag) {
		// A detached fragment is reattached and one never added is added under its tag; an
		// attached fragment needs no change, so the transaction can stay empty.
		if (fragment != null) {
			if (fragment.isDetached()) {
				beginTransactionIfNeeded();
				fragmentTransaction.attach(fragment);
			} else if (!fragment.isAdded()) {// 尚未加入activity时添加到容器
				beginTransactionIfNeeded();
				fragmentTransaction.add(containerViewId, fragment, fragTag);
			}
		}
	}

	/**
	 * 不显示这个fragment
	 * 
	 * @param fragment
	 */
	private void detachFragment(Fragment fragment) {
		// Only a fragment not yet detached is detached, so a repeated call adds nothing to the
		// transaction.
		if (fragment != null && !fragment.isDetached()) {// 没有删除
			beginTransactionIfNeeded();
			fragmentTransaction.detach(fragment);
		}
	}

	/**
	 * 设置默认加载的Fragment
	 * 
	 * @param flag
	 */
	private void setDefaultFragment(int flag) {

		Log.i(TAG, "setDefaultFirstFragment enter... currFragTag = "
				+ currFragTag);

		// 设置默认展示的Tab页
		selectFragment(flag);

		homeTab.setChecked(true);
		Log.i(TAG, "setDefaultFirstFragment exit...");
	}

	/**
	 * A missing or empty transaction is not committed, and then currFragTag and the title stay
	 * unchanged.
	 */
	private void commitFragment(String fragTag) {
		if (fragmentTransaction != null && !fragmentTransaction.isEmpty()) {
			fragmentTransaction.commit();
			currFragTag = fragTag;
			fragmentTransaction = null;
			updateTitle();
		}
	}

	private Fragment findOrCreateFragment(String fragTag) {
		// The manager is searched by tag first, and a new fragment is created only when none is
		// registered, so detaching the current tag acts on the live instance.
		Fragment fragment = fragmentManager.findFragmentByTag(fragTag);
		if (fragment == null) {
			fragment = BaseFragment
					.createFragment(getApplicationContext(), fragTag);
		}
		return fragment;
	}

	private void switchFragment(String fragTag) {
		// No-op when the tag is already current. Example: from the flag-1 tag to the flag-2 tag,
		// the flag-1 fragment is detached, the flag-2 fragment is added or reattached, and both
		// happen in one commit.
		if (!TextUtils.equals(fragTag, currFragTag)) {
			if (currFragTag != null && !currFragTag.equals("")) {
				// 判断当前是否包含该FragmentTag
				Log.e("TAG", "currFragTag is not null");
				detachFragment(findOrCreateFragment(currFragTag));
			}
			Log.e("TAG", "currFragTag attachFragment");
			
			currentFragment = (BaseFragment) findOrCreateFragment(fragTag);
			addOrAttachFragment(R.id.fragment_content, currentFragment, fragTag);
			commitFragment(fragTag);
		}
	}

	private void collectMerchantInfo() {
		Hashtable<String, String> values = new Hashtable<String, String>();
		values.put("platform", "Android");
		values.put("tudid", AppConfig.getInstance().getTudid());
		values.put("channel", ZZTConfig.appKey);
		values.put("clientChannel", ZZTConfig.seedText);
		values.put("clientVersion", AppConfig.version);
		
		// The reply comes back under zztMerchantCollect.do, which handleResponse keeps from the
		// base handler.
		super.postRequest(this, "zztMerchantCollect.do", values);
	}

	private void removeMyFragment() {
		// Opens its own transaction and commits the removal of the flag-8 fragment at once, then
		// calls showCollectFragment.
		fragmentTransaction = fragmentManager.beginTransaction();
		if (null != fragmentTransaction) {
			fragmentTransaction.remove(findOrCreateFragment("我的"));
			fragmentTransaction.commit();
			fragmentTransaction = null;
		}
		showCollectFragment();
	}
	
	private void initTabViews() {
		mainRound = this.findViewById(R.id.main_round);
		tabGroup = (RadioGroup) this.findViewById(R.id.bottom_layout);
		homeTab = (RadioButton) this.findViewById(R.id.tab_main_home);
		collectTab = (RadioButton) this.findViewById(R.id.tab_main_shoukuan);
		
		tabGroup.setOnCheckedChangeListener(this);
		this.adjustActionBarHeight2();
	}
	
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		// Tab ids map to flags 1, 2, 4 and 8; an unknown id falls back to 1.
		if (checkedId == R.id.tab_main_home) {
			this.selectFragment(1);
		}else if(checkedId == R.id.tab_main_shoukuan){
			this.selectFragment(2);
		}else if(checkedId == R.id.tab_main_service){
			this.selectFragment(4);
		}else if(checkedId == R.id.tab_main_my){
			this.selectFragment(8);
		}else{
			this.selectFragment(1);
		}
	}
	
	private void updateTitle() {
		if (currentFragment != null) {
			titleBar.setPageInfo(currentFragment.createPageInfo());
		}
	}

	/**
	 * Fragment跳转动画由此函数控制
	 */
	private FragmentTransaction beginTransactionIfNeeded() {
		// A fade transaction is created only when none is open; beginSwitch opens a plain one
		// beforehand, so switches made through it carry no fade.
		if (fragmentTransaction == null) {
			fragmentTransaction = fragmentManager.beginTransaction();
			fragmentTransaction
					.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
		}
		return fragmentTransaction;
	}

	/**
	 * Checks the tab matching the flag-2 or flag-1 tag, which fires onCheckedChanged and switches
	 * the fragment; other strings change nothing, and 1 is returned in every case.
	 */
	public int mapErrorMessage(String flag) {
		if (!TextUtils.isEmpty(flag)) {
			if("收款".equals(flag)){
				collectTab.setChecked(true);
			}else if("首页".equals(flag)){
				homeTab.setChecked(true);
			}
		}
		Logger.info("FDL", "------getDefaultFragment------flag--" + 1);
		return 1;
	}

	/***
	 * 从首页跳转到其他页面
	 * 
	 * @param flag
	 */
	public void selectFragment(int flag) {
		// Flag 2 also checks collectTab; the other flags leave the tabs as they are, and an
		// unknown flag uses the home tag.
		String fragTag = "";
		switch (flag) {
		case 1:
			fragTag = "首页";
			break;
		case 2:
			fragTag = "收款";
			collectTab.setChecked(true);
			break;
		case 4:
			fragTag = "微服务";
			break;
		case 8:
			fragTag = "我的";
			break;

		default:
			fragTag = "首页";
			break;
		}

		beginSwitch(fragTag);

	}

	@Override
	public void dismissDialog(DialogInterface aDialog, String aButton) {
		super.dismissDialog(aDialog, aButton);
		// Forwards the button label to the current fragment after the base class has handled the
		// dialog.
		if (currentFragment != null) {
			currentFragment.onStatusChange(aButton);
		}
	}

	public void handleIntent(Intent intent) {
		// Only a non-empty fragmentFlag extra acts. When initialized is false, which holds after
		// any earlier handled flag, the flag-8 fragment is removed first; initialized is then
		// reset and the matching tab is checked.
		if (!TextUtils.isEmpty(intent.getStringExtra("fragmentFlag"))) {
			if (!initialized) {
				pendingIntentFlag = true;
				this.removeMyFragment();
			}
			initialized = false;
			this.mapErrorMessage(intent.getStringExtra("fragmentFlag"));

		} 
	}

	@Override
	public boolean handleResponse(String action, Hashtable<String, Object> result,
			boolean passedTmk) {
		this.dismissProgressDialog();
		boolean eventMark;
		// Four actions bypass the base handler; any other action also reaches the else branch when
		// the base handler returns false.
		if (!action.equals("zztAutoPaymentFinancingProduct.do")
				&& !action.equals("getUserNotices.do") && !action.equals("zztMerchantCollect.do") && !action.equals("getPhotoSwitch.do")
				&& super.handleResponse(action, result, passedTmk) ) {
			eventMark=true;
		} else {
			
			if("zztGFFundIndex.do".equals(action)){
				byte[] respData=(byte[]) result.get("respData");
				DataMap respMap=ResponseParser.parse(respData, reportFailure);
				Object respCode=respMap==null?null:respMap.get("responseCode");
				String errMessage=respMap==null?null:(String) respMap.get("errMessage");
				DataMap charts=respMap==null?null:(DataMap) respMap.get("charts");
				// The fund-index screen opens with the raw reply bytes only when the reply has no
				// errMessage and no responseCode but does have charts; otherwise a dialog shows
				// errMessage or a generic error.
				if(errMessage!=null || respCode!=null || charts==null){
					DialogHelper.showDialog(this, getString(R.string.tip), errMessage==null?getString(R.string.guangfa_system_error):errMessage, true);
				}else{
					Intent idx=new Intent(this,GfFoundIndex.class);
					idx.putExtra("indexData", respData);
					this.startActivity(idx);
				}
			}
			
			// With no current fragment the reply counts as handled; otherwise the fragment's
			// result is returned.
			if (currentFragment == null) {
				eventMark=true;
			}else{
				eventMark=currentFragment.handleRequestResponse(action, result, passedTmk, null, reportFailure);
			}
		}
		return eventMark;
	}

	public void beginSwitch(String tag) {
		// Opens a fresh transaction, replacing any uncommitted one, before switchFragment adds to
		// it.
		fragmentTransaction = fragmentManager.beginTransaction();
		switchFragment(tag);
	}

	/**
	 * 主动调用actionBarHeight函数，设置高度
	 */
	public void adjustActionBarHeight2() {
		TypedValue typedValue = new TypedValue();
		// Example: with a 56 dp action bar at density 2, the title bar becomes 112 px and the tab
		// bar (int)(112 * 1.2) = 134 px; if the theme lacks actionBarSize nothing changes.
		if (getTheme().resolveAttribute(android.R.attr.actionBarSize,
				typedValue, true)) {
			int actionBarHeight = TypedValue.complexToDimensionPixelSize(
					typedValue.data, getResources().getDisplayMetrics());
			Log.e(TAG, "TAG actionBarHeight" + actionBarHeight);
			
			ViewGroup.LayoutParams titleBarParams = titleBar.getLayoutParams();
			titleBarParams.height = actionBarHeight;
			titleBar.setLayoutParams(titleBarParams);
			
			ViewGroup.LayoutParams tabGroupParams = tabGroup.getLayoutParams();
			tabGroupParams.height = (int) (actionBarHeight * 1.2);
			tabGroup.setLayoutParams(tabGroupParams);
		}
	}

	protected boolean requiresLogin() {
		return true;
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.main, menu);
		return true;
	}

	public void showHomeFragment(){
		this.runOnUiThread(new MainRevealTask(this));
	}
	
	public void showCollectFragment(){
		this.runOnUiThread(new MainHideTask(this));
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		Log.i("result", "mainactivity--->onActivityResult,=requestCode"
				+ requestCode);
		// For request 2048, RESULT_OK passes the FileUrl extra, or null when it is absent, to the
		// current fragment; any other result is only logged.
		if (requestCode == 2048) {
			String status = null;
			if (resultCode == RESULT_OK) {
				if (data != null && data.getStringExtra("FileUrl") != null) {
					status = data.getStringExtra("FileUrl");
					Logger.debug("result",
							"FileUrl" + data.getStringExtra("FileUrl"));
				}
				currentFragment.onStatusChange(status);
				Logger.debug("result", "onActivityResult--保存成功 ");
			} else {
				Logger.debug("result", "onActivityResult--保存失败");
			}
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		Logger.info("CoreService", "onDestroy-----------MainActivity");
	}

	@Override
	protected void onStop() {
		super.onStop();
		// currFragTag is static and is cleared on stop; onRestart restores it from the current
		// fragment's tag, so the next switch compares against the fragment actually shown.
		currFragTag = "";
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		if (currentFragment != null && currentFragment.getTag() != null) {
			currFragTag = currentFragment.getTag();
		}
	}
	
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // 不保存实例状态
    }
    
	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// A new intent reaches handleIntent with initialized usually false, so a fragmentFlag
		// extra also removes the flag-8 fragment.
		if (intent != null) {
			handleIntent(intent);
		}
	}
}
