/*
 * Shows the receipt of a finished transfer from the TransactionRecord passed in the "bill" extra,
 * collects a signature through SignatureActivity and uploads it with a snapshot image of the
 * details view to "uploadSign.do". After a successful upload it may post "zztGFPayment.do" when
 * two AppConfig keys allow it, and the payment dialog can then request "zztGFFundIndex.do", whose
 * data opens GfFoundIndex. Every server reply comes back through handleResponseWithListener, which
 * branches on the transaction code. The byte extra "action" (default 7) is kept in swipeStatus and
 * picks the flow: 8 makes the signature area clickable and blocks the back key, while 7 shows a
 * stored detail image or the supplement and re-sign controls and marks uploads with isRepair.
 */
package com.midario.zztong.payment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.midario.framework.AppConfig;
import com.midario.framework.CryptoHelper;
import com.midario.framework.ResponseParser;
import com.midario.framework.util.AmountFormatter;
import com.midario.framework.util.BitmapDecoder;
import com.midario.framework.util.DateFormatUtil;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.init.FrameworkInit;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.ImageFiles;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.model.PurchaseStatus;
import com.midario.zztong.hp.model.TransactionRecord;
import com.midario.zztong.hp.ui.DialogHelper;
import com.midario.zztong.hp.ui.TextViewTTF;

import java.io.ByteArrayInputStream;
import java.util.Hashtable;
import java.util.zip.CRC32;

public class TransferSuccessed extends ZZTong {

    private static final String TAG = TransferSuccessed.class.getSimpleName();

    /**
     * Record read from the "bill" extra in onCreate and dereferenced without checks from then on,
     * so the extra must be present; its serial number, time, memo and merchant name feed every
     * upload.
     */
    TransactionRecord bill;
    ScrollView scrollView;
    private View transactionDetailsView;

    private Button supplementButton;
    private ImageView signatureImage;
    /**
     * Original decoded signature from SignatureActivity; the view shows a scaled copy. It is
     * recycled before each replacement, and null means no signature yet, which onClick and the
     * cancel path check.
     */
    protected Bitmap signatureBitmap;
    /**
     * One CRC32 built in onCreate and shared by both checksum calls in uploadSignature, so it must
     * exist before the first upload.
     */
    private CRC32 crc;

    /**
     * Becomes true once the camera picture upload starts; updateSupplementVisibility then hides
     * the supplement button for good.
     */
    private boolean isSubmitted = false;

    /**
     * Phone number returned by SignatureActivity, or an empty string when the result carried no
     * data.
     */
    String phone;
    private ImageView unionpayImage;
    private ImageView visaImage;
    private ImageView alipayImage;
    private ImageView wechatImage;

    /**
     * Marks one payment logo by changing its background; values other than 1 to 4 change nothing,
     * and onCreate calls this with 1.
     */
    private void selectPayType(int type) {
        if (1 == type) {
            unionpayImage.setBackgroundResource(R.drawable.select_pay);
        } else if (2 == type) {
            visaImage.setBackgroundResource(R.drawable.select_pay);
        } else if (3 == type) {
            alipayImage.setBackgroundResource(R.drawable.select_pay);
        } else if (4 == type) {
            wechatImage.setBackgroundResource(R.drawable.select_card_bg);
        }
    }

