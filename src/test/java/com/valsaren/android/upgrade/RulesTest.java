/*
 * Checks the bidding and following rules of the view and UpgradeLogic's card analysis for a user
 * seated as owner. Each test writes the view's state fields by hand: the phase, cvBank and ctBank,
 * the hand and the led cards. It then calls canBid, taps the play button or calls the static
 * logic, so each result follows from the values written.
 */
package com.valsaren.android.upgrade;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The rules the game's jobs rest on, on the game view of a seated user. */
public class RulesTest extends GameCase {

	@Test
	public void canBidFollowsTheBiddingRules() throws Exception {
		sitAsOwner();
		view.upgradeState = UpgradeConst.BID;
		view.holdCardBid = new byte[25];
		view.holdCard = new byte[] { 14, 14, 27 }; // two clubs 2, one heart 2
		view.holdCardLen = 3;
		view.ctBank = -1;
		// With no bid yet (ctBank -1), the pair of clubs 2 and the single heart 2 allow bids in
		// colours 1 and 2 only.
		assertTrue(view.canBid((byte) 1) && view.canBid((byte) 2));
		assertFalse(view.canBid((byte) 0) || view.canBid((byte) 3));

		view.chairBid = 1;
		view.ctBank = 2;
		view.nBidCard = 1;
		view.chairBidSeq = new byte[] { 1, -1, -1, -1 };
		view.ctBidSeq = new byte[] { 2, -1, -1, -1 };
		// Against chair 1's one-card bid in colour 2, the clubs pair may bid and the single heart
		// may not. Once chair 0 is listed before chair 1 in chairBidSeq, colour 2 is allowed.
		assertTrue(view.canBid((byte) 1));
		assertFalse(view.canBid((byte) 2));
		view.chairBidSeq = new byte[] { 0, 1, -1, -1 };
		assertTrue(view.canBid((byte) 2));

		view.chairBid = 0;
		view.ctBank = 1;
		// While the user's own colour 1 bid stands, only colour 1 can be bid, and outside BID no
		// colour can.
		assertTrue(view.canBid((byte) 1));
		assertFalse(view.canBid((byte) 2));
		view.upgradeState = UpgradeConst.HIDECARD;
		assertFalse(view.canBid((byte) 1));
	}

	private void playSelected(int... indexes) throws Exception {
		view.pkSelected = new boolean[33];
		for (int i : indexes) {
			view.pkSelected[i] = true;
		}
		tapCentre();
	}

	@Test
	public void followerMustMatchCountSuitAndPairs() throws Exception {
		sitAsOwner();
		view.cvBank = 2;
		view.ctBank = 3;
		view.upgradeState = UpgradeConst.OUTCARD;
		view.canMoveChairID = view.myChairID;
		view.chairLeader = view.otherChairID1;
		// Only the first two entries count, by showCardLen: a pair of class 0 led as SUITDOUBLE.
		view.showCard[view.chairLeader] = new byte[] { 5, 5, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0 };
		view.showCardLen[view.chairLeader] = 2;
		view.showCardT = 0;
		view.showSuitT = UpgradeConst.SUITDOUBLE;
		view.holdCard = new byte[] { 6, 6, 8, 20 }; // diamonds 7, 7, 9 and clubs 8
		view.holdCardLen = 4;

		// Each refused play leaves four cards: a single against a pair, a mixed pair while
		// diamonds are held, and unpaired diamonds while a diamond pair is held.
		playSelected(0);
		assertEquals("你出的张数不对!", waitForToast());
		playSelected(2, 3);
		assertEquals("你还有方块必须出方块！", waitForToast());
		playSelected(1, 2);
		assertEquals("你必须出方块对！", waitForToast());
		assertEquals(4, view.holdCardLen);
		playSelected(0, 1);
		assertEquals(2, view.holdCardLen);
		assertArrayEquals(new byte[] { 6, 6 }, java.util.Arrays.copyOf(view.showCard[view.myChairID], 2));

		// At the deadline, holding no more of the led class than were led, all of them are played.
		view.holdCard = new byte[] { 8, 6, 20 }; // diamonds 9, 7 and clubs 8
		view.holdCardLen = 3;
		view.canMoveChairID = view.myChairID;
		paint();
		view.stepStartTime = 0;
		paint();
		// Only clubs 8 remains, as both diamonds went out at the deadline.
		assertArrayEquals(new byte[] { 20 }, java.util.Arrays.copyOf(view.holdCard, view.holdCardLen));
	}

	private String waitForToast() throws Exception {
		String shown = waitFor(() -> ShadowToast.getTextOfLatestToast());
		// Clearing the toasts makes the next call wait for a new one instead of returning this
		// same text.
		ShadowToast.reset();
		return shown;
	}

	@Test
	public void logicSortsAndFindsPairsTractorsAndClasses() throws Exception {
		sitAsOwner();
		view.cvBank = 2;
		view.ctBank = 3;
		byte[] cards = { 0, 53, 14, 40, 39, 27 };
		UpgradeLogic.sortCard(cards, (byte) 1, (byte) 3, cards.length);
		assertArrayEquals(new byte[] { 53, 40, 27, 14, 39, 0 }, cards);

		// The five cards give a tractor of two pairs plus a single, as getSuitType also reports.
		// The pairs of 5 and 3 do not join at cvBank 2.
		assertTrue(UpgradeLogic.tryDlbTrac(new byte[] { 6, 6, 5, 5, 3 }, 255));
		assertEquals(0, UpgradeLogic.fp);
		assertEquals(2, UpgradeLogic.leng);
		assertFalse(UpgradeLogic.tryDlbTrac(new byte[] { 5, 5, 3, 3 }, 255));
		assertEquals(UpgradeConst.SUITDBLTRACTOR | UpgradeConst.SUITSINGLE,
				UpgradeLogic.getSuitType(new byte[] { 6, 6, 5, 5, 3 }));
		assertEquals(UpgradeConst.SUITDOUBLE | UpgradeConst.SUITSINGLE,
				UpgradeLogic.getSuitType(new byte[] { 6, 6, 3 }));
		assertTrue(UpgradeLogic.isSameClass(new byte[] { 40, 53, 39 }));
		assertFalse(UpgradeLogic.isSameClass(new byte[] { 39, 38 }));

		// At level 5 the pairs of 6 and 4 join over the level's rank.
		view.cvBank = 5;
		assertTrue(UpgradeLogic.tryDlbTrac(new byte[] { 5, 5, 3, 3 }, 255));
	}
}
