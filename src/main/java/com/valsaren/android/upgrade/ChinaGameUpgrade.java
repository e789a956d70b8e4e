/*
 * Hosts the upgrade card game screen. onCreate sets nowView to 4, installs a main-looper handler
 * as BaseControl.mHandler, and hands it to the network thread. It then creates an
 * UpgradeSurfaceView as both the content view and the shared BaseControl.mGameSurfaceView. The
 * handler turns incoming message codes into toasts, dialogs, launches of the option, accept or
 * room screens, or finishing this activity. The options menu and the back key lead to player info,
 * a request to leave, or ExitGameDialog, which decides whether leaving shows a penalty warning.
 */
package com.valsaren.android.upgrade;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import com.valsaren.android.common.BaseActivity;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.Desk;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Util;
import com.valsaren.android.frame.NEThread;
import com.valsaren.android.frame.RoomActivity;
import com.valsaren.gamehall.upgradeui.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ChinaGameUpgrade extends BaseActivity {
	private AlertDialog gameAlertDialog;
	private String Tag = "ChinaGameUpgrade";

	/**
	 * Rebuilt on each showPersonInfoDialog call; the map is keyed by the item label so the click
	 * handler can recover the player from the chosen text.
	 */
	private ArrayList dialogItem = new ArrayList();
	private HashMap dialogItemHashMap = new HashMap();
	private CharSequence[] gameDialogitems = null;
	private Bitmap faceBitmap = null;


	@Override
	public void onCreate(Bundle savedInstanceState) {
		Util.printLog(Tag, "onCreate");
		super.onCreate(savedInstanceState);
		BaseControl.nowView = 4;
		faceBitmap = BitmapFactory.decodeResource(getResources(),
				R.drawable.face);

		// The handler must exist before it is passed to the network thread on the next lines.
		setHandler();
		if (BaseControl.netThread != null) {
			BaseControl.netThread.setHandler(BaseControl.mHandler);
		}

		// Handler cases, menus and dialogs read this shared field; the return-to-room paths set it
		// to null, and many checks below guard on that.
		BaseControl.mGameSurfaceView = new UpgradeSurfaceView(this);
		setContentView(BaseControl.mGameSurfaceView);

	}

	private void setHandler() {
		// Bound to the main looper so toasts, dialogs and activity launches run on the UI thread
		// even when messages come from the network thread.
		BaseControl.mHandler = new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case Const.MDM_GR_USER_INFO:
					switch (msg.arg1) {
					case Const.SUB_GR_USER_STATUS:
						// A chair ID of -1 sends the player back to the room; roomflg keeps
						// RoomActivity from being started more than once.
						if (BaseControl.playerMyself.getCbChairID() == -1) {
							if (!BaseControl.roomflg) {
								BaseControl.roomflg = true;
								Intent intent = new Intent(ChinaGameUpgrade.this,
										RoomActivity.class);
								ChinaGameUpgrade.this.startActivity(intent);
							}
							// Clearing the game view before finishing makes guarded code
							// elsewhere, such as the accept dialog's countdown, treat the game as
							// gone.
							BaseControl.mGameSurfaceView = null;
							Util.DisplayToast(ChinaGameUpgrade.this, "返回房间", 1);
							finish();
							break;
						}
						Util.DisplayToast(ChinaGameUpgrade.this, (String) msg.obj, 1);
						break;
					default:
						break;
					}
					break;
				case -98:
					if (BaseControl.mGameSurfaceView != null) {
						Intent intent = new Intent(ChinaGameUpgrade.this,
								SetOptionActivity.class);
						ChinaGameUpgrade.this.startActivity(intent);
					}
					break;
				case -93:
					if (BaseControl.mGameSurfaceView != null) {
						// AcceptOptionActivity decrements this in onDestroy and closes itself when
						// the count reaches 2 or more.
						BaseControl.AcceptRuleNum++;
						Intent intent = new Intent(ChinaGameUpgrade.this,
								AcceptOptionActivity.class);
						ChinaGameUpgrade.this.startActivity(intent);
					}
					break;
				case -92: {
					// msg.obj is assumed non-null here and carries the requester's name.
					String nickname = msg.obj.toString();
					acceptSbLeaveDialog(nickname);
					break;
				}
				case -91:
					ExitGameDialog();
					break;
				case Const.MDM_GR_LOGON:
					switch (msg.arg1) {
					case Const.SUB_GR_LOGON_ERROR:
						if (msg.obj != null) {
							Util.DisplayToast(ChinaGameUpgrade.this,
									(String) msg.obj, 1);
						}
						break;
					default:
						break;
					}
					break;
				case 0:
					switch (msg.arg1) {
					case 0:
						// The duration argument is 2 here, unlike the 1 used elsewhere, before the
						// frame is exited and the screen closed.
						Util.DisplayToast(ChinaGameUpgrade.this, (String) msg.obj, 2);
						exitFrame();
						finish();
						break;
					default:
						break;
					}
					break;
				case Const.MDM_GF_GAME:
					switch (msg.arg1) {
					case Const.SUB_GF_MESSAGE:
						if (msg.obj != null) {
							Util.DisplayToast(ChinaGameUpgrade.this,
									(String) msg.obj, 1);
						}
						break;
					case Const.SUB_GF_KICK:
						Util.DisplayToast(ChinaGameUpgrade.this, "您被桌主踢出桌子！", 1);
						if (!BaseControl.roomflg) {
							BaseControl.roomflg = true;
							Intent intent = new Intent(ChinaGameUpgrade.this,
									RoomActivity.class);
							ChinaGameUpgrade.this.startActivity(intent);
						}
						BaseControl.mGameSurfaceView = null;
						finish();
						break;
					default:
						break;
					}
					break;
				case 4:
					if (msg.obj != null) {
						Util.DisplayToast(ChinaGameUpgrade.this,
								(String) msg.obj, 1);
					}
					break;
				case 10:
					// The network dialog is only shown while BaseControl.mContext is set.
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

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Util.printLog(Tag, "onCreateOptionsMenu");
		// Item IDs are matched in onMenuItemSelected; request-leave is added third, which is why
		// onPrepareOptionsMenu refers to it as index 2.
		menu.add(Menu.NONE, Menu.FIRST, 0, R.string.menu_user_info).setIcon(
				R.drawable.menu_user_info);
		menu.add(Menu.NONE, Menu.FIRST + 100, 0, R.string.menu_request_game)
				.setIcon(R.drawable.menu_request_exit);
		menu.add(Menu.NONE, Menu.FIRST + 7, 0, R.string.menu_request_leave)
				.setIcon(R.drawable.request_leave);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		Util.printLog(Tag, "onPrepareOptionsMenu");
		// Request-leave is enabled only with a game view, not watching, gameState 4, and an own
		// affairLeave count of at most 0; after one request the count becomes 1 and the item stays
		// disabled.
		if (BaseControl.mGameSurfaceView == null) {
			menu.getItem(2).setEnabled(false);
			return super.onPrepareOptionsMenu(menu);
		}
		if (BaseControl.lookOn) {
			menu.getItem(2).setEnabled(false);
			return super.onPrepareOptionsMenu(menu);
		}
		if (BaseControl.gameState == 4) {
			if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).affairLeave[BaseControl.mGameSurfaceView.myChairID] <= 0) {
				menu.getItem(2).setEnabled(true);
				return super.onPrepareOptionsMenu(menu);
			}
		}
		menu.getItem(2).setEnabled(false);
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onMenuItemSelected(int featureId, MenuItem item) {
		Util.printLog(Tag, "onMenuItemSelected");
		switch (item.getItemId()) {
		case Menu.FIRST:
			showPersonInfoDialog();
			break;

		case Menu.FIRST + 100:
			ExitGameDialog();
			break;
		case Menu.FIRST + 7:
			requestLeaveDialog();
			break;

		}
		return super.onMenuItemSelected(featureId, item);
	}

	private void acceptSbLeaveDialog(String nickName) {

		AlertDialog.Builder gameBuilder;
		gameBuilder = new AlertDialog.Builder(this);
		gameBuilder.setTitle("有事请求离开");
		gameBuilder.setMessage(nickName + "有事请求离开！");
		gameBuilder.setPositiveButton("同意",
				new DialogInterface.OnClickListener() {
					// Agreement is sent as byte 1 and refusal as byte 0.
					public void onClick(DialogInterface dialog, int whichButton) {
						((NEThread) BaseControl.netThread)
								.do_affair_answer(((byte) 1));
					}
				});
		gameBuilder.setNegativeButton("不同意",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						((NEThread) BaseControl.netThread)
								.do_affair_answer(((byte) 0));
						dialog.dismiss();
					}
				});
		gameAlertDialog = gameBuilder.create();
		gameAlertDialog.show();

	}

	private void requestLeaveDialog() {

		AlertDialog.Builder gameBuilder;
		gameBuilder = new AlertDialog.Builder(this);
		gameBuilder.setTitle("请求\"有事离开\"");
		gameBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						((NEThread) BaseControl.netThread).do_affair_leave();
						((UpgradeSurfaceView) BaseControl.mGameSurfaceView).affairLeave[BaseControl.mGameSurfaceView.myChairID]++;
						((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bAffairAgree = new boolean[4];
					}
				});
		gameBuilder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		gameAlertDialog = gameBuilder.create();
		gameAlertDialog.show();

	}

	private void ExitGameDialog() {
		if (BaseControl.mGameSurfaceView != null) {
			// A watcher, or a player with quickStart set outside bidding, only gets a plain
			// confirm with no penalty wording.
			if (BaseControl.lookOn
					|| (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).quickStart[((UpgradeSurfaceView) BaseControl.mGameSurfaceView).myChairID] && ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState != UpgradeConst.BID)) {
				AlertDialog.Builder gameBuilder;
				gameBuilder = new AlertDialog.Builder(this);
				gameBuilder.setTitle(R.string.app_name);
				gameBuilder.setMessage("确认要返回房间吗？");
				gameBuilder.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								if (BaseControl.mGameSurfaceView != null) {
									BaseControl.mGameSurfaceView.returnRoom();
								} else {
									BaseControl.netThread.do_stand_up();
								}
							}
						});
				gameBuilder.setNegativeButton("取消",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int whichButton) {
								dialog.dismiss();
							}
						});
				gameAlertDialog = gameBuilder.create();
				gameAlertDialog.show();

			} else {
				// Leaving without penalty is only possible outside states 2-4 and after the minimum number of games in state 5
				if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState != UpgradeConst.BID
						&& ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState != UpgradeConst.HIDECARD
						&& ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState != UpgradeConst.OUTCARD
						&& (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState != UpgradeConst.SETOVER || ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nCurrentGame - 1 >= BaseControl.m_nMinGames)) {
					// Example with m_nMinGames 3 in SETOVER: nCurrentGame 4 gives 3 >= 3 and
					// leaves at once, while nCurrentGame 3 gives 2 and shows the penalty dialog.
					if (BaseControl.mGameSurfaceView != null) {
						BaseControl.mGameSurfaceView.returnRoom();
					} else {
						BaseControl.netThread.do_stand_up();
					}

				} else {
					AlertDialog.Builder gameBuilder;
					gameBuilder = new AlertDialog.Builder(this);
					gameBuilder.setTitle(R.string.app_name);
					if (BaseControl.mGameSurfaceView != null) {
						gameBuilder.setMessage("逃跑将被扣分！确认要逃跑吗？");
					}
					gameBuilder.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									// This test compares nCurrentGame itself, not nCurrentGame -
									// 1. With minimum 3 and game 3, the dialog appears but no
									// toast shows unless gameState is 4.
									if ((BaseControl.gameState == 4 || (BaseControl.mGameSurfaceView != null && ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nCurrentGame < BaseControl.m_nMinGames))
											&& !BaseControl.lookOn) {
										Util.DisplayToast(
												ChinaGameUpgrade.this, "逃跑扣分！",
												1);

									}
									if (BaseControl.mGameSurfaceView != null) {
										BaseControl.mGameSurfaceView
												.returnRoom();
									} else {
										BaseControl.netThread.do_stand_up();
									}
								}
							});
					gameBuilder.setNegativeButton("取消",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									dialog.dismiss();
								}
							});
					gameAlertDialog = gameBuilder.create();
					gameAlertDialog.show();
				}
			}
		}
	}

	private void showPersonInfoDialog() {
		// Lists the players at the player's own table, checking each chair index below the room's
		// per-table user count.
		Desk gameDesk = BaseControl.netThread.getDeskinfo(BaseControl.playerMyself
				.getWTableID());
		AlertDialog.Builder gameBuilder;
		gameBuilder = new AlertDialog.Builder(this);
		dialogItemHashMap.clear();
		dialogItem.clear();
		// The first entry maps to no player and only closes the list.
		dialogItem.add("返回");
		dialogItemHashMap.put("返回", null);
		GamePlayer dialogGamePlayer;
		for (int i = 0; i < BaseControl.playroom.getCbTableUser(); i++) {
			if (gameDesk.isExistGamePlayer(i)) {
				dialogGamePlayer = gameDesk.getPlayer(i);
				dialogItem.add("查看" + dialogGamePlayer.getUserName() + "资料");
				dialogItemHashMap.put(
						"查看" + dialogGamePlayer.getUserName() + "资料",
						dialogGamePlayer);
			}
		}
		gameDialogitems = new CharSequence[dialogItem.size()];
		for (int i = 0; i < dialogItem.size(); i++) {
			gameDialogitems[i] = dialogItem.get(i).toString();
		}

		gameBuilder.setItems(gameDialogitems,
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						// The label's prefix decides the action. If two players share a name, both
						// labels map to whichever player was put into the map last.
						if (gameDialogitems[which].toString().startsWith("查看")) {
							GamePlayer dialogGamePlayer = (GamePlayer) dialogItemHashMap
									.get(gameDialogitems[which]);
							showPersonInfoDialog(dialogGamePlayer);
							return;
						}
						if (gameDialogitems[which].toString().startsWith("返回")) {
							dialog.dismiss();
							return;
						}
					}
				});
		gameAlertDialog = gameBuilder.create();
		gameAlertDialog.show();
	}

	private void showPersonInfoDialog(GamePlayer showGamePlayer) {
		AlertDialog.Builder gameBuilder;
		gameBuilder = new AlertDialog.Builder(this);
		gameBuilder.setIcon(Util.getHeadImages(faceBitmap, showGamePlayer
				.getWFaceID()));
		// Five fixed lines: name, level, score, win rate and escape rate, the last two followed by
		// a percent sign.
		CharSequence[] gamePersonInfo = new CharSequence[5];
		gameBuilder.setTitle("个人信息");
		gamePersonInfo[0] = "昵称：" + showGamePlayer.getUserName();
		gamePersonInfo[1] = "级别：" + showGamePlayer.getUserLevel();
		gamePersonInfo[2] = "积分：" + showGamePlayer.getScore();
		gamePersonInfo[3] = "胜率：" + showGamePlayer.getWinRate() + "%";
		gamePersonInfo[4] = "逃跑率：" + showGamePlayer.getEscapeRate() + "%";
		gameBuilder.setItems(gamePersonInfo, null);
		gameBuilder.setPositiveButton("确定",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						dialog.dismiss();
					}
				});
		gameAlertDialog = gameBuilder.create();
		gameAlertDialog.show();
	}

	@Override
	protected void onPause() {
		Util.printLog(Tag, "onPause");
		super.onPause();

	}

	@Override
	protected void onRestart() {
		Util.printLog(Tag, "onRestart");
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).initBasicGameCanvas();
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).initData();
		super.onRestart();
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		Util.printLog(Tag, "onKeyDown");
		// Back always goes through the same exit checks as the menu item, with no direct finish.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ExitGameDialog();
		}
		return false;
	}

}
