/*
 * Waits for a card read through the swiper callbacks inherited from NFCActivity and shows the card
 * number read in a dialog. onCreate reads the "TAG", "account" and "phone" extras, clears the
 * account, sends status 1 to the status handler and starts the session. onResult branches on the
 * cancel code, and the back key, the not-read button and a user cancel all end in finishActivity.
 * That method tears down the dialog and reader and, for the "intent_swipercard" tag, opens a next
 * screen chosen by the account's upload status.
 */
package com.midario.zztong.payment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.framework.util.AmountFormatter;
import com.midario.zztong.hp.config.ZZTConfig;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.message.UploadStatus;
import com.midario.zztong.hp.ui.ConfirmDialog;

public class TryReadCardActivity extends NFCActivity {

    int REQUEST_CODE = 314;

    /**
     * refreshStatus hands every status value to this handler as the int "status" inside a Bundle.
     */
    private Handler statusHandler = new TryReadCardHandler(this, this);

    ImageView imageViewLeft;

    /**
     * Stays null until the first successful read, which is why dismissDialog checks it; each read
     * builds a new dialog.
     */
    ConfirmDialog readCardDialog = null;

    private String tag2 = null;
    private String mPlainAccount = null;
    private String mPlainPhone = null;

    TranslateAnimation scanAnimation = null;

    // 读卡成功后显示卡号对话框
    private void mapErrorMessage(String cardNum) {
        // Builds a fresh dialog and shows the formatted card number. When the upload status is
        // CHECKING or SUCCESS, the OK button and tip are hidden, leaving only the close button and
        // the dialog listener.
        readCardDialog = new ConfirmDialog(this, R.layout.dialog_readcard_success, R.style.dialog);

        ImageButton closeButton = (ImageButton) readCardDialog.findView(R.id.bt_close);
        TextView tv_id_card = (TextView) readCardDialog.findView(R.id.tv_pan);
        TextView txt_tryreaddialog_tip = (TextView) readCardDialog
                .findView(R.id.txt_tryreaddialog_tip);
        Button ok = (Button) readCardDialog.findView(R.id.ok);

        if (AccountManager.getStatus() == UploadStatus.CHECKING
                || AccountManager.getStatus() == UploadStatus.SUCCESS) {
            ok.setVisibility(View.GONE);
            txt_tryreaddialog_tip.setVisibility(View.GONE);
        }

        tv_id_card.setText(AmountFormatter.formatCardNumber(cardNum));

        closeButton.setOnClickListener(new TryReadCardClickListener(this));

        readCardDialog.setListener(new TryReadCardCallback(this));

        readCardDialog.show();
    }

    /**
     * Clears the account before stopping the APDU exchange; finishActivity calls this during
     * teardown.
     */
    final void resetReader() {
        clearAccount();
        stopApdu();
    }

    protected boolean isRepairMode() {
        return false;
    }

    protected void refreshStatus(int status_i) {

        Logger.info("refreshStatus", "" + status_i);
        Bundle bData = new Bundle();
        bData.putInt("status", status_i);
        Message vMessage = new Message();
        vMessage.setData(bData);
        statusHandler.sendMessage(vMessage);
    }

    @Override
    public void onResult(int sessionType, int cancel, final String track, boolean isNewTcpService) {
        super.onResult(sessionType, cancel, track, isNewTcpService);
        Logger.debug("result", "onSwiperStatus:" + sessionType + " : " + cancel);

        // cancel 0 is a successful read with track as the card number; 1 is a user cancel. 2 and 3
        // offer a retry only for session type 1, and other values do nothing. The swiper calls
        // from its own thread, so the card number is shown on the UI thread.
        if (cancel == 0) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // The scan animation is stopped before the card dialog appears.
                    if (scanAnimation != null) {
                        scanAnimation.cancel();
                    }
                    mapErrorMessage(track);
                }
            });
        } else if (1 == cancel) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(TryReadCardActivity.this, R.string.user_cancel,
                            Toast.LENGTH_SHORT).show();
                    finishActivity();
                }
            });
        } else if (2 == cancel || 3 == cancel) {
            if (1 == sessionType) {
                showAlertDialogTwoButtons(this, getString(R.string.tip),
                        getString(R.string.card_no_response), false,
                        new TryReadCardRetryListener(this), new TryReadCardDismissListener(this));
            }
        }
    }

    /**
     * The isFinishing guard keeps teardown to a single run when several paths call this. For the
     * "intent_swipercard" tag, an account with upload status NOUPLOAD goes to the base-info screen
     * with "from_reg_result" set. Any other status goes to QualificationInformation before the
     * base class finishes.
     */
    @Override
    public void finishActivity() {
        if (!isFinishing()) {

            dismissDialog();

            resetReader();
            Intent i = null;

            if (tag2 != null && tag2.equals("intent_swipercard")) {
                i = new Intent();
                if (AccountManager.getStatus() == UploadStatus.NOUPLOAD) {
                    i = createBaseInfoIntent();
                    i.putExtra("from_reg_result", true);
                } else {
                    i.setClass(this, QualificationInformation.class);
                }
                startActivity(i);
            }

            super.finishActivity();
        } else {
            Logger.debug("VPOS", "ignore stopApdu");
        }
    }

    public void dismissDialog() {
        if (readCardDialog != null) {
            readCardDialog.dismiss();
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The not-read button leaves through finishActivity; the help button opens ShowHtml with the
     * help title and the cache directory as its page path.
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.bt_notread) {
            finishActivity();
        } else if (id == R.id.imgbtn_help) {
            Intent tHelpWeb = new Intent(this, ShowHtml.class);
            tHelpWeb.putExtra("ShowHtml_Title_Key", getString(R.string.txt_title_helpinfo));
            tHelpWeb.putExtra("ShowHtml_Html_Path_Key", ZZTConfig.cacheDir);
            startActivity(tHelpWeb);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // The title colour and layout are set before super.onCreate; resetSession runs last, after
        // the extras are read and the buttons are wired.
        setTitleBarColor(R.color.white);
        setContentView(R.layout.activity_tryread);
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        tag2 = intent.getStringExtra("TAG");
        mPlainAccount = intent.getStringExtra("account");
        mPlainPhone = intent.getStringExtra("phone");

        clearAccount();

        refreshStatus(1);

        imageViewLeft = (ImageView) findViewById(R.id.img_left);

        ImageButton imgBtnHelp = (ImageButton) findViewById(R.id.imgbtn_help);
        imgBtnHelp.setOnClickListener(this);

        Button bt_notread = (Button) findViewById(R.id.bt_notread);
        bt_notread.setOnClickListener(this);

        // Only the "intent_swipercard" tag changes the not-read button's text.
        if (tag2 != null && tag2.length() > 0 && tag2.equals("intent_swipercard")) {
            bt_notread.setText(R.string.txt_not_tryreadcard_tip1);
        }

        resetSession();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always goes through finishActivity and is reported as handled.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finishActivity();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.i("result", "tryread---onNewIntent");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.i("result", "tryread---onResume");
    }

}
