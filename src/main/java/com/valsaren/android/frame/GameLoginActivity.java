package com.valsaren.android.frame;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;

import com.valsaren.android.common.BaseActivity;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.SoundPlayerManager;

/**
 * The launcher: connects to the game server named by the "server" settings (host, port, user,
 * password), logs in and opens the room once the room's information is in.
 */
public class GameLoginActivity extends BaseActivity {
	public static final String SETTINGS = "server";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		BaseControl.mContext = getApplicationContext();
		DisplayMetrics dm = getResources().getDisplayMetrics();
		BaseControl.windowsWidth = dm.widthPixels;
		BaseControl.windowsHeight = dm.heightPixels;
		BaseControl.mSoundPlayerManager = new SoundPlayerManager();

		SharedPreferences settings = getSharedPreferences(SETTINGS, MODE_PRIVATE);
		NEThread thread = new NEThread(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				if (msg.what == Const.MDM_GR_STATUS && !isFinishing()) {
					// The first room update follows the login and the room's information.
					closeProgressDialog();
					startActivity(new Intent(GameLoginActivity.this, RoomActivity.class));
					finish();
				} else if ((msg.what == Const.MDM_GR_LOGON && msg.arg1 == Const.SUB_GR_LOGON_ERROR)
						|| msg.what == 0) {
					closeProgressDialog();
					showDialog((String) msg.obj);
				}
			}
		}, new String[] { settings.getString("host", "127.0.0.1") },
				new int[] { settings.getInt("port", 9000) });
		thread.userName = settings.getString("user", "玩家");
		thread.password = settings.getString("password", "");
		BaseControl.netThread = thread;
		showProgressDialog("正在登录游戏服务器...");
		thread.start();
	}
}
