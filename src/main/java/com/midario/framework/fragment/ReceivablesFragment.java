/*
 * Drives a receive-payment screen where an on-screen keypad builds an amount, and confirming it
 * starts a chain of server requests whose replies trigger the next step. onStart asks for the
 * minimum transfer amount, and that reply triggers the auto-payment product request, which fills
 * the opt-in checkbox data. On confirm, submitAmount validates the amount and calls
 * requestPhotoSwitch. Its reply sets isOpen and calls fetchRates, and the rate reply either opens
 * the Muiltate screen or falls through to onPageHidden, which opens VPOS. inputValue holds the
 * keypad state while amountText shows the formatted value, and selectedAmount carries the
 * confirmed amount through the later replies.
 */
package com.midario.framework.fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.payment.MainActivity;
import com.midario.zztong.payment.Muiltate;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.ShowHtml;
import com.midario.zztong.payment.VPOS;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.RateList;

import lua.table.data.model.DataMap;

import java.util.Hashtable;

/**
 * Implements the click listener itself, so every keypad key and the agreement link are routed
 * through onClick.
 */
@SuppressLint("NewApi")
public class ReceivablesFragment extends BaseFragment implements View.OnClickListener{

    /**
     * Shows the formatted amount; submitAmount parses this displayed text rather than inputValue,
     * so the formatter output has to stay parseable as a double.
     */
    protected TextView amountText;
    /**
     * Opt-in checkbox; submitAmount stores the can-buy flag as true only when this is checked and
     * the amount reaches the auto-payment minimum.
     */
    protected CheckBox agreeCheckBox;
    /**
     * Underlined link that opens the agreement page; it is hidden together with the checkbox when
     * the product reply can't be read.
     */
    protected TextView agreeText;

    /**
     * Inflated layout root; findView resolves every keypad view through it, so it has to be set
     * before initViews runs.
     */
    private View rootView2;
    /**
     * Last parsed rate list; onStatusChange reads whether it is empty, so it is expected to be
     * filled by the rate reply first.
     */
    private RateList rates;
    private boolean canBuyGuangfa = false;

    /**
     * Photo switch flag passed to both the rate screen and VPOS; it defaults to 1 and is reset to
     * 1 before each switch reply is parsed.
     */
    private int isOpen = 1;

    /**
     * Comes from the product reply and is saved to AppConfig only when the user qualifies for the
     * opt-in purchase.
     */
    private double firstAmount;
    /**
     * Server-provided agreement page title and URL; when both are null or empty, the click handler
     * falls back to string resources.
     */
    private String webTitle = null;
    private String webUrl = null;

    /**
     * Minimum amount in hundredths of the displayed unit, compared against selectedAmount * 100;
     * it is 0.0 until the server reply arrives, so no amount is rejected before then.
     */
    private Double minTransferAmount = 0.0;

    /**
     * Wires every keypad key to onClick and the cancel key's long press to a full reset;
     * resetInput runs after the text watcher is attached, so the watcher sees the initial 0.00.
     */
    private void initViews() {

        amountText = (TextView) findView(R.id.rf_tv_input_amount);

        inputValue="0.00";

        findView(R.id.rf_hpKbNum1).setOnClickListener(this);
        findView(R.id.rf_hpKbNum2).setOnClickListener(this);
        findView(R.id.rf_hpKbNum3).setOnClickListener(this);
        findView(R.id.rf_hpKbNum4).setOnClickListener(this);
        findView(R.id.rf_hpKbNum5).setOnClickListener(this);
        findView(R.id.rf_hpKbNum6).setOnClickListener(this);
        findView(R.id.rf_hpKbNum7).setOnClickListener(this);
        findView(R.id.rf_hpKbNum8).setOnClickListener(this);
        findView(R.id.rf_hpKbNum9).setOnClickListener(this);
        findView(R.id.rf_hpKbNum0).setOnClickListener(this);
        findView(R.id.rf_hpKbDouble0).setOnClickListener(this);
        findView(R.id.rf_hpKbCancle).setOnClickListener(this);
        findView(R.id.rf_hpKbOk).setOnClickListener(this);
        findView(R.id.rf_hpKbDot).setOnClickListener(this);
        findView(R.id.rf_hpKbCancle).setOnLongClickListener(new ClearInputOnLongClick(this));

        amountText.addTextChangedListener(new AmountTextWatcher(this));

        resetInput();

        agreeCheckBox = (CheckBox) findView(R.id.checkbox_agree_buy_guangfa);
        agreeText = (TextView) findView(R.id.text_agree_buy_guangfa);
        agreeText.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        agreeText.setOnClickListener(this);
    }
    
