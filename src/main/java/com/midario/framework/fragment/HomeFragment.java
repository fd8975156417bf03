/*
 * Home tab that shows a menu grid of four fixed keys and a banner slider fed by a server request.
 * onCreate fills itemMap and itemKeys and posts the banner request. onCreateView inflates the
 * layout once, reuses it on later calls, and wires HomeGridAdapter and HomeItemClickListener to
 * the same key list. handleRequestResponse parses the banner reply (or builds one default banner
 * when parsing yields null) and adds an AdGalleryPopup to bannerContainer. Banner clicks return
 * through onPageSelected, which opens the banner's link in ShowHtml.
 */
package com.midario.framework.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.RelativeLayout;

import com.midario.framework.AppConfig;
import com.midario.framework.ResponseParser;
import com.midario.zztong.payment.MainActivity;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.ShowHtml;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.model.MenuConfig;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.NewsInfo;
import com.midario.zztong.hp.ui.AdGallery;
import com.midario.zztong.hp.ui.AdGalleryPopup;
import com.midario.zztong.hp.ui.OnPageSelectedListener;

import lua.table.data.model.DataMap;

import java.util.ArrayList;
import java.util.Hashtable;

public class HomeFragment extends BaseFragment implements
		OnPageSelectedListener {
	/**
	 * Grid order of menu keys, shared by the adapter and the click listener, so grid position n
	 * maps to itemKeys.get(n).
	 */
	ArrayList<String> itemKeys = null;
	
	protected RelativeLayout bannerContainer;

	private NewsInfo[] banners = null;
	private AdGalleryPopup bannerSlider = null;
	
	private AdGallery adGallery = null;

	/**
	 * Needs rootView already inflated; the adapter receives itemKeys by reference, so the adapter
	 * and the listener read the same list.
	 */
	private void initViews() {
		bannerContainer = (RelativeLayout) rootView.findViewById(R.id.banner_news_container);
		gridView = ((GridView) rootView.findViewById(R.id.homeGridView));
		adapter = new HomeGridAdapter(this, getActivity());
		gridView.setAdapter(adapter);
		adapter.setItems(itemKeys);
		gridView.setOnItemClickListener(new HomeItemClickListener(this));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The map must exist before the grid is drawn, because the adapter and onItemSelected look
		// up each key in it.
		itemMap = MenuConfig.buildMenuMap();
		itemKeys = new ArrayList<String>();
		
		// Four entries: keys 0, 4, 5 and 13; in onItemSelected, keys 4, 5 and 13 open ShowHtml
		// pages.
		itemKeys.add(MenuConfig.MENU_KEYS[0]);
		
		itemKeys.add(MenuConfig.MENU_KEYS[4]);
		
		itemKeys.add(MenuConfig.MENU_KEYS[5]);

		itemKeys.add(MenuConfig.MENU_KEYS[13]);
		// Sent from onCreate; it relies on activity, which super.onCreate sets, so the super call
		// must come first.
		requestBanners();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Reuses the view built on the first call; it is detached from its old parent because
		// Android rejects adding a view that already has one, and reuse keeps the grid and the
		// banner in place.
		if (rootView != null) {
			ViewGroup parent = (ViewGroup) rootView.getParent();
			if (parent != null) {
				parent.removeView(rootView);
			}
		} else {
			rootView = (ViewGroup) inflater.inflate(R.layout.fragment_home,
					container, false);

			initViews();
		}
		return rootView;
	}

	private void requestBanners() {
		Hashtable<String, String> reqData = new Hashtable<String, String>();
		reqData.put("clientChannel", ZZTConfig.seedText);
		reqData.put("channel", AppConfig.channel);
		reqData.put("showTab", "01");
		// This request name is the key that handleRequestResponse matches to recognise the reply.
		activity.postRequestWithFlag(activity, "getBannersByChannel.do",
				reqData, true);
	}

	@Override
	public boolean handleRequestResponse(final String key,
			final Hashtable<String, Object> data,
			final boolean wrongCredential,
			final DialogInterface.OnClickListener listener, final boolean showLogin) {
		// Stops early when the base reports that no context is set.
		if (super.handleRequestResponse(key, data, wrongCredential, listener,
				showLogin))
			return true;

		boolean responseHandled = false;

		if (key.equals("getBannersByChannel.do")) {
			// The raw bytes under respData are parsed; a null parse result falls to the else
			// branch, so the slider still gets one built-in entry.
			byte[] respData = (byte[]) data.get("respData");
			DataMap responseMap = ResponseParser.parse(respData, showLogin);

			if (responseMap != null) {
				// parse banner data
				String bannerItems = (String) responseMap.get("items");
				banners = NewsInfo.parseBanners(responseMap, bannerItems);
			}
			else{
				NewsInfo info = new NewsInfo();
				banners = new NewsInfo[1];
				info.setBannerImageUrl("http://www.banner-host.example/web/MPOSBanners/BannerResources/newversionintroduction.png");
				info.setBannerName("示例公司");
				info.setBannerLinkUrl("http://www.banner-host.example/web/MPOSBanners/LinkURLResources/newversionintroductiondetail.png");
				info.setBannerLinkType("1");
				banners[0] = info;
			}

			if (banners != null && banners.length > 0) {
				// Looping is enabled only with more than one banner; for example, one banner gives
				// false and three give true.
				boolean needInfinite = banners.length > 1;
				bannerSlider = new AdGalleryPopup(activity, banners, 5000L,
						needInfinite, screenWidth, screenHeight);

				bannerContainer.addView(bannerSlider.getRootView());

				adGallery = bannerSlider.getGallery();

				// Clicks on gallery pages come back to onPageSelected.
				adGallery.setAdOnItemClickListener(this);
			}
		}
		return responseHandled;
	}

	@Override
	public String getTitle() {
		return "\u9996\u9875";
	}

	@Override
	public MenuItem createPageInfo() {
		// Called for its context fallback; its null return is discarded.
		super.createPageInfo();
		MenuItem item = new MenuItem(getTitle());
		return item;
	}

	/**
	 * position indexes banners directly. Link types equal to STATUS_ENABLED or STATUS_DISABLED
	 * open the link URL in ShowHtml, titled with the banner name or an empty string when the name
	 * is null; other types open nothing. Any exception is printed.
	 */
	@Override
	public void onPageSelected(int position) {
		if (banners != null) {
			NewsInfo banner = banners[position];
			try {

				String bannerLinkType = banner.getBannerLinkType();
				if (NewsInfo.STATUS_ENABLED.equals(bannerLinkType)
						|| NewsInfo.STATUS_DISABLED.equals(bannerLinkType))
				{
					Intent intent = new Intent(getActivity(),
							ShowHtml.class);
					intent.putExtra("ShowHtml_Title_Key",
							banner.getBannerName() == null ? ""
									: banner.getBannerName());
					intent.putExtra("ShowHtml_Html_Path_Key",
							banner.getBannerLinkUrl());
					getActivity().startActivity(intent);
				} else if (NewsInfo.STATUS_PENDING
						.equals(bannerLinkType))
				{
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	@Override
	public void onResume() {
		super.onResume();
		Logger.info(HomeFragment.class.getSimpleName(), "TAG ContactsFragment onResume");
		// Records this tab as the host's current tag each time it resumes.
		MainActivity.currFragTag = "\u9996\u9875";
	}
	
	@Override
	public void onStop() {
		super.onStop();
		Logger.info("HomeFragment", "TAG ContactsFragment onStop");
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		Logger.info("HomeFragment", "TAG ContactsFragment onDestroy");
	}
	
	

}
