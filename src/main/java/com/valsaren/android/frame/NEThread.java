/*
 * Client network thread for the card game: it turns server game packets into fields on the table
 * view and turns the player's actions into outgoing packets. Inbound, dealGameCommPackage sends
 * game sub-commands to small handlers. The reconnect and scene callbacks run analysis_scene, which
 * rebuilds the whole table from one snapshot. The handlers keep no state of their own: they read
 * the inherited current packet prb, write into BaseControl statics and the UpgradeSurfaceView held
 * in BaseControl.mGameSurfaceView, and post UI requests through the inherited handler. Outbound,
 * each do_ method wraps a payload in a PackageSendBean, sends it with Encrypt.sendData on the
 * inherited stream and passes any failure to dealException.
 */
package com.valsaren.android.frame;

import android.os.Handler;

import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.BasicNetThread;
import com.valsaren.android.common.Const;
import com.valsaren.android.common.Encrypt;
import com.valsaren.android.common.PackageSendBean;
import com.valsaren.android.common.Util;
import com.valsaren.android.upgrade.UpgradeConst;
import com.valsaren.android.upgrade.UpgradeSurfaceView;
import com.valsaren.gamehall.upgradeui.R;

public class NEThread extends BasicNetThread {

	/**
	 * Log tag passed to every Util.printLog call in this class.
	 */
	private String Tag = "NetSendThread";
	
	public NEThread(Handler mHandler, String[] inputServerIP,
			int[] inputServerPORT) {
		// The server address and port arrays go to the superclass unchanged; this constructor adds
		// only a log line.
		super(mHandler, inputServerIP, inputServerPORT);
		Util.printLog(Tag,"NEThread");
	}

	/**
	 * Only main command MDM_GF_GAME is routed. Unknown sub-commands and other main commands are
	 * skipped without effect, and true is returned whatever the command.
	 */
	@Override
	public boolean dealGameCommPackage() throws Exception {
		switch (prb.getPK_CMD_MAIN()) {
		case Const.MDM_GF_GAME:// 游戏命令
			switch (prb.getPK_CMD_SUB()) {
			case UpgradeConst.UPGRADE_SET_OPTION:
				setOption();
				break;
			case UpgradeConst.ALREADY_QUICK_START:
				alreadyQuickStart();
				break;
			case UpgradeConst.UPGRADE_AFFAIR_AGREE:
				affairAgree();
				break;
			case UpgradeConst.UPGRADE_AFFAIR_BACK:
				affair_back();
				break;
			case UpgradeConst.UPGRADE_OPTION_AGREE:
				option_agree();
				break;
			default:
				break;
			}
			break;
		default:
			break;
		}

		return true;
	}

