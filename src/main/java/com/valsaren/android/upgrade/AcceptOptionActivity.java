/*
 * Shows a dialog-style screen listing match options read from BaseControl. Accepting sends
 * do_option_agree through the network thread, and declining returns to the room. onCreate fills
 * the labels, then starts a background thread running mRunnable, which once a second decrements
 * countDown and posts a what=0 message so the main thread refreshes the countdown label. onDestroy
 * sets stop to end that loop and decrements BaseControl.AcceptRuleNum, which ChinaGameUpgrade
 * increments before starting this screen.
 */
package com.valsaren.android.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.valsaren.android.common.BaseControl;
import com.valsaren.android.frame.NEThread;
import com.valsaren.gamehall.upgradeui.R;

public class AcceptOptionActivity extends Activity {
	private TextView tv_PKSNum;
	private TextView tv_MinGames;
	private TextView tv_fromLevel;
	private TextView tv_toLevel;
	private TextView tv_dwStake;
	private TextView tv_CountDownTime;
	private Button button1;
	private Button button2;
	private int countDown = 0;
	private boolean stop = false;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.accept_option_dialog);

		tv_PKSNum = (TextView) this.findViewById(R.id.TextView02);
		tv_MinGames = (TextView) this.findViewById(R.id.TextView04);
		tv_fromLevel = (TextView) this.findViewById(R.id.TextView06);
		tv_toLevel = (TextView) this.findViewById(R.id.TextView08);
		tv_dwStake = (TextView) this.findViewById(R.id.TextView10);
		tv_CountDownTime = (TextView) this.findViewById(R.id.TextView12);
		button1 = (Button) this.findViewById(R.id.Button01);
		button2 = (Button) this.findViewById(R.id.Button02);
		// Sixty seconds to answer before the dialog closes by itself.
		countDown = 60;
		button1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (BaseControl.mGameSurfaceView != null)
					((NEThread) BaseControl.netThread).do_option_agree();
				AcceptOptionActivity.this.finish();
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				AcceptOptionActivity.this.finish();
				if (BaseControl.mGameSurfaceView != null)
					BaseControl.mGameSurfaceView.returnRoom();
			}
		});
		// The PK count is fixed at 2 and the stake at 0; only the game count and levels come from
		// shared state.
		tv_PKSNum.setText(String.valueOf(2));
		tv_MinGames.setText(String.valueOf(BaseControl.m_nMinGames));
		// The cast requires the shared game view to be an UpgradeSurfaceView, and getPk supplies
		// the text shown for each level.
		tv_fromLevel.setText(((UpgradeSurfaceView) BaseControl.mGameSurfaceView)
				.getPk(BaseControl.m_fromLevel));
		tv_toLevel.setText(((UpgradeSurfaceView) BaseControl.mGameSurfaceView)
				.getPk(BaseControl.m_toLevel));
		tv_dwStake.setText(String.valueOf(0));
		tv_CountDownTime.setText(String.valueOf(countDown));
		// Created here on the main thread before the counting thread starts, because that thread
		// posts every tick to myHandler.
		myHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case 0:
					tv_CountDownTime.setText(String.valueOf(countDown));
					break;
				}
				super.handleMessage(msg);
			}
		};
		new Thread(mRunnable).start();
	}

	@Override
	public void onDestroy() {
		try {
			if (mRunnable != null) {
				// The loop only checks stop between one-second sleeps, so the thread ends on its
				// next pass rather than at once.
				stop = true;
				BaseControl.AcceptRuleNum--;
			}
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	// Counts down once per second and closes the dialog when time runs out
	private Runnable mRunnable = new Runnable() {

		public synchronized void run() {
			while (!stop) {
				try {
					Thread.sleep(1000);
					// Two or more accept dialogs counted as open makes this one close.
					if (BaseControl.AcceptRuleNum >= 2) {
						AcceptOptionActivity.this.finish();
					}
					countDown--;
					// Running out of time, or losing the game view, has the same effect as
					// declining: close and go back to the room.
					if (countDown < 1 || BaseControl.mGameSurfaceView == null) {
						AcceptOptionActivity.this.finish();
						if (BaseControl.mGameSurfaceView != null)
							BaseControl.mGameSurfaceView.returnRoom();
					}
					// Views may only be touched on the main thread, so the new count is handed to
					// myHandler's case 0.
					Message m = new Message();
					m.what = 0;
					myHandler.sendMessage(m);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	private Handler myHandler;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AcceptOptionActivity.this.finish();
			if (BaseControl.mGameSurfaceView != null)
				BaseControl.mGameSurfaceView.returnRoom();
		}
		return false;
	}

}
