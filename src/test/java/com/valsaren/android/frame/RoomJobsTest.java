/*
 * Drives the room screen against the `server` inherited from StandInCase. Each test starts from a
 * room that is already open: the launcher test checks its title, its six desks and the logged-in
 * name. Tests act through the grid, the menu, keys or calls on the server, then check the screen,
 * its dialogs and toasts, and BaseControl's shared static state. Changes sent by the server arrive
 * on the network thread, so tests poll with waitFor or idle the main looper instead of asserting
 * at once. Seating ends in opensTheGame, which checks that the next started activity is the game
 * screen and then builds it.
 */
package com.valsaren.android.frame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valsaren.android.StandInCase;
import com.valsaren.android.common.BaseActivity;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.BasicNetThread;
import com.valsaren.android.common.BasicThread;
import com.valsaren.android.upgrade.ChinaGameUpgrade;
import com.valsaren.gamehall.upgradeui.R;
import com.valsaren.stub.StartRoom;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Arrays;

public class RoomJobsTest extends StandInCase {

	private DeskAdapter desks() {
		// Looks up the adapter again on each call, so each call sees whatever adapter the grid
		// holds at that moment.
		return (DeskAdapter) ((GridView) room.findViewById(R.id.GameRoomGridView)).getAdapter();
	}

	/** The room asks for the game screen, which opens as the app opens it. */
	private void opensTheGame() throws Exception {
		Intent game = nextActivity(room);
		assertEquals(ChinaGameUpgrade.class.getName(), game.getComponent().getClassName());
		Robolectric.buildActivity(ChinaGameUpgrade.class, game).setup();
	}

	@Test
	public void launcherLogsInAndOpensTheRoom() {
		assertEquals("欢迎进入！ 新手房", ((TextView) room.findViewById(R.id.GameRoomTextView)).getText().toString());
		assertEquals(6, desks().getCount());
		// Desk 0 has named players in chairs 0 and 3, and its state is 3 in the grid test. Other
		// tests treat it as full and look on at chair 2.
		assertEquals("小明", desks().getItem(0).getPlayer(0).getUserName());
		assertEquals("老王", desks().getItem(0).getPlayer(3).getUserName());
		assertEquals("玩家", BaseControl.playerMyself.getUserName());
	}

