/*
 * Serves as the base for the app's tab pages hosted in MainActivity. The createFragment factory
 * maps a tab tag to a concrete fragment. onCreate stores the host activity and the display size,
 * and must run before anything that touches activity or context. Subclasses fill itemMap and
 * override hooks such as getTitle, handleRequestResponse, onUploadAction and onSpecialAction,
 * while onItemSelected routes menu selections by key and upload status. Messages sent to handler
 * come back through onHandleMessage.
 */
package com.midario.framework.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.midario.framework.swiper.TransType;
import com.midario.framework.util.ScreenMetrics;
import com.midario.zztong.payment.MainActivity;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.ShowHtml;
import com.midario.zztong.payment.ZZTApplication;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuConfig;
import com.midario.zztong.hp.model.MenuItem;

import java.util.Hashtable;
import java.util.Map;

@SuppressLint("NewApi")
public class BaseFragment extends Fragment {
	/**
	 * Both are set in onCreate from getActivity(); activity is the same object cast to
	 * MainActivity, so the host has to be a MainActivity.
	 */
	protected Context context;
	protected MainActivity activity;
	protected FragmentManager fragmentManager = null;
	protected FragmentTransaction fragmentTransaction = null;

	/**
	 * Starting value only; onCreate replaces it with the display width in pixels, and
	 * HomeGridAdapter makes each cell a third of it.
	 */
	protected int contentWidth = 80;

	public int screenWidth;
	public int screenHeight = 1920;
	/**
	 * Created with the fragment and bound to the looper of the constructing thread; each message's
	 * what code is forwarded to onHandleMessage.
	 */
	public Handler handler = new BaseFragmentHandler(this);

	/**
	 * Picks the fragment by exact match against four tag strings; a null or unknown tag yields
	 * null, so callers must check the result.
	 */
	public static BaseFragment createFragment(final Context context,
			final String fragTag) {
		BaseFragment frag = null;

		if (TextUtils.equals(fragTag, "\u9996\u9875")) {
			frag = new HomeFragment();
		} else if (TextUtils.equals(fragTag, "\u6536\u6b3e")) {
			frag = new ReceivablesFragment();
		} else if (TextUtils.equals(fragTag, "\u5fae\u670d\u52a1")) {
			frag = new ServiceFragment();
		} else if (TextUtils.equals(fragTag, "\u6211\u7684")) {
			frag = new MineFragment();
		}

		return frag;
	}

	/**
	 * Hook that BaseFragment's onCreateView calls with the host activity; it does nothing here.
	 */
	public void onMainActivityReady(final MainActivity aActivity) {
	}

	/**
	 * The default title is the same string as the first tag that createFragment accepts, and
	 * HomeFragment returns it too.
	 */
	public String getTitle() {
		return "\u9996\u9875";
	}

	public void onHandleMessage(final int what) {
	}

	protected GridView gridView = null;
	protected HomeGridAdapter adapter;
	protected ViewGroup rootView = null;

	/**
	 * Lookup from menu key to MenuConfig; it is null here and must be filled by a subclass
	 * (HomeFragment does so in onCreate) before onItemSelected or the grid adapter reads it.
	 */
	protected Map<String, MenuConfig> itemMap = null;