    /**
     * Disables the supplement, re-sign and signature controls before posting so no second capture
     * can start. It builds the form from channel, an optional encrypted phone, the encrypted
     * account, the encoded signature and bill images with their checksums, time and serial number.
     * When postRequest returns true, the reply arrives in handleResponseWithListener under
     * "uploadSign.do".
     */
    void uploadSignature(Bitmap sig, String phone) {
        supplementButton.setVisibility(View.GONE);
        findViewById(R.id.signature_container).setClickable(false);
        findViewById(R.id.resignButton).setVisibility(View.GONE);

        showProgress((Context) this, getResources().getString(R.string.pleasewait));

        Hashtable<String, String> postData = new Hashtable<String, String>();

        postData.put("channel", AppConfig.channel);

        byte[] signatureData = null;
        // The blank bitmap is local, so it is recycled right after conversion; a bitmap passed in
        // by the caller is converted but left as it is.
        if (sig == null) {
            // No signature drawn: upload a blank white image of the signature area
            sig = Bitmap.createBitmap(signatureImage.getWidth(), signatureImage.getHeight(),
                    Bitmap.Config.RGB_565);

            Canvas canvas = new Canvas(sig);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.drawColor(Color.WHITE);
            canvas.restore();

            signatureData = AmountFormatter.bitmapToBytes(sig);
            sig.recycle();
        } else {
            signatureData = AmountFormatter.bitmapToBytes(sig);
        }

        // Stops without posting when the signature cannot be turned into bytes.
        if (signatureData == null || signatureData.length == 0) {
            Logger.info(TAG, "Cannot get signature bitmap!");
            return;
        }

        // The phone field is sent only when a number exists, so an empty string from a cancelled
        // signature leaves it out.
        if (!TextUtils.isEmpty(phone)) {
            String encryptPhone = CryptoHelper.getInstance().encrypt(phone, 1, null);
            postData.put("phone", encryptPhone);
        }

        String signatureStr = AmountFormatter.encodeBytes(signatureData);
        // The checksum covers the raw image bytes, not the encoded text, and uses the shared crc.
        String signatureCheck = AmountFormatter.checksum(crc, signatureData);

        String encryptedAccount = CryptoHelper.getInstance().encrypt(AccountManager.getAccount(),
                1, null);
        postData.put("account", encryptedAccount);

        postData.put("sign", signatureStr);
        postData.put("signCheck", signatureCheck);

        // Get bill bitmap to upload
        Bitmap bill = transactionDetailsView.getDrawingCache();
        // getDrawingCache returns null when no cache has been built; the fallback then draws the
        // view onto a new ARGB_8888 bitmap of the view's size. Only that local bitmap is recycled,
        // because the cache bitmap still belongs to the view.
        byte[] imageData = null;
        if (bill == null) {
            Logger.debug(TAG, "getDrawingCache not work!");
            View v = transactionDetailsView;
            bill = Bitmap.createBitmap(v.getWidth(), v.getHeight(), Bitmap.Config.ARGB_8888);
            Canvas c = new Canvas(bill);
            v.draw(c);

            imageData = AmountFormatter.compressBitmap(bill, 400);
            bill.recycle();
        } else {
            imageData = AmountFormatter.compressBitmap(bill, 400);
        }

        if (imageData == null || imageData.length == 0) {
            Logger.info(TAG, "Cannot get bill bitmap!");
            return;
        }

        String billEncoded = AmountFormatter.encodeBytes(imageData);
        String billCheck = AmountFormatter.checksum(crc, imageData);

        postData.put("bill", billEncoded);
        postData.put("billCheck", billCheck);

        // The local variable "bill" hides the field here, so "this.bill" is needed to reach the
        // record.
        postData.put("transTime", this.bill.getTransTime());
        postData.put("transSN", this.bill.getTransSn());

        // The repair flag is sent only under status 7, the same test isRepairMode uses.
        if (7 == swipeStatus) {
            Logger.info("result", "Do_UploadSig----isRepair =1");
            postData.put("isRepair", "1");
        }
        boolean sendResult = postRequest(this, "uploadSign.do", postData);

        // A false result means nothing was sent, so the progress dialog is closed and the
        // signature area made clickable again for a retry.
        if (!sendResult) {
            dismissProgressDialog();
            findViewById(R.id.signature_container).setClickable(true);
        }
    }

    /**
     * Rounds the amount to a whole number before encrypting it: 5000.4 gives "5000" and 5000.6
     * gives "5001". The caller passes the stored first amount as it is, without dividing by 100.
     * The reply goes to the "zztGFPayment.do" branch.
     */
    private void requestPayment(Double amount) {
        Hashtable<String, String> postData = new Hashtable<String, String>();
        postData.put("channel", AppConfig.channel);
        postData.put("clientChannel", ZZTConfig.seedText);
        postData.put("productCode", "HLC");
        String amountStr = "" + Math.round(amount.doubleValue());
        String encryptAmount = CryptoHelper.getInstance().encrypt(amountStr,
                1, null);
        postData.put("amount", encryptAmount);

        postRequest(this, "zztGFPayment.do", postData);

    }