	@Test
	public void refusedLoginShowsTheServersText() throws Exception {
		// The saved user name is one the server reports as already online, so the next login is
		// refused with the server's own text.
		RuntimeEnvironment.getApplication().getSharedPreferences(GameLoginActivity.SETTINGS, 0).edit()
				.putString("user", "小明").commit();
		Robolectric.buildActivity(GameLoginActivity.class).setup();
		AlertDialog dialog = dialogAfter(null);
		assertEquals("用户小明已经在线，不能重复登录。", shadowOf(dialog).getMessage().toString());
		// Several progress dialogs may have been shown, so reduce keeps the latest one, and it
		// must be hidden once the refusal appears.
		ProgressDialog login = (ProgressDialog) ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof ProgressDialog).reduce((a, b) -> b).get();
		assertFalse(login.isShowing());
	}

	@Test
	public void gridShowsHandsLocksAndGamesAndFollowsUpdates() throws Exception {
		GridView grid = room.findViewById(R.id.GameRoomGridView);
		// Rows are built straight from the adapter with a null convertView, so each check inflates
		// a fresh view.
		View locked = desks().getView(1, null, grid);
		assertNotNull(((ImageView) locked.findViewById(R.id.GameRoomDiskLockImageView)).getBackground());
		View ready = desks().getView(2, null, grid);
		assertNotNull(((ImageView) ready.findViewById(R.id.GameRoomDiskImageViewhand01)).getBackground());
		assertNull(((ImageView) ready.findViewById(R.id.GameRoomDiskImageViewhand03)).getBackground());
		assertEquals(3, desks().getItem(0).getState());

		// Desk 4 is filled chair by chair. The first wait proves that a single seat reaches the
		// grid, and the second that four seated players bring the desk to state 3, as desk 0
		// already is.
		server.seatBot(4, 0);
		waitFor(() -> desks().getItem(4).isExistGamePlayer(0));
		server.seatBot(4, 1);
		server.seatBot(4, 2);
		server.seatBot(4, 3);
		waitFor(() -> desks().getItem(4).getState() == 3);
		// After chair 1 of desk 3 empties, the count stays at 6, showing that updates change a
		// desk in place instead of adding one.
		server.leave(3, 1);
		waitFor(() -> !desks().getItem(3).isExistGamePlayer(1));
		assertEquals(6, desks().getCount());
	}

	@Test
	public void sittingAtAFreeChairOpensTheGameThere() throws Exception {
		// Chair 0 of desk 2 is free, so the user is seated at table 2, chair 0, as a player and
		// not as an onlooker.
		chooseDesk(2, "坐下");
		opensTheGame();
		assertEquals(2, BaseControl.playerMyself.getWTableID());
		assertEquals(0, BaseControl.playerMyself.getCbChairID());
		assertFalse(BaseControl.lookOn);
	}

	@Test
	public void lockedDeskIsRefusedAndSendsNothing() throws Exception {
		chooseDesk(1, "坐下");
		assertEquals("桌子设置了密码，无法进入", ShadowToast.getTextOfLatestToast());
		assertTrue(room.buttonflg);
		// The 300 ms pause and the looper idle give any request time to go out and return before
		// the checks that the table ID is still -1 and that no screen was started.
		Thread.sleep(300);
		shadowOf(room.getMainLooper()).idle();
		assertEquals(-1, BaseControl.playerMyself.getWTableID());
		assertNull(shadowOf(room).getNextStartedActivity());
	}

	@Test
	public void lookingOnAFullDeskOpensTheGameAsOnlooker() throws Exception {
		// The menu text names the player to watch; the user lands on chair 2 of the full desk 0
		// with lookOn set.
		chooseDesk(0, "旁观阿强");
		opensTheGame();
		assertTrue(BaseControl.lookOn);
		assertEquals(0, BaseControl.playerMyself.getWTableID());
		assertEquals(2, BaseControl.playerMyself.getCbChairID());
	}

	@Test
	public void playerInfoShowsNameLevelScoreAndRates() throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		chooseDesk(0, "查看小明资料");
		AlertDialog info = dialogAfter(before);
		assertEquals(Arrays.asList("昵称：小明", "级别：六筒", "积分：100", "胜率：50%", "逃跑率：2%"),
				Arrays.asList(shadowOf(info).getItems()).stream().map(Object::toString).toList());
		click(info, AlertDialog.BUTTON_POSITIVE);
		// Menu.FIRST opens the user's own info, whose first item carries the logged-in name 玩家.
		shadowOf(room).clickMenuItem(Menu.FIRST);
		AlertDialog own = dialogAfter(info);
		assertEquals("昵称：玩家", shadowOf(own).getItems()[0].toString());
	}

	@Test
	public void quickStartSitsAtTheFirstFreeChair() throws Exception {
		// Desk 3 fills up and plays; desk 4 keeps its last chair free.
		server.seatBot(2, 0);
		// With desks 0 and 2 full and desk 1 locked and passed over, quick start picks table 3,
		// chair 3. Its toast counts desks from 1, hence 第4桌.
		server.seatBot(3, 2);
		waitFor(() -> desks().getItem(2).getState() == 3 && desks().getItem(3).getPlayerCount() == 3);
		shadowOf(room).clickMenuItem(Menu.FIRST + 6);
		assertEquals("坐下第4桌", ShadowToast.getTextOfLatestToast());
		opensTheGame();
		assertEquals(3, BaseControl.playerMyself.getWTableID());
		assertEquals(3, BaseControl.playerMyself.getCbChairID());
	}

	@Test
	public void leavingByTheMenuStopsHeartbeatSoundAndNetwork() throws Exception {
		shadowOf(room).clickMenuItem(Menu.FIRST + 100);
		assertTrue(room.isFinishing());
		// Each join is bounded at 2 s so a thread that hangs cannot stall the test; isAlive then
		// shows whether it stopped.
		BaseControl.bThread.join(2000);
		BaseControl.netThread.join(2000);
		assertFalse(BaseControl.bThread.isAlive());
		assertFalse(BaseControl.netThread.isAlive());
		assertTrue(soundClosed);
	}

	@Test
	public void backStopsHeartbeatSoundAndNetworkAndClosesTheRoom() throws Exception {
		// Both the down and the up event are sent, and the looper is idled, so whichever one the
		// room acts on has run before the checks.
		room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		room.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		shadowOf(room.getMainLooper()).idle();
		BaseControl.bThread.join(2000);
		BaseControl.netThread.join(2000);
		assertFalse(BaseControl.bThread.isAlive());
		assertFalse(BaseControl.netThread.isAlive());
		assertTrue(soundClosed);
		assertTrue(room.isFinishing());
	}

	@Test
	public void heartbeatPingsEveryFifteenSeconds() throws Exception {
		// Counted from the heartbeat's own start in the room's onCreate, which a slow start puts
		// well before the test.
		Field started = BasicThread.class.getDeclaredField("last_time");
		started.setAccessible(true);
		long start = started.getLong(BaseControl.bThread);
		// With a 15 s period, no ping may have arrived by start + 14 s, and exactly one by start +
		// 16.5 s. That leaves 1 s and 1.5 s of slack around the expected ping. The first sleep is
		// clamped at 0 in case 14 s have already passed.
		Thread.sleep(Math.max(0, start + 14000 - System.currentTimeMillis()));
		assertEquals(0, server.pings);
		Thread.sleep(start + 16500 - System.currentTimeMillis());
		assertEquals(1, server.pings);
	}

	@Test
	public void serverTextsAndRefusalsShowAsDialogs() throws Exception {
		server.message("服务器将在十分钟后维护");
		AlertDialog text = dialogAfter(null);
		assertEquals("服务器将在十分钟后维护", shadowOf(text).getMessage().toString());
		// Chair 0 of desk 0 is taken by 小明, so the request is refused. Passing text to dialogAfter
		// makes the refusal a newer dialog than the server's message.
		BaseControl.netThread.do_req_sit_down((short) 0, (short) 0, null);
		AlertDialog refusal = dialogAfter(text);
		assertEquals("这个座位已经有人了。", shadowOf(refusal).getMessage().toString());
	}

	@Test
	public void lostConnectionClosesWithANotice() throws Exception {
		// With the server stopped, the room finishes with a toast and the heartbeat thread ends as
		// well.
		server.stop();
		waitFor(() -> room.isFinishing());
		assertEquals("与服务器的连接已断开", ShadowToast.getTextOfLatestToast());
		waitFor(() -> !BaseControl.bThread.isAlive());
	}

	@Test
	public void silenceShowsTheNetworkDialogWhoseOkLeaves() throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// silenceLimit is static, so lowering it before the second login applies to the room
		// opened below.
		BasicNetThread.silenceLimit = 1000;
		// The first room's heartbeat stops as the user leaves it, before logging in again.
		room.exitFrame();
		RoomActivity second = StartRoom.openRoom(server, "玩家二").get();
		AlertDialog dialog = dialogAfter(before);
		assertEquals("网络连接超时，请退出后重新登录。", shadowOf(dialog).getMessage().toString());
		click(dialog, AlertDialog.BUTTON_POSITIVE);
		assertTrue(second.isFinishing());
	}

	@Test
	public void messageLeftWhileNoScreenShowedIsShownOnce() throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// errorMessage is static and is shown on the next resume. The second pause and resume must
		// not show it again, which the identity check on the latest dialog proves.
		BaseActivity.errorMessage = "您的积分已更新";
		roomController.pause().resume();
		AlertDialog dialog = dialogAfter(before);
		assertEquals("您的积分已更新", shadowOf(dialog).getMessage().toString());
		roomController.pause().resume();
		assertTrue(dialog == ShadowAlertDialog.getLatestAlertDialog());
	}
}
