/*
 * Shows the merchant's qualification audit result. Each onStart posts zztGetAuditInfo.do.
 * handleResponse stores the reply in fields, passing the names, numbers and bank fields through
 * CryptoHelper.crypt. showAuditStatus then shows one of three panels by status: 2 for checking, 0
 * for success with masked identity and bank data, and 3 for failure with the reason. The same
 * reply updates AccountManager's token, status and guest view. On failure, tapping the reason runs
 * checkVerified, and openComposeBaseInfo then sends every stored field to the resubmission form.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;

import lua.table.data.model.DataMap;

import java.util.Hashtable;

public class QualificationInformation extends ZZTong implements
        View.OnClickListener {

    // 审核中显示的相关View
    private LinearLayout checkingLayout;

    /**
     * Bound to tv_Checking; while status is 2, it shows auditInfo whenever that text is non-empty.
     */
    private TextView checkingTipView;

    // 审核成功显示的相关View
    private ScrollView successScrollView;

    /**
     * On success it receives auditInfo, not a separately parsed date.
     */
    private TextView successDateView;

    private TextView userNameView;// 商家姓名

    /**
     * Shows only the first three and the last four characters of the certificate number.
     */
    private TextView certNoView;// 身份证号码

    private TextView shopNameView;// 公司名

    private TextView bankNameView;// 主行名

    private TextView subBankNameView;// 副行名

    /**
     * Holds the text from AmountFormatter.formatCardNo, not the raw number.
     */
    private TextView cardNoView;// 银行卡号码

    // 验证失败显示的相关View
    private LinearLayout failureLayout;

    /**
     * Shows auditInfo as the failure reason; a tap on it or on failureLayout starts resubmission.
     */
    private TextView failureTextView;

    // 银行所在地相关的View
    private TextView provinceView;

    private TextView cityView;

    private TextView subBankView;

    /**
     * The province, city and sub-bank rows and their divider lines are only ever made visible
     * here, each one when both its ID or code and its name are non-empty; nothing in this class
     * hides them again.
     */
    private View provinceLayout;

    private View cityLayout;

    private View subBankLayout;

    private ImageView provinceLineView;

    private ImageView cityLineView;

    private ImageView subBankLineView;

    // 认证状态：0 成功 2 审核中 3 失败
    private int status = -1;

    // 姓名
    private String userName = null;

    // 证件号码
    private String certNo = null;

    // 公司名称
    private String shopName = null;

    // 主行名称
    private String bankName = null;

    // 主行代码
    private String bankCode = null;

    // 副行代码
    private String subBankCode = null;

    // 开户行省份ID
    private String provinceId = null;

    // 开户行地区ID
    private String areaId = null;

    // 开户行所在省份
    private String provinceName = null;

    // 开户行所在地区
    private String areaName = null;

    // 卡号
    private String cardNum = null;

    // 副行名称
    private String subBankName = null;

    // 身份证正面照状态（拍摄照片，提交照片）
    private String frontCCPicStatus = null;

    // 身份证正面照
    private String frontCCPic = null;

    // 身份证反面照状态
    private String backCCPicStatus = null;

    // 身份证反面照
    private String backCCPic = null;

    // 手持身份照状态
    private String holdPicStatus = null;

    // 手持身份照
    private String holdPic = null;

    // 公司门面照状态
    private String companyPicStatus = null;

    // 公司门面照
    private String companyPic = null;

    // 营业执照照状态
    private String bLicensePicStatus = null;

    // 营业执照照
    private String bLicensePic = null;

    /**
     * A single server string reused according to status: the checking tip, the success date line
     * or the failure reason. It is also stored as the AccountManager token.
     */
    private String auditInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so the base class's onCreate already finds this
        // content view.
        setContentView(R.layout.qualification_information);
        super.onCreate(savedInstanceState);
        // 初始化控件
        checkingLayout = (LinearLayout) findViewById(R.id.ll_Checking);
        checkingTipView = (TextView) findViewById(R.id.tv_Checking);
        successScrollView = (ScrollView) findViewById(R.id.sv_Success);
        successDateView = (TextView) findViewById(R.id.tv_SuccessDate);
        userNameView = (TextView) findViewById(R.id.tb_user_name);
        certNoView = (TextView) findViewById(R.id.tb_certno);
        shopNameView = (TextView) findViewById(R.id.tb_shop_name);
        bankNameView = (TextView) findViewById(R.id.tb_main_bank_name);
        subBankNameView = (TextView) findViewById(R.id.tb_sub_bank_name);
        cardNoView = (TextView) findViewById(R.id.tb_card_no);
        failureLayout = (LinearLayout) findViewById(R.id.ll_CheckingFailure);
        failureTextView = (TextView) findViewById(R.id.tv_CheckingFailure);
        provinceView = (TextView) findViewById(R.id.tb_opening_province);
        cityView = (TextView) findViewById(R.id.tb_opening_city);
        subBankView = (TextView) findViewById(R.id.tb_sub_bank_name);
        provinceLayout = findViewById(R.id.opening_province);
        cityLayout = findViewById(R.id.opening_city);
        subBankLayout = findViewById(R.id.open_sub_bank);
        provinceLineView = (ImageView) findViewById(R.id.opening_province_line);
        cityLineView = (ImageView) findViewById(R.id.opening_city_line);
        subBankLineView = (ImageView) findViewById(R.id.opening_sub_bank_line);
        // 设置监听器
        failureLayout.setOnClickListener(this);
        failureTextView.setOnClickListener(this);
    }

    /**
     * 显示当前的认证状态
     */
    private void showAuditStatus(String userName, String certNo,
            String shopName, String bankName, String cardNo,
            String subBankName, String auditInfo) {
        // status stays -1 until a reply with a status arrives; until then, and for any value other
        // than 0, 2 or 3, no panel visibility changes.
        if (status != -1) {
            // 认证中
            if (status == 2) {
                // 设置显示、隐藏
                checkingLayout.setVisibility(View.VISIBLE);
                failureLayout.setVisibility(View.GONE);
                successScrollView.setVisibility(View.GONE);
                // This local view (checking_tip) gets the fixed audit text, while the field
                // checkingTipView (tv_Checking) gets auditInfo below; the local name hides the
                // field, so "this." is needed to reach it.
                TextView checkingTipView = (TextView) findViewById(R.id.checking_tip);
                checkingTipView.setText(getString(R.string.QualityAudit));
                if (auditInfo != null && auditInfo.toString().length() > 0) {
                    this.checkingTipView.setText(auditInfo);
                }
            }
            // 审核成功
            else if (status == 0) {
                // 设置显示、隐藏
                checkingLayout.setVisibility(View.GONE);
                failureLayout.setVisibility(View.GONE);
                successScrollView.setVisibility(View.VISIBLE);
                successDateView.setText(auditInfo);
                // 设置值
                if (userName != null) {
                    userNameView.setText(userName);
                }
                if (certNo != null) {
                    // Keeps the first three and the last four characters, so "ABC1234567XYZW"
                    // shows as "ABC ********* XYZW". certNo needs at least four characters, since
                    // substring throws on shorter text.
                    String prefix = certNo.substring(0, 3);
                    String postfix = certNo.substring(certNo.length() - 4);
                    certNoView.setText(prefix + " ********* "
                            + postfix);
                }
                if (shopName != null) {
                    shopNameView.setText(shopName);
                }
                if (shopName != null) {
                    shopNameView.setText(shopName);
                }
                if (bankName != null) {
                    bankNameView.setText(bankName);
                }
                // 开户行省
                if (!TextUtils.isEmpty(provinceId)
                        && !TextUtils.isEmpty(provinceName)) {
                    provinceLayout.setVisibility(View.VISIBLE);
                    provinceLineView.setVisibility(View.VISIBLE);
                    provinceView.setText(provinceName);
                }
                
                // 开户行地区
                Logger.log("QualificationInfomation", "mAreaId"+areaId);
                if (!TextUtils.isEmpty(areaId) && !TextUtils.isEmpty(areaName)) {
                    cityLayout.setVisibility(View.VISIBLE);
                    cityLineView.setVisibility(View.VISIBLE);
                    Logger.log("QualificationInfomation", "mAreaName"+areaName);
                    cityView.setText(areaName);
                }
                // 副行
                if (!TextUtils.isEmpty(subBankCode)
                        && !TextUtils.isEmpty(subBankName)) {
                    subBankLayout.setVisibility(View.VISIBLE);
                    subBankLineView.setVisibility(View.VISIBLE);
                    subBankView.setText(subBankName);
                }
                // Only the displayed text is formatted; the stored cardNum stays unchanged for
                // openComposeBaseInfo.
                if (cardNo != null) {
                    // 银行卡号码
                    cardNoView
                            .setText(AmountFormatter.formatCardNo(cardNo));
                }
            }
            // 审核失败
            else if (status == 3) {
                // 设置显示、隐藏
                checkingLayout.setVisibility(View.GONE);
                // On failure, the failure panel becomes the tap target for resubmission.
                failureLayout.setVisibility(View.VISIBLE);
                successScrollView.setVisibility(View.GONE);
                // 失败原因展示
                failureTextView.setText(auditInfo);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every onStart, so returning from the resubmission form or from any other screen
        // fetches the current audit state again.
        reloadAuditInfo();
    }

    /**
     * 重新初始化form
     */
    private void reloadAuditInfo() {
        requestAuditInfo();
    }

    /**
     * 请求资质啊、
     */
    private void requestAuditInfo() {
        // No request is sent while AccountManager.getPhone() is null; no panel is chosen and
        // status stays -1. The guard checks the phone, but the header carries the account.
        if (AccountManager.getPhone() != null) {
            Hashtable<String, String> headers = new Hashtable<String, String>();
            headers.put("account", CryptoHelper.getInstance().crypt(
                    AccountManager.getAccount(),
                    1, null));
            headers.put("channel", AppConfig.channel);
            headers.put("newBankFlag", defaultPage);
            postRequest(this, "zztGetAuditInfo.do", headers);
        }
    }

    @Override
    public boolean handleResponse(
            String actionName,
            Hashtable<String, Object> response,
            boolean isCache) {

        // The base handler is called with networkFailed set to true and a
        // QualificationDialogListener; if it reports that it handled the reply, the result becomes
        // RESULT_CANCELED and this method returns true without parsing.
        if (super.handleResponseWithListener(
                actionName,
                response,
                true,
                new QualificationDialogListener(
                        this))) {
            setResult(RESULT_CANCELED);
            dismissProgressDialog();
            return true;
        } else {
            if (actionName.equals("zztGetAuditInfo.do")) {// 查询是否认证过
                byte[] data = (byte[]) response.get("respData");
                DataMap resMap = ResponseParser.parse(data, reportFailure);
                // Nothing is stored or shown unless the reply has a status, but RESULT_OK is still
                // set and the progress dialog is still closed below.
                if (resMap.getValue("status") != null) {
                    String tmpStatus = (String) resMap.getValue("status");
                    // Integer.parseInt throws NumberFormatException on a non-numeric string, so
                    // status must arrive as a decimal such as "0", "2" or "3".
                    status = Integer.parseInt(tmpStatus);
                    userName = (String) resMap.getValue("name");
                    certNo = (String) resMap.getValue("certNo");
                    shopName = (String) resMap.getValue("shopName");
                    bankName = (String) resMap.getValue("bankName");
                    cardNum = (String) resMap.getValue("cardNum");
                    // 开户行
                    subBankName = (String) resMap.getValue("bankOfDeposit");

                    // 姓名
                    userName = CryptoHelper.getInstance().crypt(userName,
                            0, null);
                    // 卡号
                    cardNum = CryptoHelper.getInstance().crypt(cardNum,
                            0, null);
                    // 银行名称
                    bankName = CryptoHelper.getInstance().crypt(bankName,
                            0, null);
                    // 证件号码
                    certNo = CryptoHelper.getInstance().crypt(certNo,
                            0, null);
                    // 公司名称
                    shopName = CryptoHelper.getInstance().crypt(shopName,
                            0, null);
                    // 审核的备注信息和状态（审核成功 或 审核状态名称和状态(包括：审核中，审核失败)
                    auditInfo = (String) resMap.getValue("auditInfo");
                    // 身份证正面照状态（拍摄照片，提交照片）
                    frontCCPicStatus = (String) resMap.getValue("frontCCPicStatus");
                    // 身份证正面照
                    frontCCPic = (String) resMap.getValue("frontCCPic");
                    // 身份证反面照状态
                    backCCPicStatus = (String) resMap.getValue("backCCPicStatus");
                    // 身份证反面照
                    backCCPic = (String) resMap.getValue("backCCPic");
                    // 手持身份照
                    holdPic = (String) resMap.getValue("holdPic");
                    // 手持身份照状态
                    holdPicStatus = (String) resMap.getValue("holdPicStatus");
                    // 公司门面照状态
                    companyPicStatus = (String) resMap.getValue("companyPicStatus");
                    // 公司门面照
                    companyPic = (String) resMap.getValue("companyPic");
                    // 营业执照照状态
                    bLicensePicStatus = (String) resMap.getValue("BLicensePicStatus");
                    // 营业执照
                    bLicensePic = (String) resMap.getValue("BLicensePic");
                    // 银行代码(联行大号)
                    bankCode = (String) resMap.getValue("bankCode");
                    subBankCode = (String) resMap.getValue("subBankCode");
                    // Optional fields go through crypt only when they are non-empty, whereas the
                    // name, card, bank, certificate and shop name above always do, even when the
                    // reply lacks them.
                    if (!TextUtils.isEmpty(subBankName)) {
                        subBankName = CryptoHelper.getInstance().crypt(
                                subBankName,
                                0, null);
                    }
                    // 省份ID
                    provinceId = (String) resMap.getValue("provinceId");
                    // 省份名称
                    provinceName = (String) resMap.getValue("provinceName");
                    if (!TextUtils.isEmpty(provinceName)) {
                        provinceName = CryptoHelper
                                .getInstance()
                                .crypt(
                                        provinceName,
                                        0,
                                        null);
                    }

                    // 地区ID
                    areaId = (String) resMap.getValue("areaId");
                    // 地区名称
                    areaName = (String) resMap.getValue("areaName");
                    if (!TextUtils.isEmpty(areaName)) {
                        areaName = CryptoHelper
                                .getInstance()
                                .crypt(
                                        areaName,
                                        0,
                                        null);
                    }
                    // Every field that showAuditStatus reads directly, not only its parameters,
                    // has been set by this point.
                    showAuditStatus(
                            userName,
                            certNo,
                            shopName,
                            bankName,
                            cardNum,
                            subBankName,
                            auditInfo);
                    // 设置审核信息
                    AccountManager.setToken(auditInfo);
                    // parseStatus receives the raw status string, not the parsed int.
                    AccountManager.setStatus(AccountManager
                            .parseStatus(tmpStatus));
                    // The guest view gets the shopName value that has already been through crypt.
                    AccountManager.setGuestView(shopName);
                }
                // Reached for any zztGetAuditInfo.do reply that the base handler did not take,
                // whether or not it had a status.
                setResult(RESULT_OK);
                dismissProgressDialog();
            }
        }
        // Returns false whenever the base handler did not take the reply, including replies for
        // other action names.
        return false;
    }

    /**
     * 重新提交认证信息
     */
    public void openComposeBaseInfo() {
        // 失败状态下才可以重新填写
        if (status == 3) {
            // setPackage limits this action to the app's own package, so only a matching activity
            // inside it can receive the intent.
            Intent intent = new Intent(
                    "com.android.hpzztong.rehpcomposebaseinfo");
            intent.setPackage(getPackageName());
            intent.putExtra("name", userName);
            intent.putExtra("certNo", certNo);
            intent.putExtra("shopName", shopName);
            intent.putExtra("bankName", bankName);
            intent.putExtra("bankCode", bankCode);
            // Optional pairs are sent only when both halves are non-empty, the same rule that
            // decides which rows showAuditStatus reveals, so the form gets either a full pair or
            // neither key.
            if (!TextUtils.isEmpty(subBankCode)
                    && !TextUtils.isEmpty(subBankName)) {
                intent.putExtra("subBankCode", subBankCode);
                intent.putExtra("subBankName", subBankName);
            }
            if (!TextUtils.isEmpty(provinceId)
                    && !TextUtils.isEmpty(provinceName)) {
                intent.putExtra("provinceId", provinceId);
                intent.putExtra("provinceName", provinceName);
            }
            if (!TextUtils.isEmpty(areaId)
                    && !TextUtils.isEmpty(areaName)) {
                intent.putExtra("areaId", areaId);
                intent.putExtra("areaName", areaName);
            }
            // The card number and all picture fields are sent as stored, null included; their keys
            // match the reply's field names, including the BLicense spelling.
            intent.putExtra("cardNum", cardNum);
            intent.putExtra("frontCCPicStatus", frontCCPicStatus);
            intent.putExtra("frontCCPic", frontCCPic);
            intent.putExtra("backCCPicStatus", backCCPicStatus);
            intent.putExtra("backCCPic", backCCPic);
            intent.putExtra("holdPic", holdPic);
            intent.putExtra("holdPicStatus", holdPicStatus);
            intent.putExtra("companyPicStatus", companyPicStatus);
            intent.putExtra("companyPic", companyPic);
            intent.putExtra("BLicensePicStatus", bLicensePicStatus);
            intent.putExtra("BLicensePic", bLicensePic);
            startActivity(intent);
        }
    }

    @Override
    public MenuItem getTitleBarMenu() {
        return new MenuItem(getString(R.string.QualityInformation), true);
    }

    @Override
    public void onClick(View view) {
        // super.onClick runs first, so the base class handles every click before this switch.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.tv_CheckingFailure:
            case R.id.ll_CheckingFailure:
                // checkVerified must pass before the form opens. Taps on the failure layout and
                // on the failure text view are handled the same way.
                if (checkVerified(this, true))
                {
                    openComposeBaseInfo();
                }
                break;
        }
    }
}
