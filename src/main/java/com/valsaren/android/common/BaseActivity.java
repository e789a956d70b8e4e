package com.valsaren.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;

import com.valsaren.gamehall.upgradeui.R;

/**
 * 界面基类: the dialogs every screen shows and the way out of the server.
 */
public class BaseActivity extends Activity {
	/** False while a request or a dialog is pending, so a second tap does nothing. */
	public boolean buttonflg = true;
	/** A message that came while no screen could show it; the room shows it once. */
	public static String errorMessage;
	private ProgressDialog progressDialog;

	/** Shows the text in a dialog; null shows nothing. */
	public void showDialog(String message) {
		if (message != null) {
			new AlertDialog.Builder(this).setTitle(R.string.app_name)
					.setMessage(message).setPositiveButton("确定", null).show();
		}
	}

	public void showErrorMessage() {
		String message = errorMessage;
		errorMessage = null;
		showDialog(message);
	}

	public void showProgressDialog(String message) {
		progressDialog = ProgressDialog.show(this, null, message, true, false);
	}

	public void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	/** 退出游戏服务器: stops the heartbeat, the sound and the network thread, and closes. */
	public void exitFrame() {
		if (BaseControl.bThread != null) {
			BaseControl.bThread.close();
		}
		if (BaseControl.mSoundPlayerManager != null) {
			BaseControl.mSoundPlayerManager.closeMusic();
		}
		if (BaseControl.netThread != null) {
			BaseControl.netThread.close();
		}
		finish();
	}

	public void showNetDialog() {
		new AlertDialog.Builder(this).setTitle(R.string.app_name)
				.setMessage("网络连接超时，请退出后重新登录。").setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						exitFrame();
					}
				}).show();
	}
}