    /**
     * Clears both AppConfig keys first, so the payment in the "uploadSign.do" branch is not
     * requested again on a later upload. A parsed purchaseStatus of "WW" or "00" shows a success
     * dialog, and "W1", "01" or "02" a failure dialog with the server message. Other codes and a
     * null code show nothing. When parsing yields no status, errMessage or a fallback string is
     * shown.
     */
    private void handlePaymentResult(byte[] source) {
        AppConfig.getInstance().putValue("guangfa_user_can_buy", false);
        AppConfig.getInstance().putValue("guangfa_firstAmount", 0.0);
        lua.table.data.model.DataMap response = ResponseParser.parse(source, reportFailure);
        Object obj = response.get("purchaseStatus");
        String errMessage = (String) response.get("errMessage");
        PurchaseStatus status = PurchaseStatus.parse((lua.table.data.model.DataMap) obj);

        if (status != null) {
            if (status.getStatus() == null) {
                return;
            }
            // The amount is divided by 100 for display, so a status amount of 12345 shows as
            // 123.45; either dialog's second button goes on to requestFundIndex.
            if ("WW".equals(status.getStatus())||"00".equals(status.getStatus())) {
                showAlertDialogFull(TransferSuccessed.this,
                        getString(R.string.guangfa_auto_buy_success),
                        "金额:" + AmountFormatter.formatAmountText(Double.parseDouble("" + status.getAmount()) / 100.0) + "元",
                        false, "好的知道了", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getString(R.string.guagnfa_goto_detail_now), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestFundIndex();
                            }
                        }, null, null);
            } else if ("W1".equals(status.getStatus())||"01".equals(status.getStatus())||"02".equals(status.getStatus())) {
                showAlertDialogFull(TransferSuccessed.this,
                        getString(R.string.guangfa_auto_buy_fail),
                        "金额:" + AmountFormatter.formatAmountText(Double.parseDouble("" + status.getAmount()) / 100.0) + "元\n" + "失败原因:" + status.getMessage(),
                        false, "好的知道了", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }, getString(R.string.guagnfa_goto_detail_now), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                requestFundIndex();
                            }
                        }, null, null);

            }
        } else {
            if (errMessage == null) {
                errMessage = getString(R.string.guangfa_system_error);
            }
            showAlertDialog(TransferSuccessed.this,
                    getResources().getString(R.string.tip_title), errMessage, false,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
        }
    }

    @Override
    public MenuItem getTitleBarMenu() {
        return new MenuItem(getString(R.string.trans_details), true);
    }

    /**
     * Closes the progress dialog for every reply. A true result from the base class means it
     * already dealt with the reply, for example an error. A false result leaves this method to
     * parse "respData", and the returned flag goes back to the caller.
     */
    @Override
    public boolean handleResponseWithListener(String txnCode, Hashtable<String, Object> resultMap,
                                              boolean isDataError,
                                              DialogInterface.OnClickListener errorCallback) {
        boolean goInnerHandle = false;

        dismissProgressDialog();

        if ("uploadSign.do".equals(txnCode)) {
            // Runs before the base class sees the reply, so the supplement button matches the
            // current status and isSubmitted even when the reply is an error.
            updateSupplementVisibility();
            // The base class gets an error callback that hides the supplement button and calls
            // openCardCamera(true).
            goInnerHandle = super.handleResponseWithListener(txnCode, resultMap, isDataError,
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            supplementButton.setVisibility(View.GONE);
                            openCardCamera(true);
                        }
                    });
            // When the base class dealt with an error, the signature area is opened again so the
            // user can sign and upload once more.
            if (goInnerHandle) {
                findViewById(R.id.signature_container).setClickable(true);
            } else {
                byte[] respData = (byte[]) resultMap.get("respData");
                lua.table.data.model.DataMap response = ResponseParser.parse(respData, reportFailure);

                Object responseCode = response.get("responseCode");

                // Only a Double response code equal to 0.0 counts as success; that locks the
                // signature area and shows the next button. A missing code, any other type or any
                // other value opens the area again and offers a dialog whose first button opens
                // the Wi-Fi settings.
                if (responseCode instanceof Double
                        && Double.compare((Double) responseCode, 0.0) == 0) {
                    findViewById(R.id.signature_container).setClickable(false);
                    findViewById(R.id.nextButton).setVisibility(View.VISIBLE);
                } else {
                    findViewById(R.id.signature_container).setClickable(true);
                    showAlertDialogTwoButtons(TransferSuccessed.this, getString(R.string.tip),
                            getString(R.string.save_fail), true,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    Intent intent = new Intent(
                                            android.provider.Settings.ACTION_WIFI_SETTINGS);
                                    startActivity(intent);
                                }
                            }, null);
                }
                // Whatever the response code, the payment is posted only when
                // "guangfa_user_can_buy" is Boolean true and "guangfa_firstAmount" is a Double or
                // Integer above zero after dividing by 100. For example 5000 gives 50.0 > 0, so
                // requestPayment(5000.0) runs.
                if (AppConfig.getInstance().getValue("guangfa_user_can_buy") != null &&
                        AppConfig.getInstance().getValue("guangfa_user_can_buy") instanceof Boolean
                        && (Boolean) AppConfig.getInstance().getValue("guangfa_user_can_buy")
                        && AppConfig.getInstance().getValue("guangfa_firstAmount") != null &&
                        (AppConfig.getInstance().getValue("guangfa_firstAmount") instanceof Double || AppConfig.getInstance().getValue("guangfa_firstAmount") instanceof Integer)
                        && ((Number) AppConfig.getInstance().getValue("guangfa_firstAmount")).doubleValue() / 100.0 > 0.0) {
                    requestPayment(((Number) AppConfig.getInstance().getValue("guangfa_firstAmount")).doubleValue());
                }
                goInnerHandle = true;
            }
        } else if ("zztGFPayment.do".equals(txnCode)) {
            // When the base class dealt with the reply, only RESULT_CANCELED is set; otherwise the
            // bytes are parsed for the payment dialog and false is returned.
            goInnerHandle = super.handleResponseWithListener(txnCode, resultMap, isDataError,
                    errorCallback);
            if (goInnerHandle) {
                setResult(Activity.RESULT_CANCELED);
            } else {
                byte[] respData = (byte[]) resultMap.get("respData");
                handlePaymentResult(respData);
                goInnerHandle = false;
            }
        } else if ("zztGFFundIndex.do".equals(txnCode)) {
            goInnerHandle = super.handleResponseWithListener(txnCode, resultMap, isDataError,
                    errorCallback);
            if (goInnerHandle) {
                setResult(Activity.RESULT_CANCELED);
            } else {
                byte[] respData = (byte[]) resultMap.get("respData");
                lua.table.data.model.DataMap response = ResponseParser.parse(respData, reportFailure);
                Object responseCode = response.get("responseCode");
                String errMessage = (String) response.get("errMessage");
                lua.table.data.model.DataMap charts = (lua.table.data.model.DataMap) response.get("charts");
                // The index screen opens only when the reply has no errMessage and no responseCode
                // but does have a charts map. The raw bytes go on as "indexData" and this activity
                // finishes.
                if (errMessage == null && responseCode == null && charts != null) {
                    Intent intent = new Intent();
                    intent.setClass(this, GfFoundIndex.class);
                    intent.putExtra("indexData", respData);
                    this.startActivity(intent);
                    finish();
                } else {
                    if (errMessage == null) {
                        errMessage = getString(R.string.guangfa_system_error);
                    }
                    DialogHelper.showDialog(this, getString(R.string.tip), errMessage, true);
                }
            }
        } else {
            // Other transaction codes are left to the base class with no error listener.
            goInnerHandle = super.handleResponseWithListener(txnCode, resultMap, isDataError, null);
        }
        return goInnerHandle;
    }

    /**
     * The supplement button shows only under status 7, before any camera upload, when the
     * transaction category is 1 and the note is empty. For example category 1 with an empty note
     * shows it, while a non-empty note hides it. Every hidden case also deletes the stored card
     * images.
     */
    final void updateSupplementVisibility() {
        if (7 == swipeStatus && !isSubmitted) {
            int isOpen = bill.getTransCategory();
            String imageUrl = bill.getNote();
            Logger.info("result", "isOpen = " + isOpen + "--ImageUrl=" + imageUrl);

            if (isOpen == 1 && TextUtils.isEmpty(imageUrl)) {
                supplementButton.setVisibility(View.VISIBLE);
                return;
            }
        }
        supplementButton.setVisibility(View.GONE);
        ImageFiles.deleteCardImages();
    }

    /**
     * Uses request code 1, which onActivityResult handles in its signature branch, and passes the
     * bill amount as the "amount" extra.
     */
    private void startSignature() {
        Intent intent = new Intent(this, SignatureActivity.class);
        intent.putExtra("amount", bill.getAmount());
        startActivityForResult(intent, 1);
    }

    /**
     * Sends the same channel, client channel and product fields as requestPayment but no amount;
     * the reply is handled in the "zztGFFundIndex.do" branch.
     */
    final void requestFundIndex() {
        Hashtable<String, String> postData = new Hashtable<String, String>();
        postData.put("channel", AppConfig.channel);
        postData.put("clientChannel", ZZTConfig.seedText);
        postData.put("productCode", "HLC");
        postRequestWithFlag(this, "zztGFFundIndex.do", postData, true);
    }

    /**
     * Status 7 simply closes the screen, and any other status goes to the transfer tab.
     */
    protected void goBack() {
        if (7 == swipeStatus) {
            finish();
        } else {
            onTransferTab(null);
        }
    }

    protected boolean isRepairMode() {
        return 7 == swipeStatus;
    }

    /**
     * On RESULT_OK the old signature is recycled and a new one decoded from the "signature" byte
     * extra. It is scaled to the image view's size, falling back to half the screen width and a
     * quarter of the screen height, or 700 by 200 when screen sizes are unknown. For example a
     * width of 0 with screenWidth 1080 gives 540. On cancel the hint shows again only when no
     * earlier signature exists.
     */
    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1: // signature
            {
                String phone = null;
                if (Activity.RESULT_OK == resultCode) {
                    if (signatureBitmap != null) {
                        signatureBitmap.recycle();
                        signatureBitmap = null;
                    }

                    byte[] bytes = data.getByteArrayExtra("signature");
                    ByteArrayInputStream bais = new ByteArrayInputStream(bytes);
                    signatureBitmap = BitmapFactory.decodeStream(bais);

                    if (signatureBitmap != null) {
                        int w = signatureImage.getWidth();
                        int h = signatureImage.getHeight();

                        if (w <= 0) {
                            w = screenWidth > 0 ? screenWidth / 2 : 700;
                        }

                        if (h <= 0) {
                            h = screenHeight > 0 ? screenHeight / 4 : 200;
                        }
                        Logger.info("TAG", "TAG :width = " + w + "and height = " + h);
                        Bitmap resized = Bitmap.createScaledBitmap(signatureBitmap, w, h, false);
                        signatureImage.setImageBitmap(resized);
                    } else {
                        Logger.info(TAG, "signatureBitmap null");
                    }
                    findViewById(R.id.tv_signature_hints).setVisibility(View.GONE);
                } else {
                    if (signatureBitmap == null)
                        findViewById(R.id.tv_signature_hints).setVisibility(View.VISIBLE);
                }
                findViewById(R.id.resignButton).setVisibility(View.GONE);
                // The phone extra is read whenever data is present, including on cancel.
                if (data != null) {
                    phone = data.getStringExtra("phone");
                    this.phone = phone;
                } else {
                    this.phone = "";
                }
                // Scrolls to the bottom after 200 ms, after the visibility changes made above, and
                // uploads the signature.
                scrollView.postDelayed(new TransferScrollFullRunnable(this), 200);
            }
            break;
            // Takes the picture path from "FileUrl"; with no path the method returns before
            // super.onActivityResult. The upload needs memo, serial number, time and merchant name
            // all non-empty. It then starts asynchronously, marks isSubmitted and hides the
            // supplement button, and a missing field also returns early.
            case 2048: // camera picture

                String filePath = null;
                if (resultCode == RESULT_OK) {
                    if (data != null && data.getStringExtra("FileUrl") != null) {
                        filePath = data.getStringExtra("FileUrl");
                        Logger.info("result",
                                "FileUrl" + data.getStringExtra("FileUrl"));
                    }

                    Logger.info("result", "onActivityResult--保存成功 ");
                } else {
                    Logger.info("result", "onActivityResult--保存失败");
                }

                if (TextUtils.isEmpty(filePath)) {
                    Logger.info("result", "拍照取消----未返回");
                    return;
                }

                String merchantCode = bill.getMemo();
                String trasanctionSerialNum = bill.getTransSn();
                String transactionDateOld = bill.getTransTime();
                String merchantName = bill.getMerchantName();

                if (!TextUtils.isEmpty(merchantCode) && !TextUtils.isEmpty(transactionDateOld)
                        && !TextUtils.isEmpty(trasanctionSerialNum)
                        && !TextUtils.isEmpty(merchantName)) {
                    Logger.info("result", "开始上传");
                    uploadCameraPicAsync(filePath, merchantCode, transactionDateOld,
                            trasanctionSerialNum, merchantName, null, true);
                    isSubmitted = true;
                    supplementButton.setVisibility(View.GONE);
                } else {
                    Logger.info("result",
                            "mPlainAccount " + " Or transTime " + "OrtransSN "
                                    + "Or merchantcode " + "isNull");
                    return;
                }
                break;
            default:
                break;
        }
        // Reached only from the signature branch, unknown request codes and a camera upload that
        // has started.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        // Under status 7 with no signature yet, a tap reloads the stored detail image from the
        // bill's extra URI instead of signing; in every other case it opens SignatureActivity.
        if (id == R.id.signature_container) {
            Logger.info("jdoe", "没有拿到签购单图片");
            if (7 == swipeStatus && signatureBitmap == null) {
                String detailUri = bill.getExtra();
                Logger.info("detailUri", "detailUri：" + detailUri);

                if (!TextUtils.isEmpty(detailUri)) {
                    final ImageView iv = (ImageView) findViewById(R.id.iv_detail);
                    iv.setVisibility(View.VISIBLE);
                    BitmapDecoder.getInstance(this).loadImage(detailUri, detailUri,
                            new TransferImageLoadCallback(iv, this), false);
                    findViewById(R.id.transactiondetails).setVisibility(View.GONE);
                }
            } else {
                startSignature();
            }
        } else if (id == R.id.resignButton) {
            startSignature();
        } else if (id == R.id.supplementButton) {
            // The camera opens from this button only while the bill has no note; it passes false,
            // unlike the upload error callback, which passes true.
            if (bill != null && TextUtils.isEmpty(bill.getNote())) {
                openCardCamera(false);
            }
        }
    }

    /**
     * The layout, scroll view and swipeStatus are set before super.onCreate, so they already hold
     * values while the base class's onCreate runs. The rest fills the receipt fields from the bill
     * and picks the controls for status 7 or 8.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.trans_successed_bill_up);

        scrollView = (ScrollView) findViewById(R.id.transferScrollView);

        swipeStatus = getIntent().getByteExtra("action", (byte) 7);
        super.onCreate(savedInstanceState);

        bill = (TransactionRecord) getIntent().getSerializableExtra("bill");
        ((TextView) findViewById(R.id.businessInformation)).setText(bill.getMerchantId());

        ((TextView) findViewById(R.id.business_no)).setText(bill.getMerchantName());

        // The card number is shown alone, or followed by " /" and the result message when one
        // exists.
        String transferCard = "";
        if (TextUtils.isEmpty(bill.getResultMessage())) {
            transferCard = bill.getCardNoOut();
        } else {
            transferCard = bill.getCardNoOut() + " /" + bill.getResultMessage();
        }
        ((TextView) findViewById(R.id.transfer_card_no)).setText(transferCard);

        ((TextViewTTF) findViewById(R.id.txn_type)).setText(R.string.account_transfer);
        ((TextView) findViewById(R.id.batch_no)).setText(bill.getTransSn());

        // The time is stored as yyyyMMddHHmmss and shown as yyyy-MM-dd HH:mm:ss; the amount is
        // divided by 100, so 1050 shows as 10.5.
        String transTimeOld = bill.getTransTime();
        ((TextView) findViewById(R.id.date_time)).setText(DateFormatUtil.format(
                DateFormatUtil.parse(transTimeOld, "yyyyMMddHHmmss"), "yyyy-MM-dd HH:mm:ss"));

        ((TextView) findViewById(R.id.amount_no)).setText(AmountFormatter.formatAmount(bill.getAmount() / 100.0));

        signatureImage = (ImageView) findViewById(R.id.iv_signature);

        View nextButton = findViewById(R.id.nextButton);
        supplementButton = (Button) findViewById(R.id.supplementButton);
        supplementButton.setOnClickListener(this);

        nextButton.setOnClickListener(AmountFormatter.throttleClick(1000,
                new TransferSuccessClickListener(this)));

        // The next button stays hidden until an upload reply has response code 0.
        nextButton.setVisibility(View.GONE);

        transactionDetailsView = findViewById(R.id.transactiondetails);
        findViewById(R.id.resignButton).setVisibility(View.GONE);
        crc = new CRC32();
        // Under status 8 only the signature area becomes clickable. Under status 7 a stored detail
        // URI replaces the details view with the loaded image. Without one, the supplement button
        // is updated and the re-sign button shown.
        if (8 == swipeStatus) {
            findViewById(R.id.signature_container).setOnClickListener(this);
        } else if (7 == swipeStatus) {
            String detailUri = bill.getExtra();
            Logger.info("detailUri", "detailUri：" + detailUri);

            if (!TextUtils.isEmpty(detailUri)) {

                final ImageView iv = (ImageView) findViewById(R.id.iv_detail);
                iv.setVisibility(View.VISIBLE);
                BitmapDecoder.getInstance(this).loadImage(detailUri, detailUri,
                        new TransferImageLoadCallback(iv, this), false);
                findViewById(R.id.transactiondetails).setVisibility(View.GONE);
            } else {
                updateSupplementVisibility();
                findViewById(R.id.resignButton).setVisibility(View.VISIBLE);
                findViewById(R.id.resignButton).setOnClickListener(this);
            }
            // A remark URI is loaded into the same detail image view, and only when
            // FrameworkInit.checkAvailable passes.
            if (!TextUtils.isEmpty(bill.getRemark())) {
                if (FrameworkInit.checkAvailable(this)) {
                    ImageView iv = (ImageView) findViewById(R.id.iv_detail);
                    BitmapDecoder.getInstance(this).loadImage(bill.getRemark(), bill.getRemark(),
                            new TransferImageLoadCallback(iv, this), false);
                }
            }
            // INVISIBLE hides the hint but keeps its space in the layout, unlike GONE.
            findViewById(R.id.tv_signature_hints).setVisibility(View.INVISIBLE);
        }

        unionpayImage = (ImageView) findViewById(R.id.img_unionpay);
        visaImage = (ImageView) findViewById(R.id.img_visa);
        alipayImage = (ImageView) findViewById(R.id.img_alipay);
        wechatImage = (ImageView) findViewById(R.id.img_wechat);
        selectPayType(1);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Under status 8 the back key is swallowed, so the user cannot leave this screen with it.
        if (keyCode == KeyEvent.KEYCODE_BACK && swipeStatus == 8) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The scroll to the bottom is posted with a delay rather than run at once, so it happens
        // after the resumed views have had time to lay out.
        scrollView.postDelayed(new Runnable() {

            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
            }
        }, 200);
    }
}
