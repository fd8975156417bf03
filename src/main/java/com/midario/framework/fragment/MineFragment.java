/*
 * Drives the account screen: it shows the account, the shop name, a grid of menu keys and today's
 * amount, and switches between a money panel and an upload prompt according to the upload status.
 * On startup, onCreate builds menuItems and the notice helper, and onCreateView inflates the
 * layout and runs initViews, which ends by requesting notices. The notices reply syncs notices,
 * fetches merchant info while the status is CHECKING, and in its finally block re-applies the
 * status, which requests limits. Limit replies fill eight limit strings that onUploadAction later
 * formats into an intent. Every reply comes through handleRequestResponse keyed by endpoint name,
 * and only when the base class declines it.
 */
package com.midario.framework.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.payment.LoginActivity;
import com.midario.zztong.payment.MainActivity;
import com.midario.zztong.payment.QueryWithdrawRecordsActivity;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.TransferCashLimitManagement;
import com.midario.zztong.payment.ZZTApplication;
import com.midario.zztong.payment.ZZTong;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.ui.DialogHelper;
import com.midario.zztong.hp.database.NoticeDataHelper;
import com.midario.zztong.hp.init.FrameworkInit;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuConfig;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.NoticeInfo;
import com.midario.zztong.hp.log.Logger;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * Account, phone, status and token are read from and written to the static AccountManager rather
 * than fields here, so a reply that sets the status is what later handleSettingState and
 * onSpecialAction calls see.
 */
public class MineFragment extends BaseFragment {

    private TextView moneyText, accountText, shopNameText;
    private RelativeLayout moneyLayout;

    private LinearLayout noUploadLayout;

    private NoticeDataHelper noticeHelper;

    private Button uploadButton;

    /**
     * Raw limit strings from the zztGetLimit.do reply, null until that reply arrives; all eight
     * must be non-blank before onUploadAction opens the limit screen, where "-1" shows as
     * Unlimited and other values are divided by 100.
     */
    String dayMagLimit = null;
    String monthMagLimit = null;
    String debitCardLimit = null;
    String creditCardLimit = null;
    String dayLimit = null;
    String monthLimit = null;
    String icDebitCardLimit = null;
    String icCreditCardLimit = null;

    /**
     * Server value divided by 100.0, e.g. "12345" becomes 123.45.
     */
    private double dayTraffic;

    /**
     * Grid menu keys in display order; GridItemClickListener indexes this list by tap position.
     */
    ArrayList<String> menuItems = null;

    public List<NoticeInfo> notices = null;

    public int currentPage = 1;

    /**
     * NOUPLOAD shows the upload prompt and the other three listed statuses show the money panel.
     * isShowInput decides whether CHECKING, SUCCESS and FAIL also request limits; the
     * merchant-info reply passes false so its refresh starts no limit request, while the notices
     * reply and onResume pass true. Only FAIL also refreshes the grid adapter, and a status
     * matching none of the four changes nothing.
     */
    private void handleSettingState(UploadStatus status, boolean isShowInput) {

        if (status.equals(UploadStatus.CHECKING)) {

            setNoUploadVisible(false);
            if (isShowInput) {
                Log.i("result", "------------SettingState-----CHECKING-----------");
                requestLimit();
            }

        } else if (status.equals(UploadStatus.SUCCESS)) {

            setNoUploadVisible(false);
            if (isShowInput) {
                requestLimit();
            }

        } else if (status.equals(UploadStatus.FAIL)) {

            setNoUploadVisible(false);
            if (isShowInput) {
                Log.i("result", "------------SettingState------FAIL----------");
                requestLimit();
            }
            adapter.notifyDataSetChanged();

        } else if (status.equals(UploadStatus.NOUPLOAD)) {

            setNoUploadVisible(true);
        }
    }