    /**
     * First request of the chain, sent on every onStart; its reply stores the minimum and then
     * requests the product data. It is skipped silently when the context is missing.
     */
    private void requestLowestTransferAmount() {
        if (isContextMissing()) {
            return;
        }
        Hashtable<String, String> paramsMap = new Hashtable<String, String>();
        paramsMap.put("version",
                AppConfig.version);
        paramsMap.put("platform",
                "ANDROID");
        paramsMap.put("channel", AppConfig.channel);

        activity.postRequestWithFlag(activity,
                "zztGetLowestAccountTransferAmount.do", paramsMap,
                true);
    }

    /**
     * Parameters for the auto-payment financing product request, always for product code HLC.
     */
    private Hashtable<String, String> buildProductParams() {

        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("channel", AppConfig.channel);
        params.put("clientChannel", ZZTConfig.seedText);
        params.put("productCode", "HLC");

        return params;
    }

    /**
     * Dispatches replies by action name: returns true for the minimum-amount, rate-list and
     * photo-switch replies, and false for the product reply and any other action.
     */
    @Override
    public boolean handleRequestResponse(String action,
            Hashtable<String, Object> event, boolean success,
            DialogInterface.OnClickListener listener, boolean showPrgDlg) {
        Logger.info("ReceivablesFragment", "ReceivablesFragmentaction=" + action);
        if ("zztGetLowestAccountTransferAmount.do".equals(action)) {
            byte[] respData = (byte[]) event.get("respData");
            DataMap dataMap = ResponseParser.parse(respData, showPrgDlg);
            // Stored in hundredths; for example, a reply of 1000.0 makes submitAmount reject
            // anything below 10.00.
            minTransferAmount = (Double) dataMap.get("amount");
            // Chained here rather than sent from onStart, so the product request only goes out
            // after the minimum has arrived.
            activity.postRequestWithFlag(activity,
                    "zztAutoPaymentFinancingProduct.do",
                    buildProductParams(),true);
            return true;
        }
        else if ("zztRateList.do".equals(action)) {
            byte[] respData = (byte[]) event
                    .get("respData");
            rates = RateList.parse(respData, showPrgDlg);
            Logger.debug("result", "rates.isRateNull()" + "=====:"
                     + rates.isEmpty());
            // Non-empty rates go to the Muiltate screen with the confirmed amount and the photo
            // flag; the input is then cleared, so returning to this screen starts from 0.00.
            if(!rates.isEmpty()){


                final Intent i = new Intent(activity, Muiltate.class);
                i.putExtra("rates", rates); 
                i.putExtra("amount", selectedAmount);          
                i.putExtra("isOpen", isOpen);     
                startActivity(i);
                resetInput();

            }else{

                // No rates: onPageHidden ends in onStatusChange(null), which opens VPOS directly
                // without a file path.
                onPageHidden();
            }

            return true;
        }else if ("getPhotoSwitch.do".equals(action)){
            Logger.debug("result", "------------Do_GetPhotoSwitch---------------");
            // Set as the default before parsing, so a failed parse or a missing value still leaves
            // 1 for the rate and VPOS screens.
            isOpen = 1;

            try {
                byte[] data = (byte[])event.get("respData");
                DataMap dataMap = ResponseParser.parse(data, showPrgDlg);
                Object o = dataMap.get("isOpen");
                // The parsed value may come back as Integer or Double; a Double is truncated (1.0
                // becomes 1), and any other type keeps the default.
                if (o instanceof Integer) {
                    isOpen = (Integer)o;
                } else if (o instanceof Double) {
                    isOpen = (int)((Double)o).doubleValue();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed, so a rate request always follows the switch reply.
            fetchRates(selectedAmount);
            return true;
        }else if("zztAutoPaymentFinancingProduct.do".equals(action)) {
            try {
                // Dismisses the progress dialog first, since this is the last reply of the onStart
                // chain.
                activity.dismissProgressDialog();
                byte[] data = (byte[]) event	.get("respData");
                DataMap datas = ResponseParser.parse(data, showPrgDlg);
                // These server amounts are also in hundredths, and submitAmount divides
                // autoPaymentMinAmount by 100. A missing autoPaymentMinAmount or firstAmount, or a
                // value of the wrong type, throws into the catch, which hides the opt-in controls.
                autoPaymentMinAmount = (Double) datas.get("autoPaymentMinAmount");

                firstAmount = (Double) datas.get("firstAmount");
                webTitle = (String) datas.get("webTitle");
                webUrl = (String) datas.get("webUrl");
            } catch (Exception e2) {
                agreeCheckBox.setVisibility(View.GONE);
                agreeText.setVisibility(View.GONE);
            }
        }
        return false;
    }

    @Override
    public com.midario.zztong.hp.model.MenuItem createPageInfo() {
        super.createPageInfo();
        return new MenuItem(getTitle());
    }

    @Override
    public void onStatusChange(String filePath) {
        Logger.debug("result", "Receivablefragment goTo_VPOS_Activity---run");
        Hashtable<String, Object> event = new Hashtable<String, Object>();
        event.put("action", (byte) 8);
        event.put("Transfer_Amount_Key",Math.round(selectedAmount*100));
        event.put("isRateNull", rates.isEmpty());
        event.put("isOpen",isOpen);
        if(!TextUtils.isEmpty(filePath)){
            event.put("fileUrl", filePath);	 
        }

        activity.openActivity(activity, VPOS.class, event);
        resetInput();
    }

    @Override
    public void onPageHidden() {
        super.onPageHidden();
        onStatusChange(null);
    }

    /**
     * Resets both the keypad state and the display; it is called after each hand-off and by the
     * cancel key's long press.
     */
    protected void resetInput() {
        inputValue = "0.00";
        amountText.setText("0.00");
    }

    /**
     * Validates the confirmed amount and, if it passes, records the opt-in decision and sends the
     * photo switch request; it returns true only in that case. The checks run in this order:
     * context, GPS, empty text, positive amount, server minimum, upload status.
     */
    protected boolean submitAmount() {

        if(isContextMissing()){
            return false;
        }

        if(!activity.checkGpsEnabled(true)){
            return false;
        }

        String amountStr = amountText.getText().toString();
        if (TextUtils.isEmpty(amountStr)) {
            return false;
        }
        // Stored on the fragment because the photo switch and rate replies use it later, after
        // this method has returned.
        this.selectedAmount = Double.parseDouble(amountStr);
        if(this.selectedAmount > 0){
            // Compared in hundredths: with a minimum of 1000, 9.99 gives 999 and is rejected while
            // 10.00 passes, and the toast shows the minimum divided back, 10.0.
            if (selectedAmount * 100 < minTransferAmount) {
                Toast.makeText(activity,
                        getString(R.string.min_transfer_alert, minTransferAmount/100),
                        Toast.LENGTH_SHORT).show();
                return false;
            } else if (UploadStatus.NOUPLOAD == AccountManager.getStatus()) {
                if (activity.checkVerified(activity, true)) {
                    activity.showAlertDialogTwoButtons(activity,
                            getString(R.string.tip),
                            getString(R.string.QualificationsPromptVOP_2),
                            true,
                            new TransferConfirmListener(this),
                            null);
                }
                return false;
            }
            Logger.info("devA", "selectAmount:"+this.selectedAmount);
            Logger.info("devB", ""+autoPaymentMinAmount/100.0d);
            // Qualifies only when the amount reaches the server minimum (50000 means at least
            // 500.00) and the box is ticked; otherwise the stored flag is written as false,
            // overwriting any earlier true.
            if (this.selectedAmount >= autoPaymentMinAmount / 100.0d && agreeCheckBox.isChecked()) {
                canBuyGuangfa = true;
                Logger.info("devB", "标志" + canBuyGuangfa);
                AppConfig.getInstance().putValue("guangfa_user_can_buy",canBuyGuangfa);
                AppConfig.getInstance().putValue("guangfa_firstAmount", firstAmount);
            } else {
                AppConfig.getInstance().putValue("guangfa_user_can_buy",false);
            }
            requestPhotoSwitch();
            return true;

        }else{

            // An amount of 0 or less ends here with a warning toast.
            Toast.makeText(getActivity(), R.string.input_money_lower, Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Raw keypad string, which may end in a dot (such as 12.) and so differ from the formatted
     * display; applyKey reads it and setInputAmount replaces it.
     */
    private String inputValue;
    /**
     * Minimum for the opt-in purchase in hundredths, taken from the product reply; it stays 0
     * until then, so any positive amount qualifies if the box is ticked.
     */
    private double autoPaymentMinAmount;

    /**
     * Last confirmed amount, set by submitAmount and reused by the rate request, the Muiltate
     * extras and onStatusChange.
     */
    private double selectedAmount=0;

    /**
     * Returns the next keypad string for one key without touching state: '-' is backspace, '.'
     * adds a dot and digits append. The integer part is limited to 7 digits and the fraction to 2,
     * and 0.00 acts as the empty value.
     */
    private String applyKey(char key){

        String newTxt = inputValue;


        if ('-' == key) {


            // Backspace on the empty value or on a single character yields 0.00; for example, 5
            // becomes 0.00.
            if(inputValue.equals("0.00") || inputValue.length() == 1){
                newTxt = "0.00";
            } else if ('.' == newTxt.charAt(newTxt.length() - 1)) {
                if (2 == newTxt.length()) {
                    newTxt = "0.00";
                } else {
                    newTxt = newTxt.substring(0, newTxt.length() - 2);
                }
            } else {
                // Otherwise one character is dropped, so 12.5 becomes 12. and the dot stays for
                // further input.
                newTxt = newTxt.substring(0, newTxt.length() - 1);
            }

        } else {


            int idx = newTxt.indexOf(".");
            // With seven integer digits and no dot, further digits are ignored, but a dot can
            // still be typed.
            if (-1 == idx && '.' != key && newTxt.length() >= 7) {
                // integer part already at its maximum length
            } else if ('0' == key) {
                // A zero on the empty value is ignored, so the amount never gets leading zeros.
                if("0.00".equals(newTxt)){
                    return "0.00";
                } 
                // Appends only while the fraction has fewer than two digits: for 12.3, idx 2 >= 4
                // - 2, so it becomes 12.30; for 12.34, 2 >= 3 fails and the key is dropped.
                if (-1 == idx
                        || idx >= (newTxt.length() - 2)
                        ) {
                    newTxt = newTxt + key;
                }
            } else if ('1' <= key && '9' >= key) {

                // The first non-zero digit replaces the empty value, so 0.00 plus 7 gives 7.
                if("0.00".equals(newTxt)){
                    return ""+key;
                } 

                if (-1 == idx
                        || idx >= (newTxt.length() - 2)
                        ) {
                    newTxt = newTxt + key;
                }
            }
            // A dot on the empty value starts a fraction as 0., and a second dot is ignored.
            if ('.' == key) {

                if("0.00".equals(newTxt)){
                    newTxt="0.";
                }else{
                    if (!newTxt.contains(".")) {

                        newTxt = newTxt + key;
                    }
                }

            }

        }

        return newTxt;
    }

    /** The merchant's card photo switch; its reply sets isOpen and then asks for the rates. */
    private void requestPhotoSwitch() {
        Hashtable<String, String> params = new Hashtable<String, String>();
        // The account is sent encrypted with the same CryptoHelper call that fetchRates uses for
        // the amount.
        params.put("account", CryptoHelper.getInstance().encrypt(AccountManager.getAccount(), 1, null));
        params.put("channel", AppConfig.channel);
        activity.postRequestWithFlag(activity, "getPhotoSwitch.do", params, true);
    }

    /**
     * Sends the amount as encrypted hundredths (12.34 becomes the string 1234 before encryption);
     * the reply is handled in the rate branch of handleRequestResponse.
     */
    private void fetchRates(double amount){
        Hashtable<String, String> params = new Hashtable<String, String>();
        params.put("version", AppConfig.version);
        params.put("clientChannel", ZZTConfig.seedText);
        params.put("businessType", "1");
        params.put("amount", CryptoHelper.getInstance().encrypt((Math.round(amount * 100)) + "", 1, null));
        activity.postRequestWithFlag(activity, "zztRateList.do", params, true);
    }

    /**
     * Lookups go through rootView2, so this only works after onCreateView has inflated it.
     */
    private View findView(int id){
        return rootView2.findViewById(id);
    }

    /**
     * Keeps the raw string in inputValue but shows a formatted number; a partial entry such as 12.
     * parses as 12.0 for display.
     */
    private void setInputAmount(String str){
        inputValue = str;
        amountText.setText(AmountFormatter.format(Double.parseDouble(inputValue)));
    }

    @Override
    public String getTitle() {
        return "收款";
    }

    @Override
    public void onClick(View arg0) {
        switch (arg0.getId()) {
        case R.id.rf_hpKbNum1:
            setInputAmount(applyKey('1'));
            break;
        case R.id.rf_hpKbNum2:
            setInputAmount(applyKey('2'));
            break;
        case R.id.rf_hpKbNum3:
            setInputAmount(applyKey('3'));
            break;
        case R.id.rf_hpKbNum4:
            setInputAmount(applyKey('4'));
            break;
        case R.id.rf_hpKbNum5:
            setInputAmount(applyKey('5'));
            break;
        case R.id.rf_hpKbNum6:
            setInputAmount(applyKey('6'));
            break;
        case R.id.rf_hpKbNum7:
            setInputAmount(applyKey('7'));
            break;
        case R.id.rf_hpKbNum8:
            setInputAmount(applyKey('8'));
            break;
        case R.id.rf_hpKbNum9:
            setInputAmount(applyKey('9'));
            break;
        case R.id.rf_hpKbNum0:
            setInputAmount(applyKey('0'));
            break;
        case R.id.rf_hpKbDot:
            setInputAmount(applyKey('.'));
            break;

        case R.id.rf_hpKbCancle:
            // A short press on the cancel key acts as backspace, while its long press clears
            // everything.
            setInputAmount(applyKey('-'));

            break;

        case R.id.rf_hpKbDouble0:
            // Double zero is two separate zero presses, so each one obeys the two-decimal limit
            // and 12.3 gains only one zero.
            setInputAmount(applyKey('0'));
            setInputAmount(applyKey('0'));

            break;

        case R.id.rf_hpKbOk:
            submitAmount();

            break;
        case R.id.text_agree_buy_guangfa: {
            // The server page is used unless both title and URL are empty; if only one is empty,
            // the server values are still passed as they are.
            if (TextUtils.isEmpty(webTitle) && TextUtils.isEmpty(webUrl)) {
                Intent intent = new Intent(activity, ShowHtml.class);
                intent.putExtra("ShowHtml_Title_Key",getResources().getString(R.string.action_Introduction_tip));
                intent.putExtra("ShowHtml_Html_Path_Key", getResources().getString(R.string.guangfa_agree_shoukuan_buy_url));
                startActivity(intent);
            } else {
                Intent intent = new Intent(activity, ShowHtml.class);
                intent.putExtra("ShowHtml_Title_Key", webTitle);
                intent.putExtra("ShowHtml_Html_Path_Key", webUrl);
                startActivity(intent);
            }
        }
        break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflated fresh on every call, after which initViews rewires the keypad and resets the
        // amount to 0.00.
        rootView2 = inflater.inflate(R.layout.fragment_receivables, container, false);
        initViews();
        return rootView2;
    }
    
    
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        Logger.info("ReceivablesFragment", "ondestory");
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger.info("ReceivablesFragment", "onpause");
    }

    
    @Override
    public void onResume() {
        super.onResume();
        Logger.info("ReceivablesFragment", "onresume---->");
        // Sets the tag to the same text that getTitle returns.
        MainActivity.currFragTag = "收款";
    }

    @Override
    public void onStart() {
        super.onStart();
        // Restarts the minimum-amount and product chain each time the fragment starts, so the
        // limits are refreshed before an amount is confirmed.
        requestLowestTransferAmount();
        Logger.info("ReceivablesFragment", "onStart----->");
    }
}
