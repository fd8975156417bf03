/*
 * Lets the current account turn a stored gesture password on or off, reset it, or read a tip for a
 * forgotten one. onCreate looks up the account's saved key in GuestrueDao; if one exists, the
 * switch starts on and the reset and forget rows are shown. Toggling the switch opens
 * SetGestureLockActivity (request 1010) to enable, or VerifyGuestrueLocalActivity (request 1012)
 * to disable. The reset row also opens verification (1011), and a passed check chains into
 * SetGestureLockActivity (1013). The switch, the rows and the gestureEnabled and backCancels
 * fields change only when these results come back, and the back key reports backCancels as this
 * screen's result.
 */
package com.midario.zztong.payment;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.midario.widget.dialog.AlertDialogBuilder;
import com.midario.zztong.hp.database.GuestrueDao;
import com.midario.zztong.hp.log.Logger;
import com.midario.zztong.hp.message.AccountManager;
import com.midario.zztong.hp.model.MenuItem;
import com.midario.zztong.hp.ui.SwitchButton;

public class ManagerGuestruePwdActivity extends ZZTong implements View.OnClickListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Tracks whether a gesture key is in force. It is seeded from the switch in onCreate and set
     * true after a key is created (1010) or when a reset starts (1011); refreshSwitch puts the
     * switch back to this value.
     */
    private boolean gestureEnabled;
    /**
     * Key loaded for the current account in onCreate; null or empty means no gesture password is
     * stored.
     */
    private String savedPassword = null;

    private TextView statusText;
    private SwitchButton switchButton;
    private RelativeLayout resetLayout, forgetLayout;
    private View dividerOne, dividerTwo;

    /**
     * Becomes true only after a disable is verified (1012) and false when that verification fails,
     * so the back key returns RESULT_CANCELED once the gesture was removed and RESULT_OK
     * otherwise.
     */
    boolean backCancels = false;

    /**
     * The dialog closes on back but not on a touch outside it; its button handling lives in the
     * two listener objects built with this activity.
     */
    private void showForgetTips() {
        new AlertDialogBuilder(this, true, true).setType(0)//
                .setTitle(getString(R.string.tip))//
                .setMessage(getString(R.string.txt_forget_guestpwd_tips))//
                .setCancelable(true)//
                .setCanceledOnTouchOutside(false)//
                .setButtonCallback(new ManagerPwdConfirmListener(this))//
                .setButtonCallback(new ManagerPwdDismissListener(this))//
                .show();
    }

    final void finishCancelled() {
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    final void finishConfirmed() {
        setResult(Activity.RESULT_OK);
        finish();
    }

    /**
     * Shows the reset row, the forget row and both dividers, which only make sense while a key
     * exists.
     */
    private void showOptions() {
        resetLayout.setVisibility(View.VISIBLE);
        dividerOne.setVisibility(View.VISIBLE);
        forgetLayout.setVisibility(View.VISIBLE);
        dividerTwo.setVisibility(View.VISIBLE);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden rows' space, so the layout does not shift when
     * the switch flips.
     */
    private void hideOptions() {
        resetLayout.setVisibility(View.INVISIBLE);
        dividerOne.setVisibility(View.INVISIBLE);
        forgetLayout.setVisibility(View.INVISIBLE);
        dividerTwo.setVisibility(View.INVISIBLE);
    }

    /**
     * Restores the switch after a child screen aborts: checked and blue rgb(0,163,254) when
     * gestureEnabled, unchecked and grey rgb(218,219,220) when not.
     */
    private void refreshSwitch() {
        switchButton.setCheckedNoEvent(gestureEnabled);
        if (gestureEnabled) {
            switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(0, 163, 254)));
        } else {
            switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(218, 219, 220)));
        }
    }

    /**
     * Deletes the current account's stored key and logs whatever deleteByUser returns.
     */
    final void removeGesturePwd() {
        Logger.log("result", "移除手势密码："
                + GuestrueDao.getInstance(ManagerGuestruePwdActivity.this).deleteByUser(AccountManager.getAccount()));
    }

    @Override
    protected boolean hasTitleBar() {
        return true;
    }

    @Override
    public MenuItem getTitleBarMenu() {

        // A help icon for the right side of the title bar; tapping it is handled by
        // ManagerHelpClickListener.
        TextView rightView = new TextView(this);
        rightView.setBackgroundResource(R.drawable.help_question);
        rightView.setOnClickListener(new ManagerHelpClickListener(this));

        return new MenuItem(getString(R.string.txt_manager_guestruepwd), true, //
                new ManagerToggleClickListener(this), rightView, true);
    }

    // 子界面以 RESULT_CANCELED (0) 表示操作完成
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("result", "requestCode:" + requestCode + ",resultCode:" + resultCode);
        // Enable path: only RESULT_CANCELED together with a TAG_SAVE_GUESTRUE extra of true counts
        // as a created key. Null data, a false extra or any other result code turns the switch
        // back off and grey and leaves gestureEnabled unchanged.
        if (requestCode == 1010) {// 开启
            if (resultCode == Activity.RESULT_CANCELED) {
                if (data != null) {
                    boolean isCreated = data.getBooleanExtra("TAG_SAVE_GUESTRUE", false);
                    if (isCreated) {
                        statusText.setText("手势密码已开启");

                        switchButton.setCheckedNoEvent(true);
                        switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(0, 163, 254)));
                        showOptions();
                        gestureEnabled = true;
                    } else {
                        switchButton.setCheckedNoEvent(false);
                        switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(218, 219, 220)));
                    }
                } else {
                    switchButton.setCheckedNoEvent(false);
                    switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(218, 219, 220)));
                }
            } else {
                switchButton.setCheckedNoEvent(false);
                switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(218, 219, 220)));
            }
        } else if (requestCode == 1012) {// 关闭
            // Disable path: RESULT_CANCELED means the old gesture was verified, so the switch goes
            // off, the options hide and the stored key is deleted. Any other code calls
            // refreshSwitch to undo the user's toggle.
            if (resultCode == Activity.RESULT_CANCELED) {
                backCancels = true;
                statusText.setText("开启手势密码");

                switchButton.setCheckedNoEvent(false);
                switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(218, 219, 220)));
                hideOptions();

                removeGesturePwd();
            } else {
                backCancels = false;
                refreshSwitch();
            }
        } else if (requestCode == 1011) {// 重置
            // Reset step one: a verified old gesture (RESULT_CANCELED) leads straight into drawing
            // a new one under 1013, with the switch tinted grey in the meantime. Any other result
            // code is ignored here.
            if (resultCode == Activity.RESULT_CANCELED) {
                Intent intent = new Intent();
                intent.setClass(this, SetGestureLockActivity.class);
                switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(218, 219, 220)));
                intent.putExtra("TAF_ManagerGuestruePwdActivity", 0x800);
                startActivityForResult(intent, 1013);
                // Set before the 1013 result arrives, so a failed reset sends refreshSwitch back
                // to checked and blue.
                gestureEnabled = true;
            }
        } else if (requestCode == 1013) {
            Log.i("result", "重置验证：" + resultCode);
            if (resultCode == Activity.RESULT_CANCELED) {
                Toast.makeText(this, "重置成功！", Toast.LENGTH_SHORT).show();
                statusText.setText("手势密码已开启");

                switchButton.setCheckedNoEvent(true);
                switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(0, 163, 254)));
                showOptions();
            } else {
                refreshSwitch();
            }
        }
    }

    /**
     * The user's tap only launches a child screen; the switch's final state and colour are settled
     * in onActivityResult. Every child gets the extra 0x800 under the same key, and the disable
     * check is told apart from the reset check by its intent action.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

        Intent intent = new Intent();
        if (isChecked) {
            intent.setClass(this, SetGestureLockActivity.class);
            intent.putExtra("TAF_ManagerGuestruePwdActivity", 0x800);
            startActivityForResult(intent, 1010);
        } else {
            intent.setClass(this, VerifyGuestrueLocalActivity.class);
            intent.putExtra("TAF_ManagerGuestruePwdActivity", 0x800);
            intent.setAction("com.midario.zztong.managergueture.close");
            startActivityForResult(intent, 1012);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);
        // The reset row is matched through resetLayout's id and the forget row through
        // R.id.relea_forget, the same view held in forgetLayout.
        if (view.getId() == resetLayout.getId()) {// 重置
            Intent intent = new Intent();
            intent.setClass(this, VerifyGuestrueLocalActivity.class);
            intent.putExtra("TAF_ManagerGuestruePwdActivity", 0x800);
            intent.setAction("com.midario.zztong.managergueture.forget");
            startActivityForResult(intent, 1011);
        } else if (view.getId() == R.id.relea_forget) {// 忘记
            showForgetTips();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_managerguestruepwd);
        super.onCreate(savedInstanceState);

        this.statusText = (TextView) findViewById(R.id.txt_startguestruepwd);
        this.switchButton = (SwitchButton) findViewById(R.id.switch_managerguest_button);
        switchButton.setOnCheckedChangeListener(this);

        this.resetLayout = (RelativeLayout) findViewById(R.id.relea_reset);
        this.forgetLayout = (RelativeLayout) findViewById(R.id.relea_forget);
        resetLayout.setOnClickListener(this);
        forgetLayout.setOnClickListener(this);
        this.dividerOne = findViewById(R.id.view_devierline);
        this.dividerTwo = findViewById(R.id.view_devierline2);

        // A non-empty key for the logged-in account decides the switch and row visibility shown
        // below.
        savedPassword = GuestrueDao.getInstance(this)//
                .findKeyByUser(AccountManager.getAccount());
        if (!TextUtils.isEmpty(savedPassword)) {
            statusText.setText("手势密码已开启");

            showOptions();

            switchButton.setCheckedNoEvent(true);
            switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(0, 163, 254)));
        } else {
            switchButton.setCheckedNoEvent(false);
            hideOptions();
            switchButton.setBackColor(ColorStateList.valueOf(Color.rgb(218, 219, 220)));
        }

        // Read after the switch was set from the stored key, so gestureEnabled starts out matching
        // whether a key exists.
        gestureEnabled = switchButton.isChecked();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes this screen itself, choosing the result code from backCancels
        // instead of passing the key on.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (backCancels) {
                finishCancelled();
            } else {
                finishConfirmed();
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

}
