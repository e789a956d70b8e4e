package com.valsaren.android.upgrade;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;

import com.valsaren.android.StandInCase;
import com.valsaren.android.common.BaseControl;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

/** Seats the user through the room and opens the game screen it asks for. */
public abstract class GameCase extends StandInCase {
	protected ActivityController<ChinaGameUpgrade> gameController;
	protected ChinaGameUpgrade game;
	protected UpgradeSurfaceView view;
	private final Canvas canvas = new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888));

	protected void openGame() throws Exception {
		Intent intent = nextActivity(room);
		gameController = Robolectric.buildActivity(ChinaGameUpgrade.class, intent).setup();
		game = gameController.get();
		view = (UpgradeSurfaceView) BaseControl.mGameSurfaceView;
	}

	/** Sits at the desk and opens the options screen the game screen asks for. */
	protected <T extends android.app.Activity> T openOptions(int table, Class<T> screen) throws Exception {
		chooseDesk(table, "坐下");
		openGame();
		Intent options = nextActivity(game);
		assertEquals(screen.getName(), options.getComponent().getClassName());
		T activity = Robolectric.buildActivity(screen, options).setup().get();
		shadowOf(activity.getMainLooper()).idleFor(Duration.ofMillis(100));
		return activity;
	}

	/** Sits at desk 3's free chair 0 as its owner and sets the options as they come. */
	protected void sitAsOwner() throws Exception {
		SetOptionActivity set = openOptions(2, SetOptionActivity.class);
		set.findViewById(com.valsaren.gamehall.upgradeui.R.id.Button01).performClick();
		set.onDestroy();
		waitScene(() -> view.upgradeState == UpgradeConst.SETOVER);
	}

	/** Sits as owner, readies by the button and waits for the deal. */
	protected void startRound() throws Exception {
		sitAsOwner();
		readyByButton();
	}

	/** The ready button shows 3 s after the scores' time; the stand-in seats are ready. */
	protected void readyByButton() throws Exception {
		paint();
		Thread.sleep(3100);
		paint();
		tap(view.buttonX2 + 1, view.buttonY2 + 1);
		waitScene(() -> view.upgradeState == UpgradeConst.BID);
	}

	/** Ends the bidding at its deadline without waiting for the deal to finish. */
	protected void endBidding() throws Exception {
		view.bidfinish = true;
		view.bidStartTime = 0;
		paint();
		waitScene(() -> view.upgradeState == UpgradeConst.HIDECARD);
	}

	/** Waits for the scene, then lets the network thread finish reading it. */
	protected void waitScene(Callable<Boolean> condition) throws Exception {
		waitFor(condition);
		// The scene is read through once the thread waits for the next packet.
		waitFor(() -> Arrays.stream(BaseControl.netThread.getStackTrace())
				.anyMatch(frame -> frame.getMethodName().equals("readData")));
		Thread.sleep(150);
		shadowOf(game.getMainLooper()).idle();
	}

	/** Runs the painters that doDraw runs, on a bitmap's canvas. */
	protected void paint() {
		view.paintGameBG(canvas);
		view.paintHeadImage(canvas);
		view.paintCallOwner(canvas);
		view.paintGameArea(canvas);
		view.paintScore(canvas);
		view.paintTimeInfo(canvas);
	}

	protected void tap(int x, int y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** Taps the button in the middle (出牌, 埋牌). */
	protected void tapCentre() throws Exception {
		tap(field("button_centerX") + 1, field("button_centerY") + 1);
	}

	/** Taps the hand's card at that index, as laid out by the last paint. */
	protected void tapCard(int index) throws Exception {
		int left = (BaseControl.windowsWidth - field("allPksWidth")) / 2;
		tap(left + field("pkSpace") * index + 1, field("leftY") + field("pkHeight") / 2);
	}

	protected int field(String name) throws Exception {
		Field f = UpgradeSurfaceView.class.getDeclaredField(name);
		f.setAccessible(true);
		return f.getInt(view);
	}

	protected <T> T paintUntil(final Callable<T> condition, int seconds) throws Exception {
		for (int i = 0; i < seconds * 10; i++) {
			shadowOf(game.getMainLooper()).idle();
			paint();
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(100);
		}
		throw new AssertionError("condition not met in time");
	}
}