    /**
     * The two views are always toggled together, so exactly one of them is visible.
     */
    private void setNoUploadVisible(boolean isShow) {

        if (isShow) {
            noUploadLayout.setVisibility(View.VISIBLE);
            moneyLayout.setVisibility(View.GONE);

        } else {
            noUploadLayout.setVisibility(View.GONE);
            moneyLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Needs rootView inflated and menuItems built, so it runs from onCreateView after onCreate.
     * The adapter is assigned before showAccountInfo sends the notices request, whose reply calls
     * adapter.notifyDataSetChanged.
     */
    private void initViews() {
        this.accountText = (TextView) rootView.findViewById(R.id.textview_account);
        this.shopNameText = (TextView) rootView.findViewById(R.id.textview_shopName);
        this.moneyText = (TextView) rootView.findViewById(R.id.textview_money);
        gridView = (GridView) rootView.findViewById(R.id.myGridView);
        this.noUploadLayout = (LinearLayout) rootView.findViewById(R.id.ll_Nouploade);
        this.moneyLayout = (RelativeLayout) rootView.findViewById(R.id.ll_money);

        uploadButton = (Button) rootView.findViewById(R.id.btn_upload);

        adapter = new HomeGridAdapter(this, this.getActivity());
        gridView.setAdapter(adapter);
        adapter.setItems(menuItems);

        showAccountInfo();

        uploadButton.setOnClickListener(new UploadClickListener(this));

        gridView.setOnItemClickListener(new GridItemClickListener(this));
    }

    /**
     * A null account or guest view leaves the layout's text in place, and the shop name is skipped
     * while the status is NOUPLOAD. The notices request at the end starts the refresh chain
     * handled in handleRequestResponse.
     */
    private void showAccountInfo() {

        Log.i("result", "Initialization---------------------------");

        if (AccountManager.getAccount() != null) {
            this.accountText.setText(AccountManager.getAccount());
        }

        if (AccountManager.getGuestView() != null
                && AccountManager.getStatus() != UploadStatus.NOUPLOAD) {
            this.shopNameText.setText(AccountManager.getGuestView());
        }

        requestNotices();
    }

    /**
     * Asks for notices changed since the update time stored by the notice helper.
     */
    private void requestNotices() {
        String time = noticeHelper.getUserUpdateTime();
        // Hashtable rejects null values, so a missing time is sent as an empty string rather than
        // left out.
        if (TextUtils.isEmpty(time)) {
            time = "";
        }

        Logger.debug("fdl", "time=" + time);

        Hashtable<String, String> parameters = new Hashtable<String, String>();

        parameters.put("channel", AppConfig.channel);
        parameters.put("clientChannel", ZZTConfig.seedText);
        parameters.put("updateTime", time);

        activity.postRequest(activity, "getUserNotices.do", parameters);
    }

    /**
     * Skipped entirely while getPhone() is null; that value is sent encrypted under "phone".
     */
    private void requestLimit() {
        if (AccountManager.getPhone() != null) {
            Hashtable<String, String> parameters = new Hashtable<String, String>();

            parameters
                    .put("phone", CryptoHelper.getInstance()
                            .encrypt(AccountManager.getPhone(), 1, null));
            parameters
                    .put("account", CryptoHelper.getInstance()
                            .encrypt(AccountManager.getAccount(), 1, null));
            parameters.put("channel", AppConfig.channel);
            parameters.put("appCode", "1");

            // The reply comes back through handleRequestResponse with this endpoint name as its
            // tag.
            activity.postRequest(activity, "zztGetLimit.do", parameters);
        }
    }

    /**
     * Called only from the notices reply while the status is CHECKING; its reply stores the new
     * status and refreshes the layout.
     */
    private void requestMerchantInfo() {
        Hashtable<String, String> parameters = new Hashtable<String, String>();
        parameters.put("account", CryptoHelper.getInstance()
                .encrypt(AccountManager.getAccount(), 1, null));
        parameters.put("channel", AppConfig.channel);
        parameters.put("newBankFlag", ZZTong.defaultPage);

        activity.postRequest(activity, "zztGetMerchantInfo.do", parameters);
    }

    @Override
    public String getTitle() {
        return "我的";
    }

    /**
     * The base class gets the first look, and when it returns true this returns true at once and
     * no branch below runs. Otherwise the tag picks a branch and the method returns false. Tags
     * that match no branch are ignored.
     */
    @Override
    public boolean handleRequestResponse(String tag, Hashtable<String, Object> data,
                                         boolean retry, DialogInterface.OnClickListener listener, boolean isCallBack) {

        if (!super.handleRequestResponse(tag, data, retry, listener, isCallBack)) {

            if (tag.equals("zztGetLimit.do")) {
                byte[] buf = (byte[]) data.get("respData");
                lua.table.data.model.DataMap table = ResponseParser.parse(buf, isCallBack);
                String strDayTraffic = (String) table.get("dayTraffic");

                if (strDayTraffic != null) {
                    // The value must parse as a long, or NumberFormatException leaves this method
                    // before the limit fields are set; e.g. "12345" gives 123.45, shown as
                    // "123.45".
                    long money = Long.parseLong(strDayTraffic);
                    dayTraffic = money / 100.0;
                    moneyText.setText("" + String.format("%1$.2f", dayTraffic));
                }

                // dayLimit and dayMagLimit go through String.valueOf only when present, so
                // like the other six fields they stay null when absent.
                dayLimit = table.get("dayLimit") == null ? null : String.valueOf(table.get("dayLimit"));
                monthLimit = (String) table.get("monthLimit");
                debitCardLimit = (String) table.get("debitCardLimit");
                creditCardLimit = (String) table.get("creditCardLimit");

                dayMagLimit = table.get("dayMagLimit") == null ? null : String.valueOf(table.get("dayMagLimit"));
                monthMagLimit = (String) table.get("monthMagLimit");
                icDebitCardLimit = (String) table.get("icDebitCardLimit");
                icCreditCardLimit = (String) table.get("icCreditCardLimit");

                // An absent wdPermission leaves the previous check state in AccountManager.
                String wdPermission = (String) table.get("wdPermission");
                if (wdPermission != null) {
                    AccountManager.setCheckState(wdPermission);
                }
                // Reached only after all limit fields are stored.
                activity.dismissProgressDialog();

            } else if (tag.equals("zztAccountExit.do")) {

                byte[] buf = (byte[]) data.get("respData");
                lua.table.data.model.DataMap table = ResponseParser.parse(buf, isCallBack);
                // The code is accepted as either a String or a Double. An absent code stays -1, so
                // no logout follows.
                Object statusCode = table.get("responseCode");
                int status = -1;
                if (statusCode != null) {
                    if (statusCode instanceof String) {
                        status = Integer.parseInt((String) statusCode);
                    } else {
                        status = ((Double) statusCode).intValue();
                    }
                }

                if (status == 0) { // 账号退出
                    logout();
                }
            } else if (tag.equals("zztGetMerchantInfo.do")) {
                byte[] buf = (byte[]) data.get("respData");
                lua.table.data.model.DataMap table = ResponseParser.parse(buf, isCallBack);

                // The reply's failDescription is stored through setToken, the slot the
                // re-upload warning reads. Passing false updates the layout without
                // requesting limits again.
                String statusStr = (String) table.get("status");
                Log.i("result", "statusStr=" + statusStr);
                String descpriction = (String) table.get("failDescription");

                // The parsed status is stored globally, and the handleSettingState call below
                // reads it back from AccountManager.
                AccountManager.setStatus(AccountManager.parseStatus(statusStr));
                AccountManager.setToken(descpriction);

                handleSettingState(AccountManager.getStatus(), false);

            } else if (tag.equals("getUserNotices.do")) {
                // Every path here ends in the finally block, which re-applies the current status
                // with limit requests; that is how the limit request follows the notices request.
                try {
                    // Dismissed first so the early returns below still close the dialog.
                    activity.dismissProgressDialog();

                    byte[] buf = (byte[]) data.get("respData");
                    // A missing body or an unparsable reply returns false, but the finally block
                    // still runs the status refresh.
                    if (buf == null) {
                        Logger.debug("MyFragment", "---callbackNetResponse-------异常  data is null-----------");
                        return false;
                    }
                    lua.table.data.model.DataMap luaTable = ResponseParser.parse(buf, isCallBack);
                    if (luaTable == null) {
                        Logger.debug("MyFragment", "----callbackNetResponse------异常  luaTable is null-----------");
                        return false;
                    }

                    String itemsStr = (String) luaTable.get("items");

                    String updateTime = (String) luaTable.get("lastUpdateTime");

                    // syncNotices receives lastUpdateTime with the items, and requestNotices later
                    // reads its time from the same helper.
                    List<NoticeInfo> items = NoticeInfo.parseNotices(luaTable, itemsStr);

                    noticeHelper.syncNotices(items, updateTime);

                    adapter.notifyDataSetChanged();

                    Logger.debug("fdl", "成功返回");

                    // 请求商户信息
                    if (UploadStatus.CHECKING.equals(AccountManager.getStatus())) {
                        // Only in CHECKING is merchant info fetched, so its reply can replace the
                        // stored status.
                        Log.i("result", "getlimt=" + AccountManager.getStatus());
                        requestMerchantInfo();
                    }

                } catch (NumberFormatException ex) {
                    ex.printStackTrace();
                } finally {
                    Logger.debug("fdl", "执行最后刷新权限操作");
                    // Without a stored status, the refresh is skipped.
                    if (AccountManager.getStatus() != null) {
                        handleSettingState(AccountManager.getStatus(), true);
                    }
                }

            }
        } else {
            return true;
        }

        return false;

    }

    @Override
    public MenuItem createPageInfo() {
        // Builds the title-bar entry: the page title plus a text button that opens
        // SettingActivity.
        super.createPageInfo();

        TextView setting = new TextView(context);
        setting.setText("服务设置");
        setting.setTextSize(14);
        setting.setTextColor(this.context.getResources().getColor(
                R.color.backgournd_white_color));
        setting.setPadding(0, 0, 30, 0);

        setting.setOnClickListener(AmountFormatter.limitClickInterval(1000, new SettingClickListener(this)));

        MenuItem pageInfo = new MenuItem(getTitle(), setting);
        return pageInfo;
    }

    @Override
    public boolean isGridPadded() {
        return true;
    }

    /**
     * Besides answering, this switches pages: unread notices show the home fragment and return
     * true. Otherwise the collect fragment is shown unless the account is failed, and false is
     * returned.
     */
    @Override
    public boolean hasNotice() {
        if (noticeHelper.hasUnread()) {
            activity.showHomeFragment();

            return true;
        } else {
            if (!AccountManager.isFailed()) {
                activity.showCollectFragment();
            }
        }

        return false;
    }

    @Override
    public int getItemLayoutId() {
        return R.layout.fragment_my_item;
    }

    /**
     * Does nothing unless all eight limit strings from the last limit reply are non-blank. Each
     * value is sent as the Unlimited string for "-1", otherwise divided by 100 and formatted, e.g.
     * "500000" gives formatAmount(5000.0); a value that is not numeric throws
     * NumberFormatException.
     */
    @Override
    protected void onUploadAction() {
        Logger.info("result", "shouKuanXianE--------------------------------");
        if (dayMagLimit != null && dayMagLimit.trim().length() > 0 && monthMagLimit != null
                && monthMagLimit.trim().length() > 0 && debitCardLimit != null
                && debitCardLimit.trim().length() > 0 && creditCardLimit != null
                && creditCardLimit.trim().length() > 0 && dayLimit != null && dayLimit.trim().length() > 0
                && monthLimit != null && monthLimit.trim().length() > 0 && icDebitCardLimit != null
                && icDebitCardLimit.trim().length() > 0 && icCreditCardLimit != null
                && icCreditCardLimit.trim().length() > 0) {

            Logger.info("result", "--------" + dayMagLimit + "------------");
            Intent in = new Intent(activity,
                    TransferCashLimitManagement.class);
            // Extra names differ from field names: dayMagLimit and monthMagLimit go out as
            // dayLimit and monthLimit, while dayLimit and monthLimit go out as dayTotalLimit and
            // monthTotalLimit.
            in.putExtra(
                    "dayLimit",
                    dayMagLimit
                            .equals("-1") ? getString(R.string.Unlimited)
                            : AmountFormatter.formatAmount(Double.parseDouble(dayMagLimit) / 100));

            in.putExtra(
                    "monthLimit",
                    monthMagLimit
                            .equals("-1") ? getString(R.string.Unlimited)
                            : AmountFormatter.formatAmount(Double.parseDouble(monthMagLimit) / 100));
            in.putExtra(
                    "debitCardLimit",
                    debitCardLimit
                            .equals("-1") ? getString(R.string.Unlimited)
                            : AmountFormatter.formatAmount(Double.parseDouble(debitCardLimit) / 100));
            in.putExtra(
                    "creditCardLimit",
                    creditCardLimit
                            .equals("-1") ? getString(R.string.Unlimited)
                            : AmountFormatter.formatAmount(Double.parseDouble(creditCardLimit) / 100));
            in.putExtra(
                    "dayTotalLimit",
                    dayLimit
                            .equals("-1") ? getString(R.string.Unlimited)
                            : AmountFormatter.formatAmount(Double.parseDouble(dayLimit) / 100));
            in.putExtra(
                    "monthTotalLimit",
                    monthLimit
                            .equals("-1") ? getString(R.string.Unlimited)
                            : AmountFormatter.formatAmount(Double.parseDouble(monthLimit) / 100));
            in.putExtra(
                    "icDebitCardLimit",
                    icDebitCardLimit
                            .equals("-1") ? getString(R.string.Unlimited)
                            : AmountFormatter.formatAmount(Double.parseDouble(icDebitCardLimit) / 100));
            in.putExtra(
                    "icCreditCardLimit",
                    icCreditCardLimit
                            .equals("-1") ? getString(R.string.Unlimited)
                            : AmountFormatter.formatAmount(Double.parseDouble(icCreditCardLimit) / 100));
            startActivity(in);
        }

    }

    @Override
    protected void onSpecialAction() {
        // Withdrawal records open only for SUCCESS; every other status, including null, gets the
        // withdraw_message dialog.
        if (AccountManager.getStatus() == UploadStatus.SUCCESS) {
            activity.startActivity(new Intent(activity, QueryWithdrawRecordsActivity.class));
        } else {
            DialogHelper.showDialog(activity, getString(R.string.tip),
                    getString(R.string.withdraw_message), true);
        }

    }

    @Override
    public void onPageVisible() {
        adapter.notifyDataSetChanged();
    }


    /**
     * Reached when the exit request returns code 0. Account data is cleared and framework state
     * re-initialised before the login screen opens, and the current activity is finished so it
     * leaves the back stack.
     */
    public void logout() {
        // 清除账户信息
        AccountManager.clear();
        FrameworkInit.initFramework();

        ZZTApplication.getInstance().release();

        Intent intent = new Intent(activity, LoginActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs before onCreateView, which needs menuItems for the adapter and noticeHelper for the
        // notices request.
        itemMap = MenuConfig.buildMenuMap();
        menuItems = new ArrayList<String>();

        // The grid shows MENU_KEYS 6 through 10 and then 3, in that order, and tap positions
        // follow this order.
        menuItems.add(MenuConfig.MENU_KEYS[6]);
        menuItems.add(MenuConfig.MENU_KEYS[7]);
        menuItems.add(MenuConfig.MENU_KEYS[8]);
        menuItems.add(MenuConfig.MENU_KEYS[9]);
        menuItems.add(MenuConfig.MENU_KEYS[10]);

        menuItems.add(MenuConfig.MENU_KEYS[3]);

        Logger.debug("MyFragment", "MyFragmentonCreate");

        this.notices = new ArrayList<NoticeInfo>();

        // Opened here and closed in onDestroy.
        this.noticeHelper = new NoticeDataHelper(activity);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container, Bundle savedInstanceState) {
        this.rootView = (ViewGroup) inflater.inflate(
                R.layout.fragment_my, container, false);

        initViews();

        Logger.debug("MyFragment", "MyFragmentMyFragment-onCreateView");

        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        noticeHelper.close();

        Logger.debug("MyFragment", "MyFragmentonDestroy");
    }

    @Override
    public void onResume() {
        super.onResume();

        Logger.debug("MyFragment", "MyFragmentMyFragment-onResume" + AccountManager.getStatus());
        // Unless pendingIntentFlag is set, this page's title is recorded as the current fragment
        // tag; a set flag is cleared instead, so it affects one resume only.
        if (!MainActivity.pendingIntentFlag) {
            MainActivity.currFragTag = "我的";
        } else {
            MainActivity.pendingIntentFlag = false;
        }

        adapter.notifyDataSetChanged();

        Logger.debug("MyFragment", "isUploadComposeSusses=" + ZZTong.isReady);

        // The flag is cleared after use, so the status refresh with limit requests runs once each
        // time it is set.
        if (ZZTong.isReady) {
            handleSettingState(AccountManager.getStatus(), true);
            ZZTong.isReady = false;
        }
    }

    @Override
    public void onStop() {
        super.onStop();

        Logger.debug("MyFragment", "MyFragmentmyFragment---onStop");
    }
}
