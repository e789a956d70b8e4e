/*
 * Shows a game room as a grid of desks and turns server messages into dialogs, desk refreshes or a
 * switch to the game screen. onCreate, onResume and onRestart each build a main-looper Handler,
 * store it in BaseControl.mHandler and give it to BaseControl.netThread, which then posts messages
 * to it. The user picks a desk, and the desk dialog sends sit-down or look-on requests through
 * netThread. The answers come back through the Handler, which either shows a message or starts
 * ChinaGameUpgrade. The inherited buttonflg flag is cleared when an action starts and set again by
 * a dialog close or a server reply, so only one action runs at a time.
 */
package com.valsaren.android.frame;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaren.android.common.BaseActivity;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.BasicThread;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.Desk;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Util;
import com.valsaren.android.upgrade.ChinaGameUpgrade;
import com.valsaren.gamehall.upgradeui.R;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Vector;

public class RoomActivity extends BaseActivity {
	/**
	 * Log tag passed to every Util.printLog call in this activity.
	 */
	private String Tag = "RoomActivity";
	private RelativeLayout roomRelativeLayout; // 系统布局层

	private TextView roomTextView; // 系统室内名称层

	private GridView roomGridView; // 系统桌子层

	private DeskAdapter roomDeskAdapter; // 桌子适配器

	/**
	 * Holds only the most recently created dialog; each button and key listener dismisses through
	 * this field, so it closes whichever dialog was built last.
	 */
	private AlertDialog roomAlertDialog; // 桌子对话框 和帮助对话框

	/**
	 * Labels of the open desk dialog, in display order; the item click listener reads it by the
	 * clicked index.
	 */
	private CharSequence[] roomDialogitems = null;

	/**
	 * Same labels as roomDialogitems, collected first as an ArrayList and rebuilt on each
	 * showDeskDialog call.
	 */
	private ArrayList dialogItem = new ArrayList();

	private GamePlayer dialogGamePlayer = null; // 桌子对话框上的玩家对象

	/**
	 * Maps each look-on or view label to its GamePlayer, and the key "Desk" to the desk shown;
	 * when two players share a user name, the later put replaces the earlier one.
	 */
	private HashMap dialogItemHashMap = new HashMap(); // 桌子对话框使用的map

	/**
	 * Face sheet passed with a player's face id to Util.getHeadImages to make the info dialog
	 * icon.
	 */
	private Bitmap faceBitmap = null; // 头像

	private ImageButton roomImageButton01;

	private ImageButton roomImageButton02;

	private int roomListlastX; // 移动上一个X坐标