	/**
	 * Handles another player's leave request. buf[0] is the requester's chair and is saved in
	 * nindex, so a later do_affair_answer replies about the same player. The requester's name is
	 * then posted to the UI handler with what -92. Spectators (lookOn) ignore the packet, so their
	 * nindex is not changed.
	 */
	public void affairAgree() {
		// 同意请求离开消息
		if (!BaseControl.lookOn) {
			byte[] buf = prb.getPK_DATA();
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nindex = buf[0];// 客户端暂存请求者的ID号
			
			String name = ((UpgradeSurfaceView) BaseControl.mGameSurfaceView)
					.getName(((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nindex);
			msg = baseNetHandler.obtainMessage(-92,
					0, 0, name);
			baseNetHandler.sendMessage(msg);
		}
	}

	/**
	 * Result of this player's own leave request: buf[0] is the answering chair and buf[1] its
	 * answer. A 0 shows a refusal and any other value an agreement. The packet needs at least two
	 * data bytes, and spectators skip it.
	 */
	private void affair_back() {
		// 服务器返回有事要离开结果对象并广播这个消息，所有人都可接收到
				if (!BaseControl.lookOn) {
					byte[] buf = prb.getPK_DATA();
					byte nindex = buf[0];
					byte value = buf[1];
					// 是否同意有人离开
					String name = ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).getName(nindex);
					if (value == 0) {
						BaseControl.mGameSurfaceView.showMsg(name + "不同意你离开！");
					} else {
						BaseControl.mGameSurfaceView.showMsg(name + "同意你离开！");
					}
				}
	}

	/**
	 * buf[0..3] go to m_bNegotiate, bLittleNeg, m_gOption and m_nCardSuits on the view, and
	 * buf[4..6] go to the BaseControl statics m_nMinGames, m_fromLevel and m_toLevel, so the
	 * packet needs at least seven data bytes.
	 */
	public void setOption() {
		// 设定游戏初始信息
		byte[] buf = prb.getPK_DATA();
		// Blocks this network thread in one-second steps until the view exists. The data array was
		// fetched before the wait, so nothing is lost while waiting. An interrupt is only printed,
		// and the loop keeps waiting.
		while(BaseControl.mGameSurfaceView==null) //预防第一个包解析时还没执行到创建mGameSurfaceView之前
			try {
				sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).isScore = false;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_bNegotiate = buf[0];
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bLittleNeg = buf[1];
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_gOption = buf[2];
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_nCardSuits = buf[3];
		BaseControl.m_nMinGames = buf[4];
		BaseControl.m_fromLevel = buf[5];
		BaseControl.m_toLevel = buf[6];
		// Only seated players act. With m_gOption 0, chair 0 posts what -98 and other chairs clear
		// m_boption. With any other value m_boption is set; chair 0 then sends its agreement at
		// once through the shared BaseControl.netThread, while other chairs post what -93.
		if (!BaseControl.lookOn) {
			if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_gOption == 0) {
						if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).getMychairID() == 0)
						{
							msg = baseNetHandler.obtainMessage(
									-98, 0, 0, null);
							baseNetHandler.sendMessage(msg);
						} else {
							((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_boption = false;
						}
			} else {
				((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_boption = true;
				if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView)
						.getMychairID() == 0) {
					((NEThread) BaseControl.netThread).do_option_agree();
				} else {
					msg = baseNetHandler.obtainMessage(
							-93, 0, 0, null);
					baseNetHandler.sendMessage(msg);
				}
			}
		}
	}

