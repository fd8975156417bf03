/*
 * Base activity with dialog helpers, response handling and a press-back-twice exit. Dialog calls
 * become Runnable tasks run through runOnUiThread, and those tasks replace or clear the
 * progressDialog and alertDialog fields. Responses enter through postResponse, return through
 * ActivityHandler and end in handleResponseWithListener, which hides the progress dialog and shows
 * at most one error alert. pendingExit and the timer are static, so all instances share them.
 */
package com.midario.framework;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.midario.framework.util.ActivityHelper;
import com.midario.zztong.payment.NewMainActivity1;
import com.midario.zztong.payment.R;
import com.midario.zztong.payment.ZZTApplication;
import com.midario.zztong.hp.config.EnvUrls;
import com.midario.zztong.hp.log.Logger;

import java.util.Hashtable;
import java.util.Timer;
import java.util.TimerTask;

public class BaseActivity extends Activity {
    /**
     * pendingAction, pendingParams and pendingFlag hold the response ActivityHandler is delivering
     * on this activity's thread.
     */
    String pendingAction = null;

    Hashtable<String, Object> pendingParams = null;

    boolean pendingFlag = false;

    /**
     * Passed to ResponseParser.parse; set from the fourth element of each posted message.
     */
    public boolean reportFailure = false;

    /**
     * Its looper is that of the thread constructing the activity, which for activities is the main
     * thread, so handleResponse runs there.
     */
    private Handler handler = new ActivityHandler(this);
    
    /**
     * Static and shared by all activities; set by a first back press on a main screen and cleared
     * by a timer task.
     */
    static boolean pendingExit = false;
     
    AlertDialog alertDialog = null;
    /**
     * One static timer thread for all activities; its tasks run off the UI thread.
     */
    private static Timer timer = new Timer();
    /**
     * Replaced by a new ExitFlagDelayTask on each first back press.
     */
    private static TimerTask exitFlagReset = new BackPressResetTask();
    /**
     * Null when no progress dialog is up; only the show and dismiss tasks replace or clear it.
     */
    ProgressDialog progressDialog;
 
    public final void dismissProgressDialog() {
        // Posted so callers on any thread can use it; runOnUiThread runs it at once when already
        // on the UI thread.
        runOnUiThread(new DismissProgressTask(this));
    }

    public final void showProgressByRes(Context context, int titleId, int messageId) {
        String title = getString(titleId);
        String message = getString(messageId);
        showAlertDialog(context, title, message, true, null);
    }

    public void showProgress(Context context, String messageId) {
        showProgressWithTitle(context, null, messageId);
    }

    public void showProgressWithTitle(Context context, String title, String messageId) {
        showCancelableProgress(context, title, messageId, false);
    }

    public void showCancelableProgress(Context context, String title, String messageId, boolean flag) {
        showStyledProgress(context, title, messageId, flag, ProgressDialog.STYLE_SPINNER );
    }

    public void showStyledProgress(Context context, String title, String messageId, boolean flag, int style) {
        // Max is fixed at 100; showProgress, for example, ends here with no title, not cancelable
        // and spinner style.
        int progress = 100;
        showProgressDialog(context, title, messageId, flag, style, progress);
    }

    public void showProgressDialog(Context context, String title, String message, boolean cancelable, int style, int progress) {
        runOnUiThread(new ShowProgressDialogTask(this, context, progressDialog, title, message, style, cancelable, progress));
    }

    public final void showAlertDialog(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener listener) {
        showAlertDialogTwoButtons(context, title, message, cancelable, listener, null);
    }

    public final void showAlertDialogTwoButtons(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener listener1,
                                                DialogInterface.OnClickListener listener2) {
        showAlertDialogThreeButtons(context, title, message, cancelable, listener1, listener2, null, null);
    }

    public final void showAlertDialogThreeButtons(Context context, String title, String message, boolean cancelable, DialogInterface.OnClickListener listener1,
                                                  DialogInterface.OnClickListener listener2,String acctive_id,DialogInterface.OnClickListener listener3) {
        // Both button texts are null, so the buttons read OK and, when listener2 is set, Cancel;
        // acctive_id becomes the neutral button text.
        showAlertDialogFull(context, title, message, cancelable, null, listener1, null, listener2,acctive_id,listener3);
    }

    public final void showAlertDialogFull(Context context, String title, String message, boolean cancelable, String positiveText,
                                          DialogInterface.OnClickListener listener1, String negativeText,
                                          DialogInterface.OnClickListener listener2, String neutral, DialogInterface.OnClickListener listener3) {
        runOnUiThread(new ShowAlertDialogTask(this, context, title, message, cancelable, positiveText, listener1, negativeText, listener2,neutral,listener3));
    }

    /**
     * Sends the response in a message so handleResponse runs on the handler's thread. Each message
     * carries its own response, so replies that arrive together are all delivered.
     */
    public void postResponse(String actionUrl, Hashtable<String, Object> response, boolean hasDetailsTag, boolean errorTag) {
        // The array order must match the indexes ActivityHandler reads: action, response, flag,
        // failure.
        handler.sendMessage(Message.obtain(handler, 0, new Object[] {actionUrl, response, hasDetailsTag, errorTag}));
    }

    public boolean handleResponse(String actionUrl, Hashtable<String, Object> response, boolean hasDetailsTag) {
        return handleResponseWithListener(actionUrl, response, hasDetailsTag, null);
    }
    