	private int roomListcurX; // 移动当前X坐标

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Util.printLog(Tag, "onCreate");
		super.onCreate(savedInstanceState);
		// Any exception here is only logged, so later steps, such as starting the heartbeat
		// thread, may not have run.
		try {
			// 进入房间标志
			BaseControl.roomflg = true;
			BaseControl.nowView = 3;
			faceBitmap = BitmapFactory.decodeResource(getResources(),
					R.drawable.face);

			setContentView(R.layout.game_room);

			// The Handler must exist before netThread.setHandler, which gets BaseControl.mHandler.
			setHandler();

			BaseControl.netThread.setHandler(BaseControl.mHandler);

			roomRelativeLayout = (RelativeLayout) this
					.findViewById(R.id.GameRoomRelativeLayout);
			roomTextView = (TextView) this.findViewById(R.id.GameRoomTextView);
			roomGridView = (GridView) this.findViewById(R.id.GameRoomGridView);

			setInitSize();
			roomGridView.setOnItemClickListener(desklistener);
			roomGridView.setOnTouchListener(roomGridViewOnTouchListener);
			// The adapter gets the number of seats per table, which the dialogs and quick sit use
			// as the chair count.
			roomDeskAdapter = new DeskAdapter(this,
					BaseControl.playroom.getCbTableUser());
			// Adds one empty Desk per table, with ids 0 to count-1, so adapter position i is table
			// i.
			for (int i = 0; i < BaseControl.playroom.getWTableCount(); i++) {
				Desk desk = new Desk((short) i);
				roomDeskAdapter.addItem(desk);
			}
			// The network thread's desk data is handed to the adapter after the empty desks
			// already exist.
			roomDeskAdapter.addItem(BaseControl.netThread.getRoomDesk());
			roomGridView.setAdapter(roomDeskAdapter);

			buttonflg = true;
			// 心跳线程使用
			BaseControl.bThread = new BasicThread();
			BaseControl.bThread.start();
			super.showErrorMessage();
		} catch (Exception e) {
			Util.printLog(Tag, e.toString());
		}
	}

	/**
	 * Handler
	 */
	private void setHandler() {
		// Bound to the main looper, so handleMessage runs on the UI thread even when the network
		// thread posts. what selects the main command, arg1 the sub-command, arg2 a result code,
		// and obj carries message text or a Vector of desk data.
		BaseControl.mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(final Message msg) {
				switch (msg.what) {

				case Const.MDM_GR_USER_INFO:
					switch (msg.arg1) {
					case Const.SUB_GR_USER_LEFT:
						Util.printLog(Tag, "GR_BROADCAST_USER_LEFT");
						break;
					case Const.SUB_GR_USER_STATUS:
						Util.printLog(Tag, "GR_BROADCAST_USER_STATUS");
						showDialog((String) msg.obj);
						buttonflg = true;
						break;
					default:
						break;
					}
					break;
				case Const.MDM_GR_STATUS:
					switch (msg.arg1) {
					case 1:
						Util.printLog(Tag, "GR_BROADCAST_TABLE_STATUS");
						break;
					case Const.SUB_GR_ROOM_UPDATE:
						Util.printLog(Tag, "GR_ROOM_UPDATE");
						// Desk updates apply only while this room is the current view (nowView 3);
						// otherwise they are dropped, and onResume reloads netThread's room desk
						// later.
						if (BaseControl.nowView == 3) {
							roomGridView.postInvalidate();
							roomDeskAdapter.notifyDataSetChanged();
							roomDeskAdapter.addItem((Vector) msg.obj);
							roomDeskAdapter.notifyDataSetChanged();
							roomGridView.postInvalidate();
							buttonflg = true;
						}
						break;
					default:
						break;
					}
					break;
				case Const.MDM_GR_INFO:
					switch (msg.arg1) {
					case Const.SUB_GR_ROOM_INFO:
						Util.printLog(Tag, "GR_ROOM_INFO");
						break;
					case 5:
						Util.printLog(Tag, "GR_MEMBER_INFO");
						break;
					case 2:
						Util.printLog(Tag, "GR_SCORE_HEADER");
						break;
					default:
						break;
					}

					break;
				case Const.MDM_GR_LOGON: // 用户登录失败
					// Any login reply re-enables actions, whatever its sub-code.
					buttonflg = true;
					switch (msg.arg1) {
					case Const.SUB_GR_LOGON_ERROR: // 登陆失败
						if (msg.obj != null) {
							showDialog((String) msg.obj);
						}
						break;
					default:
						break;
					}
					break;
				// Network failure: a toast is shown, the frame is exited and the activity is
				// closed.
				case 0: // 网络断开
					switch (msg.arg1) {
					case 0:// 网络异常情况
						Util.DisplayToast(RoomActivity.this, (String) msg.obj,
								2);
						exitFrame();
						finish();
						break;
					default:
						break;
					}
					break;
				case Const.MDM_GF_GAME: // 游戏消息
					buttonflg = true;
					switch (msg.arg1) {
					case Const.SUB_GF_MESSAGE:
						if (msg.obj != null) {
							showDialog((String) msg.obj);
						}
						break;
					case -96:
						if (msg.obj != null) {
							showDialog((String) msg.obj);
						}
						break;
					default:
						break;
					}
					break;
				case Const.MDM_GR_USER:// 用户登陆游戏
					switch (msg.arg1) {
					case Const.SUB_GR_SIT_ANSWER: // 登录完成，进入游戏
						buttonflg = true;
						// A positive arg2 is a refused sit-down, and obj then carries the reason.
						if (msg.arg2 > 0) {
							if (msg.obj != null) {
								showDialog((String) msg.obj);
							}
						} else {
							// The game screen opens only when none exists and the current view is
							// not 4, so a repeated answer opens no second game screen.
							if ((BaseControl.mGameSurfaceView == null)
									&& (BaseControl.nowView != 4)) {
								BaseControl.lookOn = false;
								Intent intent = new Intent(RoomActivity.this,
										ChinaGameUpgrade.class);
								startActivity(intent);
							}
						}
						break;
					case Const.SUB_GR_LOOKON_ANSWER: // 登录完成，旁观进入游戏
						buttonflg = true;
						// For look-on a non-null obj is the refusal text; only a null obj means
						// success.
						if (msg.obj != null) {
							String msgStr = (String) msg.obj;
							showDialog(msgStr);
						} else {
							if ((BaseControl.mGameSurfaceView == null)
									&& (BaseControl.nowView != 4)) {
								BaseControl.lookOn = true;
								Intent intent = new Intent(RoomActivity.this,
										ChinaGameUpgrade.class);
								startActivity(intent);
							}
						}
						break;
					case 19:
						buttonflg = true;
						if (msg.obj != null) {
							showDialog((String) msg.obj);
						}
						break;
					default:
						break;
					}
					break;
				case 10: // 网络超时
					// The timeout dialog is shown only when a context is registered.
					if (BaseControl.mContext != null) {
						showNetDialog();
					}
					break;
				default:
					break;
				}
			}
		};
	}

	/**
	 * 菜单处理
	 * 
	 */
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		Util.printLog(Tag, "onCreateOptionsMenu");

		// These three item ids are the ones matched in onMenuItemSelected.
		menu.add(Menu.NONE, Menu.FIRST, 0, R.string.menu_user_info).setIcon(
				R.drawable.menu_user_info);
		menu.add(Menu.NONE, Menu.FIRST + 6, 0, R.string.menu_quite_start)
				.setIcon(R.drawable.menu_mymsg);
		menu.add(Menu.NONE, Menu.FIRST + 100, 0, R.string.menu_request_exit)
				.setIcon(R.drawable.menu_request_exit);

		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Util.printLog(Tag, "onMenuItemSelected");
		// Menu actions are ignored while another action is still waiting. Every id except 0 leaves
		// buttonflg false for the dialog or server reply to reset, or quickFindChair when it finds
		// no chair.
		if (!buttonflg) {
			return false;
		}
		buttonflg = false;
		switch (item.getItemId()) {
		case 0:
			buttonflg = true;
			break;
		case Menu.FIRST:
			// The info dialog restores buttonflg from its OK button or Back key.
			showPersonInfoDialog(BaseControl.playerMyself);
			break;
		case Menu.FIRST + 6:
			quickFindChair();
			break;
		case Menu.FIRST + 100:
			// buttonflg stays false, so the menu stays disabled while the exit runs.
			exitFrame();
			break;
		default:
			break;
		}
		return super.onMenuItemSelected(featureId, item);
	}

	@Override
	protected void onRestart() {
		Util.printLog(Tag, "onRestart");
		// Back from another screen, such as the game, this makes the room the current view again
		// and sets this room's Handler in BaseControl.mHandler and netThread again, in place of
		// any Handler a later screen set, then reloads the desks. onResume does the same right
		// after.
		BaseControl.nowView = 3;
		setHandler();
		BaseControl.netThread.setHandler(BaseControl.mHandler);

		roomGridView.postInvalidate();
		roomDeskAdapter.notifyDataSetChanged();
		roomDeskAdapter.addItem(BaseControl.netThread.getRoomDesk());
		roomDeskAdapter.notifyDataSetChanged();
		roomGridView.postInvalidate();

		super.onRestart();
	}

	@Override
	protected void onResume() {
		Util.printLog(Tag, "onResume");
		BaseControl.nowView = 3;
		setHandler();
		BaseControl.netThread.setHandler(BaseControl.mHandler);

		roomGridView.postInvalidate();
		roomDeskAdapter.notifyDataSetChanged();
		roomDeskAdapter.addItem(BaseControl.netThread.getRoomDesk());
		roomDeskAdapter.notifyDataSetChanged();
		roomGridView.postInvalidate();

		super.showErrorMessage();

		super.onResume();
	}

	/**
	 * 游戏规则对话框
	 */
	private void showGameRuleDialog(int id) {
		// Inflates game_dialog_item into a plain Dialog and fills in only its title text.
		Dialog dialog = new Dialog(RoomActivity.this);

		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View textEntryView = inflater.inflate(
				R.layout.game_dialog_item, null, false);
		TextView dialogTextView = (TextView) textEntryView
				.findViewById(R.id.GameDialogItemTextView);
		ListView dialogListView = (ListView) textEntryView
				.findViewById(R.id.GameDialogItemListView);
		Button dialogButton = (Button) textEntryView
				.findViewById(R.id.GameDialogItemButton);

		dialogTextView.setText("游戏规则");
		dialog.setContentView(textEntryView);
		dialog.show();

	}

	/**
	 * 游戏帮助对话框
	 */
	private void showGameHelpDialog(int id) {
		// Lists the game_help string array; the Back key re-enables actions and dismisses the
		// dialog.
		AlertDialog.Builder roomBuilder = new AlertDialog.Builder(this);
		roomBuilder.setIcon(R.drawable.player);
		roomBuilder.setTitle("游戏帮助");

		ArrayAdapter<CharSequence> adapterHelp = ArrayAdapter
				.createFromResource(this, R.array.game_help,
						R.id.GameDialogItemListView);
		roomBuilder.setAdapter(adapterHelp, null);

		roomBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						roomAlertDialog.dismiss();
					}
				});

		roomBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {

			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					buttonflg = true;
					roomAlertDialog.dismiss();
				}
				return false;
			}
		});
		roomAlertDialog = roomBuilder.create();
		roomAlertDialog.show();
	}

	/**
	 * 显示个人信息
	 */
	private void showPersonInfoDialog(GamePlayer showGamePlayer) {
		// Clears buttonflg itself, so it also blocks other actions when opened from the desk
		// dialog; OK and Back set it again.
		buttonflg = false;
		AlertDialog.Builder roomBuilder = new AlertDialog.Builder(this);
		roomBuilder
				.setIcon(Util.getHeadImages(faceBitmap,
						showGamePlayer.getWFaceID()));
		// Five fixed rows: nickname, level, score, win rate and escape rate, the last two with a
		// percent sign.
		CharSequence[] gamePersonInfo = new CharSequence[5];

		roomBuilder.setTitle("个人信息");

		gamePersonInfo[0] = "昵称：" + showGamePlayer.getUserName();
		gamePersonInfo[1] = "级别：" + showGamePlayer.getUserLevel();
		gamePersonInfo[2] = "积分：" + showGamePlayer.getScore();
		gamePersonInfo[3] = "胜率：" + showGamePlayer.getWinRate() + "%";
		gamePersonInfo[4] = "逃跑率：" + showGamePlayer.getEscapeRate() + "%";

		roomBuilder.setItems(gamePersonInfo, null);
		roomBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int i) {
						buttonflg = true;
						roomAlertDialog.dismiss();
					}
				});
		roomBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				if (keyCode == KeyEvent.KEYCODE_BACK) {
					buttonflg = true;
					roomAlertDialog.dismiss();
				}
				return false;
			}
		});
		roomAlertDialog = roomBuilder.create();
		roomAlertDialog.show();
	}

	/**
	 * 用户点击桌子事件
	 */
	AdapterView.OnItemClickListener desklistener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			Util.printLog(Tag, "GridView.OnItemClickListener");
			// Grid positions start at 0 and desk numbers at 1. Position 0 shows "第1桌" and
			// showDeskDialog reads item 0.
			showDeskDialog(position + 1);
		}
	};

	/**
	 * 用户点击桌子信息弹出事件
	 */
	private void showDeskDialog(int deskNo) {
		// Does nothing while another action is pending.
		if (buttonflg) {
			buttonflg = false;
			Desk dialogDesk = null;
			AlertDialog.Builder roomBuilder = new AlertDialog.Builder(this);
			roomBuilder.setTitle("第" + deskNo + "桌");
			// Fresh collections on each call; the click listener reads these fields after this
			// method returns.
			dialogItem = new ArrayList();
			dialogGamePlayer = null;
			dialogItemHashMap = new HashMap();
			// "返回" is always item 0.
			dialogItem.add("返回");
			dialogItemHashMap.put("返回", null);
			// Desk and seat reads happen while holding the adapter's monitor.
			synchronized (roomDeskAdapter) {
				dialogDesk = roomDeskAdapter.getItem(deskNo - 1);
				dialogItemHashMap.put("Desk", dialogDesk);
				// Sitting is offered only when a seat is free and the desk state is not 3. With 4
				// seats and 3 players the items are 返回, 坐下, then 3 查看 entries, 5 in all.
				if ((dialogDesk.getPlayerCount() < roomDeskAdapter
						.getCbTableUser())
						&& (dialogDesk.getState() != 3)) {
					dialogItem.add("坐下");
					dialogItemHashMap.put("坐下", null);
				}
				// 旁观
				if (dialogDesk.getPlayerCount() == roomDeskAdapter
						.getCbTableUser()) {
					for (int i = 0; i < roomDeskAdapter.getCbTableUser(); i++) {
						if (dialogDesk.isExistGamePlayer(i)) {
							dialogGamePlayer = dialogDesk.getPlayer(i);
							dialogItem.add("旁观" + dialogGamePlayer.getUserName());
							dialogItemHashMap.put("旁观"
									+ dialogGamePlayer.getUserName(),
									dialogGamePlayer);
						}
					}
				}
				// 查看
				for (int i = 0; i < roomDeskAdapter.getCbTableUser(); i++) {
					if (dialogDesk.isExistGamePlayer(i)) {
						dialogGamePlayer = dialogDesk.getPlayer(i);
						dialogItem.add("查看" + dialogGamePlayer.getUserName()
								+ "资料");
						dialogItemHashMap.put("查看"
								+ dialogGamePlayer.getUserName() + "资料",
								dialogGamePlayer);
					}
				}

			}

			// setItems needs a CharSequence array, and the listener picks the action by the label
			// prefix at the clicked index.
			roomDialogitems = new CharSequence[dialogItem.size()];

			for (int i = 0; i < dialogItem.size(); i++) {
				roomDialogitems[i] = dialogItem.get(i).toString();
			}
			roomBuilder.setItems(roomDialogitems,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Both stay 0 if no empty chair is found.
							short tableId = 0;
							int chairId = 0;
							Desk dialogDesk = (Desk) dialogItemHashMap
									.get("Desk");
							if (roomDialogitems[which].toString().startsWith(
									"坐下")) {
								// Takes the lowest-numbered empty chair.
								for (int i = 0; i < roomDeskAdapter
										.getCbTableUser(); i++) {
									if (!dialogDesk.isExistGamePlayer(i)) {
										tableId = dialogDesk.getID();
										chairId = i;
										break;
									}
								}
								// A locked desk is refused after the chair is chosen: a toast is
								// shown, actions are enabled again, and no request is sent.
								if (dialogDesk.isLocked()) {
									Util.DisplayToast(RoomActivity.this,
											"桌子设置了密码，无法进入", 1);
									buttonflg = true;
									return;
								}

								// buttonflg stays false until the server's sit answer resets it.
								BaseControl.netThread.do_req_sit_down(tableId,
										(short) chairId, null);
							} else if (roomDialogitems[which].toString()
									.startsWith("旁观")) {
								// The array holds Strings, so the lookup finds the entry stored
								// under the same label text.
								dialogGamePlayer = (GamePlayer) dialogItemHashMap
										.get(roomDialogitems[which]);

								if (dialogDesk.isLocked()) {
									Util.DisplayToast(RoomActivity.this,
											"桌子设置了密码，无法进入", 1);
									buttonflg = true;
								} else {
									// Looks on at the chosen player's own table and chair.
									BaseControl.netThread
											.do_req_lookon(
													dialogGamePlayer
															.getWTableID(),
													dialogGamePlayer
															.getCbChairID(),
													null);
								}
							} else if (roomDialogitems[which].toString()
									.startsWith("查看")) {
								dialogGamePlayer = (GamePlayer) dialogItemHashMap
										.get(roomDialogitems[which]);
								// Opens a new dialog, which replaces roomAlertDialog; that dialog
								// sets buttonflg again itself.
								showPersonInfoDialog(dialogGamePlayer);
							} else if (roomDialogitems[which].toString()
									.startsWith("返回")) {
								buttonflg = true;
								roomAlertDialog.dismiss();
							}
						}
					});
			// Back on the desk dialog re-enables actions before it is dismissed.
			roomBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					if (keyCode == KeyEvent.KEYCODE_BACK) {
						buttonflg = true;
						roomAlertDialog.dismiss();
					}
					return false;
				}
			});

			roomAlertDialog = roomBuilder.create();
			roomAlertDialog.show();
		}
	}

	/**
	 * 设置界面
	 */
	private void setInitSize() throws IOException {
		// The background is scaled to the stored window size; the title adds the room name.
		Bitmap bgBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.bg);
		roomRelativeLayout.setBackgroundDrawable(Util.changeDrawSize(bgBitmap,
				BaseControl.windowsWidth, BaseControl.windowsHeight));
		roomTextView.setText("欢迎进入！ " + BaseControl.playroom.getName());

	}

	/**
	 * 中途选择桌子事件
	 */
	public void quickFindChair() {
		Desk qfDesk = null;
		// Scans tables in order, 0 to count-1, using adapter positions, which match table ids as
		// added in onCreate. It takes the first desk with a free seat, state not 3 and no lock,
		// and its lowest empty chair. Example: table 0 is full and table 1 has chair 0 taken, so
		// the request is table 1, chair 1, and the toast says "坐下第2桌".
		int num = BaseControl.playroom.getWTableCount();
		for (int i = 0; i < num; i++) {
			qfDesk = roomDeskAdapter.getItem(i);
			// 坐下
			if ((qfDesk.getPlayerCount() < BaseControl.playroom.getCbTableUser())
					&& (qfDesk.getState() != 3)
					&& (!qfDesk.isLocked())) {
				for (int j = 0; j < BaseControl.playroom.getCbTableUser(); j++) {
					if (!qfDesk.isExistGamePlayer(j)) {
						Util.DisplayToast(this, "坐下第"
								+ String.valueOf(i + 1) + "桌",
								1);
						BaseControl.netThread.do_req_sit_down((short) i,
								(byte) j, null);
						return;
					}
				}
			}
		}
		// No free chair: nothing is sent, so no reply will re-enable the menu.
		buttonflg = true;
	}

	/**
	 * 返回键处理
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Util.printLog(Tag, "onKeyDown");
		// On Back the heartbeat thread, music and network thread are closed, each only if it
		// exists.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// 回收心跳线程资源
			if (BaseControl.bThread != null) {
				BaseControl.bThread.close();
			}
			// 回收音乐资源
			if (BaseControl.mSoundPlayerManager != null) {
				BaseControl.mSoundPlayerManager.closeMusic();
			}
			if (BaseControl.netThread != null) {
				BaseControl.netThread.close();
			}
		}
		// The default handling goes on, so Back also closes the room.
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 销毁事件
	 */
	@Override
	protected void onDestroy() {
		Util.printLog(Tag, "onDestroy");
		// The progress dialog is shown only while exitFrame runs, then closed.
		super.showProgressDialog("退出游戏服务器中...请稍候");
		exitFrame();
		super.closeProgressDialog();
		super.onDestroy();
	}

	/**
	 * OnStart
	 */
	@Override
	protected void onStart() {
		Util.printLog(Tag, "onStart");
		super.onStart();
	}

	/**
	 * 房间事件
	 */
	View.OnTouchListener roomGridViewOnTouchListener = new View.OnTouchListener() {
		// Only logs; returning false lets the grid handle the touch itself, including scrolling
		// and item clicks.
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			Util.printLog(Tag, "GridView.OnTouchListener");
			return false;
		}
	};
}
