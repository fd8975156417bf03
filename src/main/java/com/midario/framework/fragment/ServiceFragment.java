/*
 * Shows a grid of service menu entries with a banner gallery above it. onCreate picks three menu
 * keys and requests the banners. onCreateView inflates the layout once and reuses it afterwards,
 * and initServiceGrid binds the grid to those keys. The banner reply builds the gallery, and this
 * fragment, registered as its page listener, opens a web page when a linked banner is chosen.
 */
package com.midario.framework.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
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

public class ServiceFragment extends BaseFragment implements OnPageSelectedListener {

    protected RelativeLayout bannerContainer;

    /**
     * Menu keys shown in the grid, in display order; package-visible so ServiceItemClickListener
     * can map a clicked position to a key.
     */
    ArrayList<String> serviceItems = null;

    /**
     * Banners from the last reply, or a single built-in banner when the reply can't be parsed;
     * onPageSelected indexes it by position.
     */
    private NewsInfo[] banners = null;

    private AdGalleryPopup bannerGallery = null;
    private AdGallery adGallery = null;
    
    /**
     * Reads views from rootView, so it has to run after inflation; the adapter gets the same list
     * that the click listener indexes, which keeps positions aligned.
     */
    private void initServiceGrid() {
        bannerContainer = (RelativeLayout)rootView.findViewById(R.id.banner_news_container);
        gridView = (GridView)rootView.findViewById(R.id.serviceGridView);
        adapter = new HomeGridAdapter(this, getActivity());

        gridView.setAdapter(adapter);
        adapter.setItems(serviceItems);
        gridView.setOnItemClickListener(new ServiceItemClickListener(this));
    }
    
    /**
     * Requests banners with showTab 02 for the current channels; the reply is handled in
     * handleRequestResponse.
     */
    private void requestBanners() {
        Hashtable<String, String> paramsMap = new Hashtable<String, String>();
        paramsMap.put("clientChannel", ZZTConfig.seedText);
        paramsMap.put("channel", AppConfig.channel);
        paramsMap.put("showTab", "02");

        activity.postRequestWithFlag(activity, "getBannersByChannel.do",
                paramsMap, true);

    }

    @Override
    public String getTitle() {
        return "微服务";
    }

    @Override
    public boolean handleRequestResponse(String action,
            Hashtable<String, Object> event, boolean success,
            DialogInterface.OnClickListener listener, boolean showPrgDlg) {
        
        if (!super.handleRequestResponse(action, event, success, listener,
                showPrgDlg)) {

            if (action.equals("getBannersByChannel.do")) {
                byte[] data = (byte[])event.get("respData");
                DataMap dataMap = ResponseParser.parse(data, showPrgDlg);
                // A reply that can't be parsed still produces one fixed banner, so in that case
                // the gallery is not left empty.
                if (dataMap == null) {
                    banners = new NewsInfo[1];
                    NewsInfo bann = new NewsInfo();
                    bann.setImageUrl("http://www.payapp.example/web/MPOSBanners/BannerResources/newversionintroduction.png");
                    bann.setBannerName("示例证券");
                    bann.setLinkUrl("http://www.payapp.example/web/MPOSBanners/LinkURLResources/newversionintroductiondetail.png");
                    bann.setBannerLinkType("1");
                    banners[0] = bann;
                } else {
                    String list = (String)dataMap.get("items");
                    banners = NewsInfo.parseBanners(dataMap, list);
                }

                // Builds the gallery only for a non-empty list, and the boolean argument is true
                // only when there is more than one banner; bannerContainer, set in
                // initServiceGrid, has to exist by this point.
                if (banners != null && banners.length > 0) {
                    bannerGallery = new AdGalleryPopup(getActivity(), banners,
                            5000, banners.length > 1, screenWidth, screenHeight);

                    bannerContainer.addView(bannerGallery.getRootView());
                    adGallery = bannerGallery.getGallery();
                    // Page selections come back to onPageSelected on this fragment.
                    adGallery.setAdOnItemClickListener(this);

                }
            }
        } else {
            return true;
        }

        return false;
    }

    @Override
    public com.midario.zztong.hp.model.MenuItem createPageInfo() {
        super.createPageInfo();

        return new MenuItem(getTitle());
    }

    @Override
    public void onPageSelected(int position) {
        Log.i("result", "position=" + position);
        if (banners != null) {
            NewsInfo banner = banners[position];
            Log.i("result", banner.toString());
            try {
                if (NewsInfo.STATUS_ENABLED.equals(banner.getBannerLinkType())
                        || NewsInfo.STATUS_DISABLED.equals(banner
                                .getBannerLinkType())) {
                    Intent web = new Intent(getActivity(), ShowHtml.class);
                    web.putExtra("ShowHtml_Title_Key",
                            banner.getBannerName() == null ? "" : banner
                                    .getBannerName());
                    web.putExtra("ShowHtml_Html_Path_Key",
                            banner.getLinkUrl());
                    getActivity().startActivity(web);
                    
                } else if (NewsInfo.STATUS_PENDING.equals(banner.getBannerLinkType())) {
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Log.i("result", "ads==null");
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemMap = MenuConfig.buildMenuMap();

        serviceItems = new ArrayList<String>();
        serviceItems.add(MenuConfig.MENU_KEYS[4]);
        serviceItems.add(MenuConfig.MENU_KEYS[5]);
        serviceItems.add(MenuConfig.MENU_KEYS[13]);

        requestBanners();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.info("ServiceFragment", "TAG ServiceFragment onCreateView");
        if (rootView != null) {
            ViewGroup parent = (ViewGroup)rootView.getParent();
            if (parent != null) {
                parent.removeView(rootView);
            }
        } else {
            rootView = (ViewGroup)inflater.inflate(
                    R.layout.fragment_service, container, false);
            initServiceGrid();
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("ServiceFragment", "TAG ServiceFragment onDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();
        Logger.info("ServiceFragment", "TAG ServiceFragment onResume");
        // Sets the tag to the same text that getTitle returns.
        MainActivity.currFragTag = "微服务";

    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.info("ServiceFragment", "TAG ServiceFragment onStop");

    }

    

}