	/**
	 * Disabled items switch the host to tab index 2. Hidden items go to openItem with checkGPS
	 * false, and the keys at MENU_KEYS[1] and [2] go there with true. Any other key is matched in
	 * order to a ShowHtml page, an upload-gated action, a status-gated page, or a plain start of
	 * item.targetClass.
	 */
	protected void onItemSelected(final String key) {
		MenuConfig item = itemMap.get(key);

		if (item.enabled) {
			if (item.hidden) {
				openItem(item, false);
			} else if (!item.key
					.equalsIgnoreCase(MenuConfig.MENU_KEYS[1])
					&& !item.key
							.equalsIgnoreCase(MenuConfig.MENU_KEYS[2])) {
				// Keys 4, 5 and 13 each open ShowHtml with a string resource as the title and a
				// ZZTConfig URL.
				if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[4]))
					startShowHtml(activity.getString(R.string.phone_charge), ZZTConfig.noticeUrl);
				else if(key.equalsIgnoreCase(MenuConfig.MENU_KEYS[5]))
					startShowHtml(activity.getString(R.string.game_charge), ZZTConfig.uploadUrl);
				else if(key.equalsIgnoreCase(MenuConfig.MENU_KEYS[13]))
					startShowHtml(activity.getString(R.string.qb_charge), ZZTConfig.reportUrl);
				else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[9])) {
					// MENU_KEYS[9] runs onUploadAction only when the upload status is not
					// NOUPLOAD, CHECKING or FAIL; otherwise it shows an alert and returns.
					if (AccountManager.getStatus() == UploadStatus.NOUPLOAD
							|| AccountManager.getStatus() == UploadStatus.CHECKING
							|| AccountManager.getStatus() == UploadStatus.FAIL) {
						activity.showSimpleAlert(activity,
								getString(R.string.tip),
								getString(R.string.toast_need_upload));
						return;
					}

					onUploadAction();
				} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[11])) {
					onSpecialAction();
				} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[7])
						&& AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
					// Reached for MENU_KEYS[7] only while the status is NOUPLOAD; under any other
					// status, key 7 (like key 8) falls through to the plain activity start below.
					openDefaultPage();
				} else if (key.equalsIgnoreCase(MenuConfig.MENU_KEYS[8])
						&& AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
					showUploadRequiredDialog();
				} else {
					// general menu action
					Intent intent = new Intent(activity, item.targetClass);
					activity.startActivity(intent);
				}
			} else {
				openItem(item, true);
			}
		} else {
			// Disabled items open nothing and instead switch the host to the fragment at index 2.
			activity.selectFragment(2);
		}

	}

	/**
	 * Defers the start to the host's executeWithCallback with SUPER_TRANS; StartActivityRunnable
	 * then builds the intent that carries act as the byte extra action.
	 */
	private void launchActivityWithAction(final byte act,
			final Class<?> targetClass) {
		activity.executeWithCallback(TransType.SUPER_TRANS, false,
				new StartActivityRunnable(this, targetClass, act));
	}

	/**
	 * The action code is 15 for MENU_KEYS[1] and 16 otherwise. Nothing further happens here unless
	 * checkGpsEnabled(true) passes. A status other than SUCCESS shows the upload dialog, and on
	 * SUCCESS checkGPS true starts at once while false goes through launchActivityWithAction.
	 */
	private void openItem(final MenuConfig item, final boolean checkGPS) {
		int act = 16;

		if (item.key.equalsIgnoreCase(MenuConfig.MENU_KEYS[1])) {
			act = 15;
		}

		if (activity.checkGpsEnabled(true)) {
			if (UploadStatus.SUCCESS == AccountManager.getStatus()) {
				if (checkGPS) {
					Intent intent = new Intent(activity, item.targetClass);
					// Stored as a byte extra, the same type StartActivityRunnable uses, so the
					// receiver gets one type on either path.
					intent.putExtra("action", (byte) act);
					startActivity(intent);
				} else {
					launchActivityWithAction((byte) act, item.targetClass);
				}
			} // -> check upload status
			else {
				showUploadRequiredDialog();
			}
		}
	}

	/**
	 * Puts the title and URL under the same two extra keys that HomeFragment's banner clicks use.
	 */
	protected void startShowHtml(final String title, final String html){
		final Intent intent_ComTrans = new Intent(activity, ShowHtml.class);
		intent_ComTrans.putExtra("ShowHtml_Title_Key", title);
		intent_ComTrans.putExtra("ShowHtml_Html_Path_Key", html);
		activity.startActivity(intent_ComTrans);
	}
	
	/**
	 * Returns true while context is still null; subclasses treat true as handled and stop,
	 * otherwise they process the response themselves.
	 */
	public boolean handleRequestResponse(final String key,
			final Hashtable<String, Object> data,
			final boolean wrongCredential,
			final DialogInterface.OnClickListener listener, final boolean showLogin) {
		return isContextMissing();
	}

	/**
	 * Falls back to the application context when onCreate has not set one, then returns null;
	 * subclasses call it first and build their own MenuItem.
	 */
	public MenuItem createPageInfo() {
		if (isContextMissing()) {
			context = ZZTApplication.getApplicationInstance()
					.getApplicationContext();
		}

		return null;
	}

	public void onStatusChange(final String transStatus) {
	}

	public boolean isContextMissing() {
		return context == null;
	}

	public boolean isGridPadded() {
		return false;
	}

	public boolean hasNotice() {
		return false;
	}

	public int getItemLayoutId() {
		return R.layout.fragment_home_item;
	}

	/**
	 * Starts the base-info intent only when the host's version check returns true.
	 */
	public void openDefaultPage() {
		if (activity.checkVersionIfNeeded(activity, true))
			startActivity(activity.createBaseInfoIntent());
	}

	public void showUploadRequiredDialog() {
		activity.showSimpleAlert(activity, getString(R.string.tip),
				getString(R.string.toast_need_upload));
	}

	protected void onUploadAction() {
	}

	protected void onSpecialAction() {
	}

	public void onPageVisible() {
	}

	public void onPageHidden() {
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		Logger.debug("BaseFragment", "onActivityCreated...");
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Logger.debug("BaseFragment", "onAttach...");
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug("BaseFragment", "onCreate...");
		// Set first so that later hooks and isContextMissing see the host; the cast fails if the
		// host is not a MainActivity.
		context = getActivity();
		activity = ((MainActivity) context);

		// Display width in pixels; for example, 1080 gives 360-pixel square grid cells in
		// HomeGridAdapter.
		contentWidth = getActivity().getResources().getDisplayMetrics().widthPixels;
		Logger.info("TAG", "TAG ContactsFragment onCreate newWidth" + contentWidth);
		
		ScreenMetrics.init(activity);
		screenWidth = activity.getResources().getDisplayMetrics().widthPixels;
		screenHeight = activity.getResources().getDisplayMetrics().heightPixels;

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Logger.debug("BaseFragment", "onCreateView...");
		// Subclasses that override onCreateView without calling super skip this hook.
		onMainActivityReady((MainActivity) context);
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	
}