	public void alreadyQuickStart() {
		// 已经点击快速开始按钮消息
		byte[] buf = prb.getPK_DATA();
		// A packet with no data byte, or a chair index that is negative or past the end of
		// quickStart, is dropped without changing any flag.
		if (!fits(buf, 0, 1)) {
			return;
		}
		byte nIndex = buf[0];
		boolean[] quickStart = ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).quickStart;
		if (nIndex < 0 || nIndex >= quickStart.length) {
			return;
		}
		quickStart[nIndex] = true;
	}

	private void option_agree() {
		// Reloads every chair's quick-start flag from a 4-byte boolean per player: chair i is read
		// at offset i*4, so chair 2 reads bytes 8 to 11. The view is redrawn afterwards.
		byte[] buf = prb.getPK_DATA();
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).quickStart[i] = Util
					.makeBoolean(buf, i * 4);
		}
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).doDraw();
	}

	/*******************************************************
	 * 
	 * 功 能: 接收游戏重新连接时收到的游戏场景信息 输 入: 无 输 出: 无
	 *******************************************************/
	@Override
	protected void recv_first_scene() throws Exception {
			// Unless the local player exists with status 1, the snapshot is parsed first, so
			// gameState and the view fields are current before the start checks. With gameState -1
			// or 0 the start confirmation is sent and the view started. The second check is
			// separate, so any state other than 4 reaches startGame again unless do_confirm_start
			// has changed gameState.
			if (BaseControl.playerMyself == null
					|| BaseControl.playerMyself.getCbUserStatus() != 1) {// 普通游戏
				
				analysis_scene();// 游戏场景数据解析
				if(BaseControl.gameState==-1||BaseControl.gameState==0){
					do_confirm_start();
					((UpgradeSurfaceView) BaseControl.mGameSurfaceView).startGame();

				}
				if (BaseControl.gameState != 4)
				{
					((UpgradeSurfaceView) BaseControl.mGameSurfaceView)
							.startGame();
				}
			}
	}

	@Override
	protected void recv_personal_scene() throws Exception {
		// Uses the same guard as recv_first_scene but only parses the snapshot; no confirmation or
		// startGame follows.
		if (BaseControl.playerMyself == null
				|| BaseControl.playerMyself.getCbUserStatus() != 1) {// 普通游戏
			
			analysis_scene();// 游戏场景数据解析
		}
	}
	
	@Override
	protected void recv_game_dismiss() throws Exception {
		byte[] buf = prb.getPK_DATA();
		// The body is UTF-8 text. trim strips characters up to and including space, NUL among
		// them, so a zero-padded or blank body becomes empty.
		final String msg=new String(buf,"UTF-8").trim();
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).endGame();
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).holdCardLen = 0;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).isFlees = true;
		// 是否有扣底分的操作
		if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).myChairID == ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).ownerChairID) {
			// 逃跑点为自己
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).isScore = false;//用自己的
		} else {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).isScore = true;//用场景中的分数
		}
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).isSetwait = true;
		// These are set after the view reset. Because isFlees is now true, later analysis_scene
		// calls stop overwriting m_setScores.
		BaseControl.gameState=2;
		BaseControl.bytReadyShowPhrase=1;
		// Server text takes priority. With an empty body the default notice appears only when
		// gameOverReason is 0; otherwise nothing is shown.
		if(msg.length()>0)
			BaseControl.mGameSurfaceView.showMsg(msg);
		else
			if(((UpgradeSurfaceView) BaseControl.mGameSurfaceView).gameOverReason==0)
				BaseControl.mGameSurfaceView.showMsg("有人离开了，游戏结束。");
	}
	
	@Override
	protected void recv_game_over() throws Exception {
		// The superclass processing runs first, then the view is cleared and switched to show
		// scores and wait. Unlike recv_game_dismiss, this does not set gameState.
		super.recv_game_over();
		
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).endGame();
		
		
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).isScore = true;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).isSetwait = true;
	}

	/*******************************************************
	 * 
	 * 功 能: 游戏场景数据解析 输 入: 无 输 出: 无
	 *******************************************************/
	private void analysis_scene() {
		byte[] buf = prb.getPK_DATA();
		// nsize comes from the first four bytes and is used only at the end, to decide whether the
		// optional gold values are present.
		int nsize=Util.makeInt(buf, 0);
		// The running count reaches exactly 184 after chairBidSeq, so a packet without the whole
		// fixed part is ignored. Later variable-length reads are guarded by fits. A failed guard
		// returns before sceneChanged and doDraw, and the fields already written stay set.
		if (buf.length < 184) {
			return;
		}
		int count = 0;
		// 跳过包长度等头部字段
		count = count + 8;

		// One 4-byte boolean per chair starting at offset 8. With four chairs, count ends at 24,
		// where upgradeState is read.
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).quickStart[i] = Util
					.makeBoolean(buf, count);
			count = count + 4;
		}

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradePrevState = ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bstepStartTime = true;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState = buf[count];
		count++;

		// The previous state was saved just before the new one was read, so sounds play only when
		// the state changes. Repeated snapshots in the same state stay silent.
		if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradePrevState != ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState) {
			if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.BID) {
				// 开始发牌
				BaseControl.mSoundPlayerManager.playMusic(
						BaseControl.mContext, R.raw.begin, false);
				
			}

			if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.OUTCARD) {
				// 开始出牌
				BaseControl.mSoundPlayerManager.playMusic(
						BaseControl.mContext, R.raw.outcard, false);
				

			}

			if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.SETOVER
					|| ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.REALOVER) {
				// 游戏结束或者定级
				BaseControl.mSoundPlayerManager.playMusic(
						BaseControl.mContext, R.raw.gameover, false);
				
			}
		}

		// REALOVER clears the table cards. Both SETOVER and REALOVER reset bytReadyShowPhrase
		// below.
		if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.REALOVER) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).endGame();// 清空桌面上的牌
        
		}

		if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.SETOVER
				|| ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.REALOVER) {
			BaseControl.bytReadyShowPhrase = 0;
		}

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bidCardIndex = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nBidCard = buf[count];
		count++;

		// Eight hidden cards are copied from offsets 27 to 34. hidenCard must hold at least 8
		// entries, or arraycopy throws.
		System.arraycopy(buf, count,
				((UpgradeSurfaceView) BaseControl.mGameSurfaceView).hidenCard,
				0, 8);
		count += 8;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).chairBanker = buf[count];
		count++;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).chairLeader = buf[count];
		count++;

		
		// During OUTCARD, a change of turn plays the play sound unless the previous mover was this
		// player; spectators always hear it. preOCChairID is updated only afterwards, so the
		// comparison uses the previous snapshot's chair.
		if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.OUTCARD
				&& ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).canMoveChairID != buf[count])
		{
			if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).preOCChairID != ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).myChairID
					|| BaseControl.lookOn) {
				BaseControl.mSoundPlayerManager.playMusic(
						BaseControl.mContext, R.raw.outcard, false);
				
			}
		}
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).preOCChairID = buf[count];

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView)
				.setMoveChairID(buf[count]);
		count++;
		
		// During BID, a new bidding chair triggers the bid sound whenever nBidCard is non-zero.
		// With the same chair, only nBidCard 2 triggers it. chairBid is overwritten after the
		// comparison.
		if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).upgradeState == UpgradeConst.BID) {
			if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).chairBid != buf[count]) {
				if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nBidCard != 0) {
					BaseControl.mSoundPlayerManager.playMusic(
							BaseControl.mContext, R.raw.showflag, false);
					
				}
			} else {
				if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nBidCard == 2) {
					BaseControl.mSoundPlayerManager.playMusic(
							BaseControl.mContext, R.raw.showflag, false);
					
				}
			}
		}
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).chairBid = buf[count];

		count++;

		// The scores are four 4-byte ints at offsets 39 to 54. m_setScores keeps the values last
		// seen before a flee, since it is refreshed only while isFlees is false; setScores always
		// follows the packet.
		if (!((UpgradeSurfaceView) BaseControl.mGameSurfaceView).isFlees) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_setScores[0] = Util
					.makeInt(buf, count + 0);
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_setScores[1] = Util
					.makeInt(buf, count + 4);
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_setScores[2] = Util
					.makeInt(buf, count + 8);
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_setScores[3] = Util
					.makeInt(buf, count + 12);
		}

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setScores[0] = Util
				.makeInt(buf, count + 0);
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setScores[1] = Util
				.makeInt(buf, count + 4);
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setScores[2] = Util
				.makeInt(buf, count + 8);
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setScores[3] = Util
				.makeInt(buf, count + 12);

		count += 16;

		// From here on, the reads use fixed offsets (55, 59, 63 and so on) while count advances by
		// fixed steps. The two agree only while each earlier field keeps its size: count is 55
		// here and 59 after the flee flags. The steps of 4 and 16 do not follow PLAYER_COUNT the
		// way the loops do.
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bScoreFlees[i] = buf[i + 55];
		}
		count += 4;
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nTimeOutCounts[i] = buf[i + 59];
		}
		count += 4;
		// The bid-finished flags are 4-byte booleans at 63, 67, 71 and 75, so count becomes 79.
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bBidFinished[i] = Util
					.makeBoolean(buf, i * 4 + 63);
		}

		count += 16;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nMaxTimeOut = buf[count];
		count++;

		BaseControl.m_nMinGames = buf[count];
		count++;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nCurrentGame = buf[count];
		count++;

		BaseControl.m_fromLevel = buf[count];
		count++;
		BaseControl.m_toLevel = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nCurrentLevel[0] = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nCurrentLevel[1] = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).m_nCardSuits = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).ctBank = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).cvBank = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bShowHidenCard = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bShowErrorCard = buf[count];
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).multiple = buf[count];
		count++;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bGetHidenScores = Util
				.makeBoolean(buf, count);
		count = count + 4;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bBankerWin = Util
				.makeBoolean(buf, count);
		count = count + 4;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bNegotiate = Util
				.makeBoolean(buf, count);
		count = count + 4;

		// Three blocks of four 2-byte values, at offsets 104, 112 and 120, are decoded into one
		// reused temporary array and copied into the three wSecAuto arrays. Reusing the array
		// works because each copy finishes before the next fill.
		short[] secAuto = new short[4];
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			secAuto[i] = Util.makeShort2(buf, 104 + i * 2);
		}
		System.arraycopy(secAuto, 0,
				((UpgradeSurfaceView) BaseControl.mGameSurfaceView).wSecAutoBids,
				0, 4);
		count += 8;
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			secAuto[i] = Util.makeShort2(buf, 112 + i * 2);
		}
		System.arraycopy(secAuto, 0, ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).wSecAutoOutCards, 0, 4);
		count += 8;
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			secAuto[i] = Util.makeShort2(buf, 120 + i * 2);
		}
		System.arraycopy(secAuto, 0, ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).wSecAutoHideCards, 0, 4);
		count += 8;

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).totalScores = Util
				.makeInt(buf, count);
		count = count + 4;

		// A new array replaces the view's punishScores reference instead of filling the old one.
		// It holds four ints from offset 132.
		int[] setPunishScores = new int[4];
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			setPunishScores[i] = Util
					.makeInt(buf, 132 + i * 4);
		}
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).punishScores = setPunishScores;
		count += 16;

		// affairLeave holds ints at 148 to 163, bAffairAgree holds booleans at 164 to 179, and
		// chairBidSeq holds bytes at 180 to 183, which brings count to 184.
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).affairLeave[i] = Util
					.makeInt(buf, i * 4 + 148);
		}
		count += 16;
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bAffairAgree[i] = Util
					.makeBoolean(buf, i * 4 + 164);

		}
		count += 16;
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).chairBidSeq[i] = buf[i + 180];
		}
		count += 4;

		// One record per chair, in chair order. Only this player's own chair starts with a count
		// byte and that many hand cards. Every chair then has two skipped bytes, a pre-show count
		// and cards, a suit byte and a card byte kept only for chairLeader, and a show count and
		// cards. Example: a 3-card hand at 184 puts the cards at 185 to 187, the skipped bytes at
		// 188 and 189, and the pre-show count at 190.
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			if (i == ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).myChairID) {
				if (!fits(buf, count, 1)) {
					return;
				}
				byte numHoldCard = buf[count];
				// The counts are signed bytes, so a value above 127 reads as negative. fits
				// rejects it, and the parse ends.
				if (!fits(buf, count + 1, numHoldCard)) {
					return;
				}
				((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setHoldCardLen(numHoldCard);
				
				count++;
				((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setHoldecard(buf, count);

				count += numHoldCard;
			}
			// 暗牌消息中的cardLen,无作用
			count++;
			// 竞牌中的明牌的牌数量 无用此值
			count++;
			// preshowcardslen
			if (!fits(buf, count, 1)) {
				return;
			}
			byte preShowCardsLen = buf[count];
			count++;
			// The extra 3-byte check covers suitT, cardT and the show count read next, so those
			// three reads need no check of their own.
			if (!fits(buf, count, preShowCardsLen)
					|| !fits(buf, count + preShowCardsLen, 3)) {
				return;
			}
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setPreShowCard(i, buf, count, preShowCardsLen);
			count += preShowCardsLen;

			byte suitT = buf[count];
			if (i == ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).chairLeader) {
				((UpgradeSurfaceView) BaseControl.mGameSurfaceView).showSuitT = suitT;
			}
			count++;
			byte cardT = buf[count];
			if (i == ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).chairLeader) {
				((UpgradeSurfaceView) BaseControl.mGameSurfaceView).showCardT = cardT;
			}
			count++;

			byte num = buf[count];
			// Only the show cards are checked here; the count byte before them was covered by the
			// 3-byte check.
			if (!fits(buf, count + 1, num)) {
				return;
			}
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).showCardLen[i] = num;
			count++;
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setShowCard(i, buf, count, num);
			count += num;
		}

		// After the chair records come the score-card count and cards, then fail cards only when
		// bShowErrorCard is 1. The position of every later byte therefore depends on that flag.
		if (!fits(buf, count, 1)) {
			return;
		}
		byte numScoreCard = buf[count];
		if (!fits(buf, count + 1, numScoreCard)) {
			return;
		}
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).scoresCardLen = numScoreCard;
		count++;
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setScoresCard(buf,
				count, numScoreCard);
		count += numScoreCard;

		if (((UpgradeSurfaceView) BaseControl.mGameSurfaceView).bShowErrorCard == 1) {
			if (!fits(buf, count, 1)) {
				return;
			}
			byte numFailCard = buf[count];
			count++;
			if (!fits(buf, count, numFailCard)) {
				return;
			}
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).failCardLen = numFailCard;
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).setFailCard(
					buf, count, numFailCard);
			count += numFailCard;
		}

		// Four ctBidSeq bytes end the required data. The two gold ints are optional and are read
		// only while count is below nsize and 8 bytes remain.
		if (!fits(buf, count, 4)) {
			return;
		}
		for (int i = 0; i < UpgradeConst.PLAYER_COUNT; i++) {
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).ctBidSeq[i] = buf[count+i];
		}
		count += 4;
		if(count<nsize && fits(buf, count, 8))
		{
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).mgolds[0]= Util.makeInt(buf, count);
			((UpgradeSurfaceView) BaseControl.mGameSurfaceView).mgolds[1]= Util.makeInt(buf, count+4);
		}	
		
		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).sceneChanged();

		((UpgradeSurfaceView) BaseControl.mGameSurfaceView).doDraw();
	}

	/**
	 * Returns true when len bytes starting at offset lie inside buf. Comparing against buf.length
	 * - len avoids int overflow in offset + len: length 10, offset 8, len 3 gives 8 <= 7, which is
	 * false, while len 0 at offset 10 passes. A null array, a negative len or a negative offset
	 * fails.
	 */
	private static boolean fits(byte[] buf, int offset, int len) {
		return buf != null && len >= 0 && offset >= 0 && offset <= buf.length - len;
	}

	@Override
	protected void recv_ans_tableop() throws Exception {
		// Unlike the wait in setOption, an interrupt here throws out of the method before the
		// superclass handling runs.
		while(BaseControl.mGameSurfaceView==null)//预防解析出牌包时还没执行到创建mGameSurfaceView之前
			sleep(1000);
		
		super.recv_ans_tableop();
		
		Util.printLog(Tag, "recv_ans_tableop");
		Util.printLog(Tag,"recv : --------------------------------------recv_ans_tableop()");
	}

	/*******************************************************
	 * 
	 * 功 能: 点击版本更新后确认 输 入: 无 输 出: 无
	 *******************************************************/
	@Override
	public void do_version_confirm() {
		try {
			Util.printLog(Tag,"do_version_confirm");
			// The payload is three 4-byte ints at offsets 0, 4 and 8. The local prb shadows the
			// inherited received-packet field, which stays untouched.
			byte[] pk_data = new byte[12];
			Util.writeInt(pk_data, 0, 256);
			Util.writeInt(pk_data, 4, 257);
			Util.writeInt(pk_data, 8, 2);
			PackageSendBean prb = new PackageSendBean(pk_data,
					(short) pk_data.length, Const.MDM_GF_GAME,
					Const.SUB_GF_VERSION, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/*******************************************************
	 * 
	 * 功 能: 快速开始 输 入: 无 输 出: 无
	 *******************************************************/
	public void do_quick_start() {
		try {
			Util.printLog(Tag,"do_quick_start");
			// The payload is empty; the sub-command alone carries the request.
			byte[] pk_data = new byte[0];
			PackageSendBean prb = new PackageSendBean(pk_data,
					(short) pk_data.length, Const.MDM_GF_GAME,
					UpgradeConst.UPGRADE_QUICK_START,
					(byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * 
	 * 功能：答复请求离开
	 * 
	 * <br>
	 * 返回值：void<br>
	 */
	public void do_affair_answer(byte value) {
		try {

			Util.printLog(Tag,"do_affair_answer");
			// The chair comes from nindex, which affairAgree sets, so this answer refers to the
			// last request received. The payload is that chair byte followed by the answer byte.
			byte nindex = ((UpgradeSurfaceView) BaseControl.mGameSurfaceView).nindex;
			byte[] pk_data = new byte[] { nindex, value };
			PackageSendBean prb = new PackageSendBean(pk_data,
					(short) pk_data.length, Const.MDM_GF_GAME,
					UpgradeConst.UPGRADE_AFFAIR_ANSWER, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/*******************************************************
	 * 
	 * 功 能: 同意选项的设定 输 入: 无 输 出: 无
	 *******************************************************/
	public void do_option_agree() {
		try {
			Util.printLog(Tag,"do_option_agree");
			// Empty payload. setOption also calls this directly for chair 0 when m_gOption is
			// non-zero.
			byte[] buf = new byte[0];
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					Const.MDM_GF_GAME,
					UpgradeConst.UPGRADE_OPTION_AGREE, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * 
	 * 功能： 游戏选项设定
	 * 
	 * <br>
	 * 参数： m_nMinGames 最少局数 m_fromLevel 起始级别 m_toLevel 终止级别 m_gameMode 未使用<br>
	 * 返回值：void<br>
	 */
	public void do_option_set(byte m_nMinGames, byte m_fromLevel,
			byte m_toLevel, int m_gameMode) {
		try {
			Util.printLog(Tag,"do_option_set");
			// The payload order is min games, the fixed byte 2, start level and end level;
			// m_gameMode is not sent.
			byte bNegot = 2;
			byte[] buf = new byte[] { m_nMinGames, bNegot, m_fromLevel,
					m_toLevel };
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					Const.MDM_GF_GAME,
					UpgradeConst.UPGRADE_SET_OPTION, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/*******************************************************
	 * 
	 * 功 能: 竞牌 输 入: 无 输 出: 无
	 *******************************************************/
	public void do_bid(byte nBid, byte cType) {
		try {
			Util.printLog(Tag,"do_bid");
			// The payload is two bytes: nBid first, then cType.
			byte[] buf = new byte[] { nBid, cType };
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					Const.MDM_GF_GAME, UpgradeConst.UPGRADE_BID_CARD,
					(byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/*******************************************************
	 * 
	 * 功 能: 庄左埋牌的发送 输 入: 无 输 出: 无
	 *******************************************************/
	public void do_hide(byte[] buf) {
		try {
			Util.printLog(Tag,"do_hide");
			// The caller's bytes go out unchanged as the payload, and the length is cast to short,
			// so the caller owns the card layout.
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					Const.MDM_GF_GAME, UpgradeConst.UPGRADE_HIDE_CARD,
					(byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/*******************************************************
	 * 
	 * 功 能: 打牌 输 入: 无 输 出: 无
	 *******************************************************/
	public void do_out_card(byte[] buf) {
		try {
			Util.printLog(Tag,"do_out_card");
			// As in do_hide, the caller-built card bytes are sent as they are under
			// UPGRADE_OUT_CARD.
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					Const.MDM_GF_GAME,
					UpgradeConst.UPGRADE_OUT_CARD, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/*******************************************************
	 * 
	 * 功 能: 时间超时 输 入: 无 输 出: 无
	 *******************************************************/
	public void do_time_out() {
		try {
			Util.printLog(Tag,"do_time_out");
			// Empty payload; only the sub-command is sent.
			byte[] buf = new byte[0];
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					Const.MDM_GF_GAME,
					UpgradeConst.UPGRADE_TIME_OUT, (byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/*******************************************************
	 * 
	 * 功 能: 竞牌结束 输 入: 无 输 出: 无
	 *******************************************************/
	public void do_bid_finished() {
		try {
			Util.printLog(Tag,"do_bid_finished");
			// Empty payload; only the sub-command is sent.
			byte[] buf = new byte[0];
			PackageSendBean prb = new PackageSendBean(buf, (short) buf.length,
					Const.MDM_GF_GAME,
					UpgradeConst.UPGRADE_BID_FINISHED,
					(byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

	/**
	 * 
	 * 功能：请求离开
	 * 
	 * <br>
	 * 存放内容说明：总长度50字节，1个字节长度，其后为内容<br>
	 * 返回值：void<br>
	 */
	public void do_affair_leave() {
		try {
			Util.printLog(Tag,"do_affair_leave");
			// The body is a fixed 50 bytes: byte 0 holds the UTF-8 length of the text, the text
			// starts at byte 1 and the rest stays zero. The text encodes to 15 bytes, four 3-byte
			// characters plus a 3-byte full-width mark, so bytes 1 to 15 are filled.
			byte[] str = new byte[50];
			byte[] buf1 = "有事要走！".getBytes("UTF-8");
			byte length = (byte) buf1.length;
			str[0] = length;
			System.arraycopy(buf1, 0, str, 1, buf1.length);
			PackageSendBean prb = new PackageSendBean(str, (short) str.length,
					Const.MDM_GF_GAME,
					UpgradeConst.UPGRADE_AFFAIR_LEAVE,
					(byte) 0);
			Util.printLog(Tag, "send : main-cmd : "+Const.debug_cmd(prb.getCbMainCmdID(), prb.getCbSubCmdID())+"\t"+prb.getCbMainCmdID()+","+prb.getCbSubCmdID());
			Encrypt.sendData(prb, dos);
		} catch (Exception e) {
			Util.printLog(Tag,"-------send Exception : " + e);
			dealException(e);
		}
	}

}
