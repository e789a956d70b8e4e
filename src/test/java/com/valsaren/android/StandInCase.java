package com.valsaren.android;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;

import com.valsaren.android.common.BaseActivity;
import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.BasicNetThread;
import com.valsaren.android.common.SoundPlayerManager;
import com.valsaren.android.frame.RoomActivity;
import com.valsaren.gamehall.upgradeui.R;
import com.valsaren.stub.GameServerStub;
import com.valsaren.stub.StartRoom;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Each test starts the stand-in server and enters its room through the launcher, as a user does.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public abstract class StandInCase {
	protected GameServerStub server;
	protected ActivityController<RoomActivity> roomController;
	protected RoomActivity room;
	/** The raw sounds played, in order. */
	protected final List<Integer> sounds = new ArrayList<Integer>();
	protected boolean soundClosed;

	@Before
	public void enterRoom() throws Exception {
		BaseControl.gameState = -1;
		BaseControl.lookOn = false;
		BaseControl.roomflg = false;
		BaseControl.mGameSurfaceView = null;
		BaseControl.AcceptRuleNum = 0;
		BaseControl.bytReadyShowPhrase = 0;
		BaseActivity.errorMessage = null;
		BasicNetThread.silenceLimit = 45000;
		server = new GameServerStub(0, 7);
		roomController = StartRoom.openRoom(server, "玩家");
		room = roomController.get();
		BaseControl.mSoundPlayerManager = new SoundPlayerManager() {
			@Override
			public synchronized void playMusic(Context context, int rawId, boolean loop) {
				sounds.add(rawId);
				super.playMusic(context, rawId, loop);
			}

			@Override
			public synchronized void closeMusic() {
				soundClosed = true;
				super.closeMusic();
			}
		};
	}

	@After
	public void leaveServer() throws Exception {
		BaseControl.bThread.close();
		BaseControl.netThread.close();
		server.stop();
		// A packet that waits for the game view is read through before the next test clears it.
		BaseControl.netThread.join(2000);
	}

	protected <T> T waitFor(Callable<T> condition) throws Exception {
		return StartRoom.idleUntil(condition);
	}

	/** The screen the activity asked to open. */
	protected Intent nextActivity(final Activity activity) throws Exception {
		return waitFor(new Callable<Intent>() {
			public Intent call() {
				return shadowOf(activity).getNextStartedActivity();
			}
		});
	}

	/** The newest dialog, once it is another than the one given. */
	protected AlertDialog dialogAfter(final AlertDialog previous) throws Exception {
		return waitFor(new Callable<AlertDialog>() {
			public AlertDialog call() {
				AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
				return d != previous && !(d instanceof ProgressDialog) ? d : null;
			}
		});
	}

	/** Taps a button of the dialog; its listener runs on the main looper. */
	protected void click(AlertDialog dialog, int which) {
		dialog.getButton(which).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Taps the desk in the room's grid, then the item of its dialog that starts with the text. */
	protected void chooseDesk(int table, String item) throws Exception {
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		GridView grid = room.findViewById(R.id.GameRoomGridView);
		grid.performItemClick(null, table, table);
		AlertDialog dialog = dialogAfter(before);
		CharSequence[] items = shadowOf(dialog).getItems();
		for (int i = 0; i < items.length; i++) {
			if (items[i].toString().startsWith(item)) {
				shadowOf(dialog).clickOnItem(i);
				return;
			}
		}
		assertNotNull("no item " + item, null);
	}
}
