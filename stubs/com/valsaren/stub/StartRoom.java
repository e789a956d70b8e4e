package com.valsaren.stub;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.Desk;
import com.valsaren.android.frame.DeskAdapter;
import com.valsaren.android.frame.GameLoginActivity;
import com.valsaren.android.frame.RoomActivity;
import com.valsaren.gamehall.upgradeui.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;

import java.io.FileOutputStream;
import java.util.concurrent.Callable;

/**
 * The start command, not a test: `mvn -q test -Dtest=StartRoom` starts the stand-in server and
 * the launcher under Robolectric (the Android host here), waits until the room shows, prints
 * what the room screen shows and writes target/room.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w800dp-h480dp-land-mdpi")
public class StartRoom {

	@Test
	public void start() throws Exception {
		GameServerStub server = new GameServerStub(0, System.nanoTime());
		RoomActivity room = openRoom(server, "玩家").get();
		System.out.println(((TextView) room.findViewById(R.id.GameRoomTextView)).getText());
		DeskAdapter desks = (DeskAdapter) ((GridView) room.findViewById(R.id.GameRoomGridView)).getAdapter();
		for (int i = 0; i < desks.getCount(); i++) {
			Desk desk = desks.getItem(i);
			StringBuilder line = new StringBuilder("第" + (desk.getID() + 1) + "桌 "
					+ (desk.getState() == 3 ? "游戏中" : "等待") + (desk.isLocked() ? " 有密码" : "") + ":");
			for (int c = 0; c < desks.getCbTableUser(); c++) {
				line.append(" ").append(c + 1).append("号座 ").append(desk.isExistGamePlayer(c)
						? desk.getPlayer(c).getUserName() + (desk.getPlayer(c).getCbUserStatus() == 4 ? "(准备)" : "")
						: "空");
			}
			System.out.println(line);
		}
		View screen = room.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream png = new FileOutputStream("target/room.png")) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
		}
		System.out.println("room screen: target/room.png");
		room.exitFrame();
		server.stop();
	}

	/** Points the launcher's settings at the stand-in, starts it and opens the room it asks for. */
	public static ActivityController<RoomActivity> openRoom(GameServerStub server, String user) throws Exception {
		RuntimeEnvironment.getApplication().getSharedPreferences(GameLoginActivity.SETTINGS, 0).edit()
				.putString("host", "127.0.0.1").putInt("port", server.getPort())
				.putString("user", user).commit();
		final GameLoginActivity login = Robolectric.buildActivity(GameLoginActivity.class).setup().get();
		Intent next = idleUntil(new Callable<Intent>() {
			public Intent call() {
				return shadowOf(login).getNextStartedActivity();
			}
		});
		ActivityController<RoomActivity> room = Robolectric.buildActivity(RoomActivity.class, next).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return room;
	}

	/** Runs the main looper until the condition gives a value other than null or false (10 s at most). */
	public static <T> T idleUntil(Callable<T> condition) throws Exception {
		for (int i = 0; i < 200; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			T value = condition.call();
			if (value != null && !Boolean.FALSE.equals(value)) {
				return value;
			}
			Thread.sleep(50);
		}
		throw new AssertionError("condition not met in time");
	}
}
