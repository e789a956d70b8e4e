/*
 * A dialog-style screen where the player sets round options: the minimum number of rounds (1–99)
 * in a text field, and a starting and ending level from two spinners listing ranks 2 to A. The
 * confirm button validates these and sends them through the network thread. The cancel button, the
 * back key and a 60-second countdown each close the screen and return the player to the room. The
 * countdown runs on its own thread, which decrements countDown and posts message 0 to myHandler so
 * the label is updated on the UI thread. onDestroy sets stop to end that loop.
 */
package com.valsaren.android.upgrade;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.Util;
import com.valsaren.android.frame.NEThread;
import com.valsaren.gamehall.upgradeui.R;

public class SetOptionActivity extends Activity {
	private EditText et_lesthuihe;
	private Spinner spinner1,spinner2;
	private TextView tv_CountDownTime;
	private Button button1,button2;
	private String[] pk = null;
	private Handler myHandler;
	/**
	 * Seconds left before the dialog closes by itself. It is set to 60 in onCreate and lowered by
	 * one each second by mRunnable.
	 */
	private int countDown=0;
	private byte lesthuihe=0;
	private byte from=0;
	private byte to=0;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.set_option_dialog);
		et_lesthuihe=(EditText)findViewById(R.id.EditText01);
		et_lesthuihe.setWidth(50);
		spinner1=(Spinner)findViewById(R.id.Spinner01);
		spinner2=(Spinner)findViewById(R.id.Spinner02);
		tv_CountDownTime=(TextView)findViewById(R.id.TextView06);
		button1=(Button)findViewById(R.id.Button01);
		button2=(Button)findViewById(R.id.Button02);
		countDown=60;
		et_lesthuihe.setText("1");
		button1.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// The length test runs first so Integer.valueOf never sees empty text or more than
				// two characters. "0" passes this test and is rejected by the range test below.
				if(et_lesthuihe.getText().toString().length()==0||et_lesthuihe.getText().toString().length()>2)
				{
					Util.DisplayToast(SetOptionActivity.this, "最少回合数必须在1-99之间", 1);
				}
				else if(Integer.valueOf(et_lesthuihe.getText().toString())<1||Integer.valueOf(et_lesthuihe.getText().toString())>99)
				{
					Util.DisplayToast(SetOptionActivity.this, "最少回合数必须在1-99之间", 1);
				}
				else if(spinner1.getLastVisiblePosition()>spinner2.getLastVisiblePosition())
				{
					Util.DisplayToast(SetOptionActivity.this, "开打级别不能低于至少打过级别", 1);
				}
				else
				{
				lesthuihe=Byte.valueOf(et_lesthuihe.getText().toString());
				// Adding 2 turns a spinner position into a rank value. Position 0 ("2") gives 2,
				// and position 12 ("A") gives 14.
				from=(byte)(spinner1.getLastVisiblePosition()+2);
				to=(byte)(spinner2.getLastVisiblePosition()+2);
				// The options go out through BaseControl.netThread cast to NEThread, only while a
				// game surface exists. The dialog finishes in both cases.
				if(BaseControl.mGameSurfaceView!=null)
				{
					((NEThread)BaseControl.netThread).do_option_set(lesthuihe, from, to, (byte)0);
					}
				finish();
				}
				
			}
		});
		button2.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				finish();
				if(BaseControl.mGameSurfaceView!=null)
					BaseControl.mGameSurfaceView.returnRoom();
					// 主动退出房间
					
			}
		});
		pk=new String[]{"2","3","4","5","6","7","8","9","10","J","Q","K","A"};//要加载的内容
		spinner1.setAdapter(new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,pk));
		spinner2.setAdapter(new ArrayAdapter(this,android.R.layout.simple_dropdown_item_1line,pk));
		// Index 12 is "A", so the end level defaults to the highest rank.
		spinner2.setSelection(12);//初始为A
		tv_CountDownTime.setText(String.valueOf(countDown));
		myHandler=new Handler(){
			public void handleMessage(Message msg)
			{
				switch(msg.what)
				{
				case 0:
					tv_CountDownTime.setText(String.valueOf(countDown));
					break;
				}
				super.handleMessage(msg);
			}
		};
		// The thread is started only after myHandler is assigned, because the runnable posts to it
		// every second.
		new Thread(mRunnable).start();
	}
	private Runnable mRunnable=new Runnable()
	{
		public synchronized void run()
		{
			while(!stop)
			{
				try{
					Thread.sleep(1000);
					countDown--;
					// Closes the dialog when the time runs out or the game surface is gone. When a
					// surface still exists, it also returns the player to the room, as the cancel
					// button does.
					if(countDown<1||BaseControl.mGameSurfaceView==null)
					{
						finish();
						if(BaseControl.mGameSurfaceView!=null)
							BaseControl.mGameSurfaceView.returnRoom();
						// 主动退出房间
						}
					Message m=new Message();
					m.what=0;
					myHandler.sendMessage(m);
				}catch(InterruptedException e)
				{
					e.printStackTrace();
				}
			}
		}
	};
	
	/**
	 * Volatile so the countdown thread sees the true value that onDestroy writes on the UI thread.
	 */
	private volatile boolean stop = false;
	@Override
	public void onDestroy()
	{
		try{
			if(mRunnable!=null)
				stop = true;
		}catch(Exception e)
		{
			;
		}
		super.onDestroy();
	}
	@Override
	public boolean onKeyDown(int keyCode,KeyEvent event)
	{
		if(keyCode==KeyEvent.KEYCODE_BACK)
		{
			finish();
			if(BaseControl.mGameSurfaceView!=null)
			BaseControl.mGameSurfaceView.returnRoom();
			// 主动退出房间
		}
		return false;
	}

}