    /**
     * Checks in a fixed order and returns true at the first error found; an alert appears only
     * when hasDetailsTag is true. respCode must be an Integer, or the unboxing throws. Example:
     * respCode 0, empty respErrMsg and a body that parses with an empty errMessage give false;
     * respCode -1 gives true and, with the flag set, the non-cancelable timeout alert.
     */
    public boolean handleResponseWithListener(String actionUrl, Hashtable<String, Object> response, boolean hasDetailsTag, DialogInterface.OnClickListener onClickListener) {
        boolean hasMesssage = false;
        dismissProgressDialog();

        int respCode = (Integer) response.get("respCode");
        String respMessage = (String) response.get("respErrMsg");

        Logger.debug("result","action:"+actionUrl+",respCode："+respCode+",errMsg:"+respMessage);
        
        if (respCode < 0) {              
            hasMesssage = true;
            if (hasDetailsTag) {
            	 showAlertDialog(this, "网络连接异常", getString(R.string.system_time_out_error), false, onClickListener);
            }
        } else if (!TextUtils.isEmpty(respMessage)) {
            hasMesssage = true;
            if (hasDetailsTag) {
                showAlertDialog(this, respCode + "", mapErrorMessage(respMessage),  true, onClickListener);
            }
        } else {
            byte[] respData = (byte[])response.get("respData");
            if (respData == null) {
                hasMesssage = true;
                if (hasDetailsTag) {
                    String message = "抱歉，后台没有返回数据，请检查客户端的地址是否有误。";
                    showAlertDialog(this, respCode + "", mapErrorMessage(message),  true, onClickListener);
                }
            } else if(!actionUrl.equals(EnvUrls.activeUrl)){
                lua.table.data.model.DataMap data = ResponseParser.parse(respData,reportFailure);
                // A null result means the body could not be parsed.
                if (data == null) {
                    hasMesssage = true;
                    if (hasDetailsTag) {
                        String message = "返回数据有误，请后台同事检查。";
                        showAlertDialog(this, respCode + "", message,  true, onClickListener);
                    }
                }  else  {
                    String errMessage = (String) data.get("errMessage");
                    if (!TextUtils.isEmpty(errMessage)) {
                        hasMesssage=true;
                        if(hasDetailsTag){
                            showAlertDialog(this, null, mapErrorMessage(errMessage), false, onClickListener);
                        }
                    }
                }
            }
        }
        return hasMesssage;
    }

    /**
     * map 到 用户可以看到的正式提示
     */
    private String mapErrorMessage(String message) {
        // Text containing M021, such as "E:M021 x", becomes a fixed user message; other text
        // passes through unchanged. The argument must be non-null.
        if (message.indexOf("M021") != -1) {
            message = "账账通开通失败";
        }
        return message;
    }


    public void finishActivity() {
        finish();
    }

    public final void showSimpleAlert(Context context, String title, String message) {
        showAlertDialog(context, title, message, true, null);
    }

    public final void showCancelableAlert(Context context, String title, String message, boolean cancelable) {
        showAlertDialog(context, title, message, cancelable, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Paired with removeActivity in onDestroy, so each instance is registered with
        // ActivityHelper only while alive.
        ActivityHelper.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ActivityHelper.getInstance().removeActivity(this);
    }
    
   /**
    * Subclasses set this to get the press-back-twice exit instead of finish.
    */
   protected boolean  isMainScreen=false;//默认不是主界面


    /**
     * Back returns true without calling super, so it is consumed. Other keys go to super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (isMainScreen) {
                // First press: warn and allow 3000 ms for a second press before the timer clears
                // the flag.
                if (!pendingExit) {
                    pendingExit = true;
                    AppConfig.showToast(this, getString(R.string.click_again_exit));
                    // A new task each time, because a TimerTask that has already been scheduled
                    // cannot be scheduled again.
                    exitFlagReset = new ExitFlagDelayTask(this);
                    timer.schedule(exitFlagReset, 3000);
                } else {
                    // Second press inside the window: call the application's release, then end the
                    // process.
                    if (this instanceof NewMainActivity1) {
                        onDestroy();
                    }
                    ZZTApplication.getInstance().release();
                    System.exit(0);
                }
            } else {
                finishActivity();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void startMainActivity() {
        Intent intent = new Intent(this, NewMainActivity1.class);
        startActivity(intent);
    }
    
	/**
	 * 检查当前网络是否可用
	 */
	public boolean isNetworkConnected() {
		// True only when the mobile or Wi-Fi network is CONNECTED; other types and connecting
		// states count as offline.
		ConnectivityManager cwjManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
		// [0]是手机，[1]是WIFI
		if ((cwjManager.getNetworkInfo(0) != null && cwjManager.getNetworkInfo(0).getState()==NetworkInfo.State.CONNECTED) ||
		(cwjManager.getNetworkInfo(1) != null && cwjManager.getNetworkInfo(1).getState()==NetworkInfo.State.CONNECTED)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 关闭弹出框
	 */
	public void  dismissAlertDialog() {
		// Does nothing when no alert exists or it is hidden; the field keeps the closed dialog.
		if (alertDialog != null && alertDialog.isShowing()) {
			alertDialog.dismiss();
		}
	}

}
