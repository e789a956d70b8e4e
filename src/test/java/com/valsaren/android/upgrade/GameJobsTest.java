/*
 * Plays the card game through GameCase's helpers against the server's other seats. Sitting opens
 * an options screen, and the owner's settings lead to SETOVER. Readying leads to BID, the bid
 * deadline to HIDECARD and burying to OUTCARD; tests follow upgradeState in that order. Each
 * step's result comes from the network thread, so the view's fields are read only after waitScene
 * or waitFor. Deadlines are forced by setting the view's start-time fields to 0 and painting.
 * Leaving ends in backInRoom, which needs the chair cleared, the game screen finishing and
 * BaseControl's surface view released.
 */
package com.valsaren.android.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.Menu;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.valsaren.android.common.BaseControl;
import com.valsaren.gamehall.upgradeui.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GameJobsTest extends GameCase {

	private void waitForToast(String text) throws Exception {
		// showedToast looks over every toast shown so far, so a toast replaced by a later one
		// still counts.
		waitFor(() -> ShadowToast.showedToast(text));
	}

	private boolean backInRoom() {
		// All three must hold, since the chair can read -1 before the game screen has finished and
		// cleared the shared surface view.
		return BaseControl.playerMyself.getCbChairID() == -1 && game.isFinishing()
				&& BaseControl.mGameSurfaceView == null;
	}

	@Test
	public void ownerSetsTheOptionsWithinTheirChecks() throws Exception {
		// Chair 0 of desk 2 is free, and the user sitting there becomes the owner, so the
		// set-options screen opens rather than the accept screen.
		SetOptionActivity set = openOptions(2, SetOptionActivity.class);
		EditText rounds = set.findViewById(R.id.EditText01);
		Button ok = set.findViewById(R.id.Button01);
		rounds.setText("0");
		// A round count of 0 fails the 1-99 range check before any level check is reached.
		ok.performClick();
		assertEquals("最少回合数必须在1-99之间", ShadowToast.getTextOfLatestToast());
		rounds.setText("3");
		((Spinner) set.findViewById(R.id.Spinner01)).setSelection(12);
		((Spinner) set.findViewById(R.id.Spinner02)).setSelection(0);
		// Spinner selections take effect through the looper, so it is idled before OK is clicked.
		// This pair of selections fails the level order check; the later pair, 1 and 11, passes.
		shadowOf(set.getMainLooper()).idleFor(Duration.ofMillis(100));
		ok.performClick();
		assertEquals("开打级别不能低于至少打过级别", ShadowToast.getTextOfLatestToast());
		((Spinner) set.findViewById(R.id.Spinner01)).setSelection(1);
		((Spinner) set.findViewById(R.id.Spinner02)).setSelection(11);
		shadowOf(set.getMainLooper()).idleFor(Duration.ofMillis(100));
		ok.performClick();
		assertTrue(set.isFinishing());
		// The activity was built without keeping its controller, so onDestroy is called directly
		// to run its teardown.
		set.onDestroy();
		waitScene(() -> view.upgradeState == UpgradeConst.SETOVER);
		// Each level is the spinner index plus 2: selection 1 gives m_fromLevel 3, and selection
		// 11 gives m_toLevel 13.
		assertEquals(3, BaseControl.m_nMinGames);
		assertEquals(3, BaseControl.m_fromLevel);
		assertEquals(13, BaseControl.m_toLevel);
	}

	@Test
	public void optionCountdownSendsTheOwnerBackToTheRoom() throws Exception {
		SetOptionActivity set = openOptions(2, SetOptionActivity.class);
		Field countDown = SetOptionActivity.class.getDeclaredField("countDown");
		countDown.setAccessible(true);
		// Setting the private countDown to 1 makes the option timer expire on its next tick
		// instead of counting down in full.
		countDown.setInt(set, 1);
		waitFor(this::backInRoom);
		assertTrue(set.isFinishing());
		set.onDestroy();
		// The countdown ends within its next second.
		Thread.sleep(1100);
	}

	@Test
	public void anotherSeatAcceptsTheOwnersOptions() throws Exception {
		AcceptOptionActivity accept = openOptions(3, AcceptOptionActivity.class);
		assertEquals("1", ((TextView) accept.findViewById(R.id.TextView04)).getText().toString());
		assertEquals("2", ((TextView) accept.findViewById(R.id.TextView06)).getText().toString());
		assertEquals("A", ((TextView) accept.findViewById(R.id.TextView08)).getText().toString());
		accept.findViewById(R.id.Button01).performClick();
		accept.onDestroy();
		waitScene(() -> view.upgradeState == UpgradeConst.SETOVER);
		// The first free chair at desk 3 is chair 2, which becomes myChairID once the owner's
		// options are accepted.
		assertEquals(2, view.myChairID);
	}

	@Test
	public void anotherSeatDecliningGoesBackToTheRoom() throws Exception {
		AcceptOptionActivity accept = openOptions(3, AcceptOptionActivity.class);
		// Button02 declines, which sends the user back to the room; onDestroy runs only after that
		// return.
		accept.findViewById(R.id.Button02).performClick();
		waitFor(this::backInRoom);
		accept.onDestroy();
	}

	@Test
	public void readyButtonStartsTheRoundAndOthersShowReady() throws Exception {
		sitAsOwner();
		// Once the owner's options are set, chairs 1 to 3 are already ready, and the user's chair
		// 0 waits for the button. The first deal gives a 25-card hand.
		assertTrue(view.quickStart[1] && view.quickStart[2] && view.quickStart[3]);
		assertFalse(view.quickStart[0]);
		readyByButton();
		assertEquals(25, view.holdCardLen);
	}

	@Test
	public void readyGoesByItselfAtTheDeadline() throws Exception {
		sitAsOwner();
		paint();
		// A stepStartTime of 0 makes the next paint find the ready deadline passed, so the round
		// starts without a tap.
		view.stepStartTime = 0;
		paint();
		waitScene(() -> view.upgradeState == UpgradeConst.BID);
	}

	@Test
	public void dealingShowsACardASecondAndBidsByCanBid() throws Exception {
		startRound();
		paint();
		Thread.sleep(2200);
		paint();
		// After about 2.2 s at one card a second, 2 to 4 cards are expected, which leaves timing
		// slack on both sides.
		assertTrue(view.holdCardBidLen >= 2 && view.holdCardBidLen <= 4);
		paintUntil(() -> view.bidfinish, 30);
		assertTrue(view.canBid((byte) 1));
		assertFalse(view.canBid((byte) 0));
		// The tap lands 1 px inside the third bid button, counted from bidcolorx in steps of
		// bidcolorWidth. It records a one-card bid in colour 1 by chair 0.
		tap(field("bidcolorx") + 2 * field("bidcolorWidth") + 1, field("bidcolory") + 1);
		waitFor(() -> view.chairBid == 0 && view.ctBank == 1 && view.nBidCard == 1);
		assertTrue(sounds.contains(R.raw.begin) && sounds.contains(R.raw.showflag));
		// A bidStartTime of 0 ends the bidding at the next paint. The bidder becomes banker, and
		// the eight bottom cards raise the hand from 25 to 33.
		view.bidStartTime = 0;
		paint();
		waitScene(() -> view.upgradeState == UpgradeConst.HIDECARD);
		assertEquals(0, view.chairBanker);
		assertEquals(33, view.holdCardLen);
	}

	@Test
	public void bankerBuriesEightOrTheLastEightAtTheDeadline() throws Exception {
		startRound();
		endBidding();
		// The scene's layout: the banker's 33 cards, its time limits and the round's numbers.
		assertEquals(33, view.holdCardLen);
		assertEquals(0, view.chairBanker);
		assertEquals(0, view.canMoveChairID);
		assertEquals(UpgradeConst.CTJOKE, view.ctBank);
		assertEquals(2, view.cvBank);
		assertEquals(1, view.nCurrentGame);
		assertEquals(30, view.wSecAutoHideCards[0]);
		assertEquals(20, view.wSecAutoOutCards[0]);
		assertEquals(3, view.nMaxTimeOut);
		// The cards preselected for burying are exactly the bottom cards; both arrays are sorted
		// so that order does not matter.
		byte[] bottom = view.hidenCard.clone();
		byte[] selected = new byte[8];
		for (int i = 0, n = 0; i < view.holdCardLen; i++) {
			if (view.pkSelected[i]) {
				selected[n++] = view.holdCard[i];
			}
		}
		Arrays.sort(bottom);
		Arrays.sort(selected);
		assertArrayEquals(bottom, selected);

		paint();
		// Tapping card 0 moves the selection off eight cards, so 埋牌 is refused and the hand stays
		// at 33. The deadline then buries eight and leaves 25.
		tapCard(0);
		tapCentre();
		waitForToast("选择的牌数不对！");
		assertEquals(33, view.holdCardLen);
		view.stepStartTime = 0;
		paint();
		waitScene(() -> view.upgradeState == UpgradeConst.OUTCARD);
		assertEquals(25, view.holdCardLen);
	}

	/** Buries the preselected bottom cards with the 埋牌 button. */
	private void buryByButton() throws Exception {
		paint();
		tapCentre();
		waitScene(() -> view.upgradeState == UpgradeConst.OUTCARD);
	}

	/** Index in the hand of a card of that class, or -1. */
	private int cardOfClass(byte cardType, boolean same) {
		// Scans from the top index down, so it returns the last card that matches the class, or
		// with same false the last one that does not.
		for (int i = view.holdCardLen - 1; i >= 0; i--) {
			if ((UpgradeLogic.getCardType(view.holdCard[i]) == cardType) == same) {
				return i;
			}
		}
		return -1;
	}

	private void waitForMyTurn() throws Exception {
		// Also returns once OUTCARD has ended, so loops that call it stop at the end of a round.
		waitScene(() -> view.upgradeState != UpgradeConst.OUTCARD || view.canMoveChairID == view.myChairID);
	}

	/** Plays a single: the last card when leading, else one of the led class where held. */
	private void playOneCard() throws Exception {
		paint();
		// The selection array is reset at 33 entries, the largest hand, so taps from before do not
		// carry over.
		view.pkSelected = new boolean[33];
		// A leader plays the hand's last card. A follower plays the last card of the led class
		// where one is held, and otherwise the last card.
		int i = view.chairLeader == view.myChairID ? -1 : cardOfClass(view.showCardT, true);
		tapCard(i < 0 ? view.holdCardLen - 1 : i);
		tapCentre();
	}

	@Test
	public void playingKeepsTheLeaderAndFollowerRulesAndPlaysAtTheDeadline() throws Exception {
		startRound();
		endBidding();
		buryByButton();
		assertEquals(0, view.chairLeader);
		paint();
		// Card 0 and the last card are of different classes, which the leader rule refuses.
		// Untapping card 0 leaves a single card to play.
		tapCard(0);
		tapCard(view.holdCardLen - 1);
		assertTrue(view.pkSelected[0] && view.pkSelected[view.holdCardLen - 1]);
		tapCentre();
		waitForToast("必须出相同花色的牌或同是主牌!");
		tapCard(0);
		assertFalse(view.pkSelected[0]);
		tapCentre();
		waitForMyTurn();
		// The stand-in's seats have played in between.
		assertTrue(view.showCardLen[view.otherChairID1] + view.showCardLen[view.otherChairID2]
				+ view.showCardLen[view.otherChairID3] > 0);
		// Follow until a trick where a card of another class than the led one is refused.
		for (int trick = 0; trick < 24; trick++) {
			waitForMyTurn();
			// Only a trick the user follows while holding both a card of the led class and one of
			// another class lets a wrong-class play be refused.
			if (view.chairLeader != view.myChairID && cardOfClass(view.showCardT, true) >= 0
					&& cardOfClass(view.showCardT, false) >= 0) {
				paint();
				view.pkSelected = new boolean[33];
				tapCard(cardOfClass(view.showCardT, false));
				tapCentre();
				// showCardT indexes the five class names (0 to 3 the suits, 4 trumps) to build the
				// expected toast.
				String kind = new String[] { "方块", "梅花", "红桃", "黑桃", "主牌" }[view.showCardT];
				waitForToast("你还有" + kind + "必须出" + kind + "！");
				int before = view.holdCardLen;
				// At the deadline the refused selection is not what goes out: a timeout warning
				// shows and exactly one card leaves the hand.
				view.stepStartTime = 0;
				paint();
				waitFor(() -> ShadowToast.getTextOfLatestToast().startsWith("!!!超时未出牌警告!!!"));
				assertEquals(before - 1, view.holdCardLen);
				return;
			}
			playOneCard();
			waitFor(() -> view.canMoveChairID != view.myChairID);
		}
		throw new AssertionError("no trick to follow");
	}

	@Test
	public void roundOverShowsScoresAndBuriedCardsThenReadyAgain() throws Exception {
		startRound();
		endBidding();
		byte[] bottom = view.hidenCard.clone();
		buryByButton();
		// Each pass plays one card on the user's turn, then waits for the turn to pass or the
		// phase to end.
		while (view.upgradeState == UpgradeConst.OUTCARD) {
			waitForMyTurn();
			if (view.upgradeState == UpgradeConst.OUTCARD) {
				playOneCard();
				waitFor(() -> view.canMoveChairID != view.myChairID
						|| view.upgradeState != UpgradeConst.OUTCARD);
			}
		}
		waitScene(() -> view.upgradeState == UpgradeConst.SETOVER);
		assertTrue(view.isScore);
		// The score panel pairs each player's name with that player's score.
		final List<String> texts = new ArrayList<String>();
		// The Canvas subclass records every drawText call, so the text order of the score panel
		// can be checked without reading pixels.
		view.paintScore(new Canvas(Bitmap.createBitmap(800, 480, Bitmap.Config.ARGB_8888)) {
			@Override
			public void drawText(String text, float x, float y, Paint paint) {
				texts.add(text);
			}
		});
		// Name and score pairs follow the 得分 header: row r has its name at header + 1 + 2r and its
		// score at header + 2 + 2r, matched to a chair by name.
		int header = texts.indexOf("得分");
		for (int row = 0; row < 4; row++) {
			for (byte chair = 0; chair < 4; chair++) {
				if (view.findPlayerByChairId(chair).getUserName().equals(texts.get(header + 1 + 2 * row))) {
					assertEquals(String.valueOf(view.setScores[chair]), texts.get(header + 2 + 2 * row));
				}
			}
		}
		assertNotEquals(53, view.hidenCard[0]);
		// One round moves chair 0's score by exactly 1 either way, and the player's score is 100
		// plus that change.
		assertEquals(1, Math.abs(view.setScores[0]));
		assertEquals(100 + view.setScores[0], BaseControl.playerMyself.getScore());
		assertTrue(sounds.contains(R.raw.outcard) && sounds.contains(R.raw.gameover));
		readyByButton();
		assertEquals(2, view.nCurrentGame);
	}

	@Test
	public void dismissedGameShowsItsMessage() throws Exception {
		startRound();
		server.dismiss(2, "东家解散了游戏");
		waitForToast("东家解散了游戏");
		assertTrue(view.isFlees);
	}

	@Test
	public void askingToLeaveGetsTheStandInsAnswersAndLeaves() throws Exception {
		startRound();
		endBidding();
		// Menu.FIRST + 7 asks the others to let the user leave. paintUntil keeps painting for up
		// to 10 s while the agreed leave is carried out.
		shadowOf(game).clickMenuItem(Menu.FIRST + 7);
		AlertDialog ask = dialogAfter(null);
		click(ask, AlertDialog.BUTTON_POSITIVE);
		waitForToast("小芳同意你离开！");
		paintUntil(this::backInRoom, 10);
	}

	@Test
	public void anotherSeatsRequestToLeaveIsAnswered() throws Exception {
		startRound();
		AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
		// Chair 1 at desk 2 asks to leave. Answering yes sends an answer the server records under
		// chair 1, and the game then ends.
		server.askLeave(2, 1);
		AlertDialog ask = dialogAfter(before);
		assertEquals("小美有事请求离开！", shadowOf(ask).getMessage().toString());
		click(ask, AlertDialog.BUTTON_POSITIVE);
		waitFor(() -> server.affairAnswers.contains(1));
		waitForToast("有人离开了，游戏结束。");
	}

	@Test
	public void backToTheRoomWarnsOfEscapingWhereTheRulesSay() throws Exception {
		sitAsOwner();
		paint();
		Thread.sleep(3100);
		paint();
		// The button at buttonX4 shows about 3.1 s in. Even before the deal it warns of an escape
		// penalty, and declining keeps the user seated.
		tap(view.buttonX4 + 1, view.buttonY4 + 1);
		AlertDialog warning = dialogAfter(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals("逃跑将被扣分！确认要逃跑吗？", shadowOf(warning).getMessage().toString());
		click(warning, AlertDialog.BUTTON_NEGATIVE);
		view.stepStartTime = 0;
		paint();
		waitScene(() -> view.upgradeState == UpgradeConst.BID);
		// Back during bidding shows the same warning; accepting deducts points and returns the
		// user to the room.
		game.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AlertDialog escape = dialogAfter(warning);
		assertEquals("逃跑将被扣分！确认要逃跑吗？", shadowOf(escape).getMessage().toString());
		click(escape, AlertDialog.BUTTON_POSITIVE);
		assertTrue(ShadowToast.showedToast("逃跑扣分！"));
		waitFor(this::backInRoom);
		// Leaving mid-deal stops the deal, which no longer has a game view to sort by.
		byte dealt = view.holdCardBidLen;
		Thread.sleep(1100);
		assertEquals(dealt, view.holdCardBidLen);
	}

	@Test
	public void kickedByTheOwnerGoesBackToTheRoom() throws Exception {
		sitAsOwner();
		// Chair 0 at desk 2 is the user's own seat as owner.
		server.kick(2, 0);
		waitFor(this::backInRoom);
		assertTrue(ShadowToast.showedToast("您被桌主踢出桌子！"));
		// The screen, once destroyed, ends its view's redraw thread.
		Field redraw = UpgradeSurfaceView.class.getDeclaredField("redrawThread");
		redraw.setAccessible(true);
		// The thread is read before the destroy because it is needed afterwards for the join.
		Thread thread = (Thread) redraw.get(view);
		gameController.pause().stop().destroy();
		thread.join(3000);
		assertFalse(thread.isAlive());
	}

	@Test
	public void onlookerSeesTheGameAndActsOnNothing() throws Exception {
		chooseDesk(0, "旁观小明");
		openGame();
		waitScene(() -> view.upgradeState == UpgradeConst.OUTCARD);
		// An onlooker's hand is a single -1 entry, so taps on the hand row and on the centre
		// button neither select nor play anything.
		assertEquals(1, view.holdCardLen);
		assertEquals(-1, view.holdCard[0]);
		assertEquals(0, view.chairBanker);
		paint();
		tap(BaseControl.windowsWidth / 2, field("leftY") + 5);
		tapCentre();
		assertFalse(view.pkSelected[0]);
		// Menu.FIRST + 100 asks for confirmation before returning to the room.
		shadowOf(game).clickMenuItem(Menu.FIRST + 100);
		AlertDialog back = dialogAfter(null);
		assertEquals("确认要返回房间吗？", shadowOf(back).getMessage().toString());
		click(back, AlertDialog.BUTTON_POSITIVE);
		waitFor(this::backInRoom);
	}

	@Test
	public void playerWhoDropsOffShowsOffline() throws Exception {
		sitAsOwner();
		// Chair 1 at desk 2 drops off, and the toast names the player in that chair, 小美.
		server.dropOff(2, 1);
		waitFor(() -> ShadowToast.showedToast("小美断线了！对方正连接上网，请耐心等待，3分钟内没有回来算对方逃跑，若您此时离开也将算逃跑。"));
		assertEquals(6, view.findPlayerByChairId((byte) 1).getCbUserStatus());
	}

	@Test
	public void gameMenuShowsThePlayersInfo() throws Exception {
		sitAsOwner();
		shadowOf(game).clickMenuItem(Menu.FIRST);
		AlertDialog list = dialogAfter(null);
		assertEquals(Arrays.asList("返回", "查看玩家资料", "查看小美资料", "查看阿杰资料", "查看小芳资料"),
				Arrays.stream(shadowOf(list).getItems()).map(Object::toString).toList());
		// The list holds a back entry, then the user's own info, then the three other players;
		// item 2 is 小美's info.
		shadowOf(list).clickOnItem(2);
		AlertDialog info = dialogAfter(list);
		assertEquals("级别：六筒", shadowOf(info).getItems()[1].toString());
	}
}
