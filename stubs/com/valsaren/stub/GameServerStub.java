/*
 * Runs a game server on the loopback address for tests, answering the client's Encrypt-framed
 * packets from six scripted tables whose computer seats ready as soon as they sit or a round ends.
 * The constructor seeds the seats and starts an accept thread, and each connection gets a daemon
 * reader. That reader waits LATENCY_MS per packet, then handles it under the server's lock, which
 * the public event methods also take. move and broadcastUser push user and table status to every
 * connection, and sendScenes rebuilds each player's own scene. With all four chairs ready, a round
 * deals 25 cards each plus 8 bottom cards, and computer seats bid, bury and play until a human
 * must act.
 */
package com.valsaren.stub;

import com.valsaren.android.common.Const;
import com.valsaren.android.common.Encrypt;
import com.valsaren.android.common.PackageRecvBean;
import com.valsaren.android.common.PackageSendBean;
import com.valsaren.android.common.Util;
import com.valsaren.android.upgrade.UpgradeConst;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Random;

/**
 * STAND-IN for the game's server, not the real one. A plain TCP server on this machine's loopback
 * that speaks the client's packet format through the project's own Encrypt and beans. It holds
 * one room of six desks with stand-in players: desk 1 full with a game in progress, desk 2
 * locked, free chairs at desks 3 and 4, desks 5 and 6 empty. It answers logins, heartbeats,
 * sitting down, looking on, standing up, the game options and ready, then deals two shuffled
 * decks and runs a round: bids, burying, tricks (its own seats play simple legal cards) and the
 * round's scores. Its public methods set off server-side events for tests.
 */
public class GameServerStub {
	public static final String ROOM_NAME = "新手房";
	static final int TABLES = 6;
	static final int CHAIRS = 4;
	/** Between rounds: the scene shows the last round's result. */
	static final byte WAITING = UpgradeConst.SETOVER;
	static final int LATENCY_MS = 50;
	static final byte WAIT_OUT_CARD = 20, WAIT_HIDE = 30, WAIT_BID = 30, MAX_TIME_OUT = 3;
	static final String[] BOT_NAMES = { "小明", "小红", "阿强", "老王", "大刘",
			"小美", "阿杰", "小芳", "老李", "阿珍", "小虎", "小雪" };

	class User {
		int id;
		String name;
		byte status = Const.US_FREE;
		short table = -1;
		byte chair = -1;
		int score = 100;
		Socket socket;
		DataOutputStream out;

		boolean human() {
			return out != null;
		}
	}

	class Table {
		short id;
		boolean locked;
		boolean optionSet = true;
		byte minGames = 1, fromLevel = 2, toLevel = 14, level = 2;
		byte state = WAITING, game;
		User[] seats = new User[CHAIRS];
		boolean[] ready = new boolean[CHAIRS];
		boolean[] bidFinished = new boolean[CHAIRS];
		boolean[] affairAgree = new boolean[CHAIRS];
		int[] setScores = new int[CHAIRS];
		int[] affairLeave = new int[CHAIRS];
		byte[] timeOuts = new byte[CHAIRS];
		List<List<Byte>> hands = new ArrayList<List<Byte>>();
		byte[] bottom = new byte[8];
		byte banker = -2, leader = -1, mover = -1, chairBid = -1, nBidCard,
				ctBank = -1, bidCard, leadSuitT, leadCardT;
		byte[] chairBidSeq = new byte[4], ctBidSeq = new byte[4];
		int bidCount, totalScores;
		byte[][] show = new byte[CHAIRS][0];
		byte[][] preShow = new byte[CHAIRS][0];
		List<Byte> scoreCards = new ArrayList<Byte>();
	}

	private final ServerSocket serverSocket;
	private final Random random;
	private final List<User> users = new ArrayList<User>();
	private final Table[] tables = new Table[TABLES];
	private int nextId = 1;
	/** Heartbeats received. */
	public int pings;
	/** Answers received to a stand-in seat's request to leave (1 agree, 0 refuse). */
	public final List<Integer> affairAnswers = new ArrayList<Integer>();

	public GameServerStub(int port, long seed) throws IOException {
		random = new Random(seed);
		for (short i = 0; i < TABLES; i++) {
			tables[i] = new Table();
			tables[i].id = i;
		}
		for (int c = 0; c < CHAIRS; c++) {
			seatBot(0, c);
		}
		tables[1].locked = true;
		seatBot(1, 0);
		tables[2].optionSet = false;
		seatBot(2, 1);
		seatBot(2, 2);
		seatBot(2, 3);
		seatBot(3, 0);
		seatBot(3, 1);
		tables[4].optionSet = tables[5].optionSet = false;
		serverSocket = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
		Thread accept = new Thread() {
			@Override
			public void run() {
				try {
					while (true) {
						final Socket socket = serverSocket.accept();
						Thread reader = new Thread() {
							@Override
							public void run() {
								serve(socket);
							}
						};
						reader.setDaemon(true);
						reader.start();
					}
				} catch (IOException e) {
					// closed by stop()
				}
			}
		};
		accept.setDaemon(true);
		accept.start();
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** Closes the server and every connection. */
	public synchronized void stop() throws IOException {
		serverSocket.close();
		for (User u : users) {
			if (u.human()) {
				u.socket.close();
			}
		}
	}

	private void serve(Socket socket) {
		User u = new User();
		try {
			u.socket = socket;
			u.out = new DataOutputStream(new BufferedOutputStream(socket.getOutputStream()));
			DataInputStream in = new DataInputStream(new BufferedInputStream(socket.getInputStream()));
			while (true) {
				PackageRecvBean p = Encrypt.readData(in);
				// Answers come a moment later, as over a network: the client acts on its own
				// move before the answer to it arrives.
				Thread.sleep(LATENCY_MS);
				synchronized (this) {
					handle(u, p.getPK_CMD_MAIN(), p.getPK_CMD_SUB(), p.getPK_DATA());
				}
			}
		} catch (Exception e) {
			synchronized (this) {
				if (users.contains(u)) {
					leaveRoom(u);
				}
			}
		}
	}

	private void handle(User u, byte main, byte sub, byte[] data) throws Exception {
		switch (main) {
		case Const.MDM_KN_COMMAND:
			pings++;
			send(u, Const.MDM_KN_COMMAND, Const.SUB_KN_PING, new byte[0]);
			break;
		case Const.MDM_GR_LOGON:
			login(u, Util.makeString(data, 0, 32, "UTF-8"));
			break;
		case Const.MDM_GR_USER:
			if (sub == Const.SUB_GR_SIT_REQ) {
				sit(u, Util.makeShort2(data, 0), Util.makeShort2(data, 2),
						Util.makeString(data, 4, 32, "UTF-8"));
			} else if (sub == Const.SUB_GR_LOOKON_REQ) {
				lookOn(u, Util.makeShort2(data, 0), data[2],
						Util.makeString(data, 3, 32, "UTF-8"));
			} else if (sub == Const.SUB_GR_STAND_UP) {
				standUp(u);
			}
			break;
		case Const.MDM_GF_GAME:
			if (u.table >= 0 && u.status != Const.US_LOOKON) {
				game(u, tables[u.table], u.chair, sub, data);
			}
			break;
		default:
			break;
		}
	}

	private void login(User u, String name) {
		for (User o : users) {
			if (o.name.equals(name)) {
				send(u, Const.MDM_GR_LOGON, Const.SUB_GR_LOGON_ERROR, text("用户" + name + "已经在线，不能重复登录。"));
				return;
			}
		}
		u.id = nextId++;
		u.name = name;
		users.add(u);
		send(u, Const.MDM_GR_LOGON, Const.SUB_GR_LOGON_SUCCESS, record(u));
		byte[] room = new byte[35];
		Util.writeString(room, 0, ROOM_NAME, 32);
		Util.writeShort(room, 32, (short) TABLES);
		room[34] = CHAIRS;
		send(u, Const.MDM_GR_INFO, Const.SUB_GR_ROOM_INFO, room);
		for (User o : users) {
			send(u, Const.MDM_GR_USER_INFO, Const.SUB_GR_USER_COME, record(o));
		}
		send(u, Const.MDM_GR_STATUS, Const.SUB_GR_ROOM_UPDATE, tableStatus());
		broadcastUser(u, Const.SUB_GR_USER_COME, record(u), u);
	}

	private void leaveRoom(User u) {
		standUp(u);
		users.remove(u);
		byte[] id = new byte[4];
		Util.writeInt(id, 0, u.id);
		broadcastUser(u, Const.SUB_GR_USER_LEFT, id, null);
	}

	private void sit(User u, int table, int chair, String password) {
		Table t = table >= 0 && table < TABLES ? tables[table] : null;
		String refusal = t == null || chair < 0 || chair >= CHAIRS ? "没有这个座位。"
				: t.locked && !password.equals("8888") ? "桌子设置了密码，无法进入。"
						: t.seats[chair] != null ? "这个座位已经有人了。"
								: t.state != WAITING ? "这桌的游戏已经开始了。" : null;
		if (refusal != null) {
			send(u, Const.MDM_GR_USER, Const.SUB_GR_SIT_ANSWER, answer(1, refusal));
			return;
		}
		standUp(u);
		t.seats[chair] = u;
		move(u, t.id, (byte) chair, Const.US_SIT, null);
		send(u, Const.MDM_GR_USER, Const.SUB_GR_SIT_ANSWER, answer(0, ""));
		send(u, Const.MDM_GF_GAME, Const.SUB_GF_ANS_TABLEOP, new byte[] { 0 });
		sendOptions(t, u);
	}

	private void lookOn(User u, int table, byte chair, String password) {
		Table t = table >= 0 && table < TABLES ? tables[table] : null;
		String refusal = t == null || chair < 0 || chair >= CHAIRS || t.seats[chair] == null ? "这个座位没有玩家。"
				: t.locked && !password.equals("8888") ? "桌子设置了密码，无法旁观。" : null;
		if (refusal != null) {
			send(u, Const.MDM_GR_USER, Const.SUB_GR_LOOKON_ANSWER, answer(1, refusal));
			return;
		}
		standUp(u);
		move(u, t.id, chair, Const.US_LOOKON, null);
		send(u, Const.MDM_GR_USER, Const.SUB_GR_LOOKON_ANSWER, answer(0, ""));
		sendOptions(t, u);
		send(u, Const.MDM_GF_GAME, Const.SUB_GF_FIRST_SCENE, scene(t, chair, true));
	}

	private void standUp(User u) {
		if (u.table < 0) {
			return;
		}
		Table t = tables[u.table];
		if (u.status != Const.US_LOOKON) {
			t.seats[u.chair] = null;
			t.ready[u.chair] = false;
			if (t.state != WAITING) {
				abortRound(t, "");
			}
		}
		move(u, (short) -1, (byte) -1, Const.US_FREE, null);
	}

	private void sendOptions(Table t, User u) {
		send(u, Const.MDM_GF_GAME, UpgradeConst.UPGRADE_SET_OPTION, new byte[] { 0, 0,
				(byte) (t.optionSet ? 1 : 0), 2, t.minGames, t.fromLevel, t.toLevel });
	}

	private void game(User u, Table t, byte c, byte sub, byte[] data) {
		switch (sub) {
		case UpgradeConst.UPGRADE_SET_OPTION:
			if (c == 0) {
				t.minGames = data[0];
				t.fromLevel = t.level = data[2];
				t.toLevel = data[3];
				t.optionSet = true;
				for (User h : t.seats) {
					if (h != null && h.human()) {
						sendOptions(t, h);
					}
				}
			}
			break;
		case UpgradeConst.UPGRADE_OPTION_AGREE:
			byte[] flags = new byte[16];
			for (int i = 0; i < CHAIRS; i++) {
				flags[4 * i] = (byte) (t.ready[i] ? 1 : 0);
			}
			send(u, Const.MDM_GF_GAME, UpgradeConst.UPGRADE_OPTION_AGREE, flags);
			send(u, Const.MDM_GF_GAME, Const.SUB_GF_FIRST_SCENE, scene(t, c, false));
			break;
		case UpgradeConst.UPGRADE_QUICK_START:
		case Const.SUB_GF_USER_AGREE:
			ready(t, c);
			break;
		case UpgradeConst.UPGRADE_BID_CARD:
			bid(t, c, data[0], data[1]);
			break;
		case UpgradeConst.UPGRADE_BID_FINISHED:
			if (t.state == UpgradeConst.BID) {
				t.bidFinished[c] = true;
				endBidding(t);
			}
			break;
		case UpgradeConst.UPGRADE_HIDE_CARD:
			if (t.state == UpgradeConst.HIDECARD && c == t.banker && holds(t, c, data)) {
				bury(t, data);
			}
			break;
		case UpgradeConst.UPGRADE_OUT_CARD:
			byte[] cards = Arrays.copyOfRange(data, 3, 3 + data[2]);
			if (t.state == UpgradeConst.OUTCARD && c == t.mover && holds(t, c, cards)) {
				play(t, c, cards, data[0]);
				runBots(t);
			}
			break;
		case UpgradeConst.UPGRADE_TIME_OUT:
			t.timeOuts[c]++;
			break;
		case UpgradeConst.UPGRADE_AFFAIR_LEAVE:
			// The stand-in seats agree at once.
			t.affairLeave[c]++;
			for (int i = 0; i < CHAIRS; i++) {
				if (t.seats[i] != null && !t.seats[i].human()) {
					t.affairAgree[i] = true;
					send(u, Const.MDM_GF_GAME, UpgradeConst.UPGRADE_AFFAIR_BACK, new byte[] { (byte) i, 1 });
				}
			}
			sendScenes(t);
			break;
		case UpgradeConst.UPGRADE_AFFAIR_ANSWER:
			affairAnswers.add((int) data[1]);
			if (data[1] == 1 && t.seats[data[0]] != null && !t.seats[data[0]].human()) {
				leaveRoom(t.seats[data[0]]);
			}
			break;
		default:
			break;
		}
	}

	private void ready(Table t, byte c) {
		if (t.state != WAITING || t.ready[c]) {
			return;
		}
		t.ready[c] = true;
		move(t.seats[c], t.id, c, Const.US_READY, null);
		toTable(t, UpgradeConst.ALREADY_QUICK_START, new byte[] { c });
		for (int i = 0; i < CHAIRS; i++) {
			if (!t.ready[i]) {
				return;
			}
		}
		startRound(t);
	}

	private void startRound(Table t) {
		List<Byte> deck = new ArrayList<Byte>();
		for (int i = 0; i < 108; i++) {
			deck.add((byte) (i % 54));
		}
		Collections.shuffle(deck, random);
		t.hands.clear();
		for (int i = 0; i < CHAIRS; i++) {
			t.hands.add(new ArrayList<Byte>(deck.subList(25 * i, 25 * i + 25)));
			t.bidFinished[i] = !t.seats[i].human();
			t.ready[i] = false;
			t.affairAgree[i] = false;
			t.affairLeave[i] = 0;
			t.timeOuts[i] = 0;
			t.setScores[i] = 0;
			t.show[i] = new byte[0];
			t.preShow[i] = new byte[0];
			t.chairBidSeq[i] = -1;
			t.ctBidSeq[i] = -1;
		}
		for (int i = 0; i < 8; i++) {
			t.bottom[i] = deck.get(100 + i);
		}
		t.state = UpgradeConst.BID;
		t.game++;
		t.banker = -2;
		t.leader = t.mover = t.chairBid = t.ctBank = -1;
		t.nBidCard = t.bidCard = 0;
		t.bidCount = t.totalScores = 0;
		t.scoreCards.clear();
		for (int i = 0; i < CHAIRS; i++) {
			move(t.seats[i], t.id, (byte) i, Const.US_PLAYING, null);
		}
		sendScenes(t, Const.SUB_GF_FIRST_SCENE);
		endBidding(t);
	}

	private void bid(Table t, byte c, byte n, byte card) {
		int held = 0;
		for (byte h : t.hands.get(c)) {
			held += h == card ? 1 : 0;
		}
		if (t.state != UpgradeConst.BID || n <= t.nBidCard || held < n || card >= 52
				|| card % 13 != (t.level - 1) % 13) {
			return;
		}
		t.chairBid = c;
		t.nBidCard = n;
		t.ctBank = (byte) (card / 13);
		t.bidCard = card;
		if (t.bidCount < 4) {
			t.chairBidSeq[t.bidCount] = c;
			t.ctBidSeq[t.bidCount++] = t.ctBank;
		}
		sendScenes(t);
	}

	/** Once every seat has finished bidding: the banker takes the bottom cards. */
	private void endBidding(Table t) {
		for (boolean finished : t.bidFinished) {
			if (!finished) {
				return;
			}
		}
		t.banker = t.chairBid >= 0 ? t.chairBid : 0;
		if (t.chairBid < 0) {
			t.ctBank = UpgradeConst.CTJOKE;
		}
		for (byte b : t.bottom) {
			t.hands.get(t.banker).add(b);
		}
		t.state = UpgradeConst.HIDECARD;
		t.mover = t.banker;
		sendScenes(t);
		if (!t.seats[t.banker].human()) {
			List<Byte> hand = sorted(t, t.hands.get(t.banker));
			byte[] cards = new byte[8];
			for (int i = 0; i < 8; i++) {
				cards[i] = hand.get(i);
			}
			bury(t, cards);
		}
	}

	private void bury(Table t, byte[] cards) {
		remove(t, t.banker, cards);
		t.bottom = cards.clone();
		t.state = UpgradeConst.OUTCARD;
		t.leader = t.mover = t.banker;
		sendScenes(t);
		runBots(t);
	}

	private void play(Table t, byte c, byte[] cards, byte suitT) {
		remove(t, c, cards);
		if (c == t.leader) {
			t.preShow = t.show;
			t.show = new byte[CHAIRS][0];
			t.leadSuitT = suitT;
			t.leadCardT = type(t, cards[0]);
		}
		t.show[c] = cards;
		t.mover = next(c);
		if (t.mover == t.leader) {
			byte w = t.leader;
			for (byte i = next(t.leader); i != t.leader; i = next(i)) {
				if (beats(t, t.show[i], t.show[w])) {
					w = i;
				}
			}
			if (w % 2 != t.banker % 2) {
				for (byte[] shown : t.show) {
					score(t, shown, 1);
				}
			}
			t.leader = t.mover = w;
			if (t.hands.get(w).isEmpty()) {
				endRound(t, w);
				return;
			}
		}
		sendScenes(t);
	}

	private void runBots(Table t) {
		while (t.state == UpgradeConst.OUTCARD && hasHuman(t) && !t.seats[t.mover].human()) {
			byte c = t.mover;
			play(t, c, c == t.leader ? lead(t, c) : follow(t, c), UpgradeConst.SUITSINGLE);
		}
	}

	private void endRound(Table t, byte last) {
		if (last % 2 != t.banker % 2) {
			score(t, t.bottom, 2);
		}
		boolean attackersWin = t.totalScores >= 80;
		byte[] change = new byte[16];
		for (int i = 0; i < CHAIRS; i++) {
			t.setScores[i] = (i % 2 == t.banker % 2) != attackersWin ? 1 : -1;
			t.seats[i].score += t.setScores[i];
			Util.writeInt(change, 4 * i, t.setScores[i]);
		}
		t.state = WAITING;
		t.mover = -1;
		toTable(t, Const.SUB_GF_GAME_OVER, change);
		waitForReady(t);
	}

	/** A seat left during a round: the game is dismissed with the text. */
	private void abortRound(Table t, String message) {
		t.state = WAITING;
		t.mover = -1;
		toTable(t, Const.SUB_GF_GAME_DISMISS, text(message));
		waitForReady(t);
	}

	/** Between rounds the stand-in seats are ready at once; the others sit. */
	private void waitForReady(Table t) {
		for (byte i = 0; i < CHAIRS; i++) {
			User p = t.seats[i];
			t.ready[i] = p != null && !p.human();
			if (p != null) {
				move(p, t.id, i, t.ready[i] ? Const.US_READY : Const.US_SIT, null);
			}
		}
		sendScenes(t);
	}

	// ---- cards: 0 to 51 are four suits of 13 (column 0 the ace), 52 and 53 the jokers ----

	private boolean isLevel(Table t, int card) {
		return card < 52 && card % 13 == (t.level - 1) % 13;
	}

	private byte type(Table t, int card) {
		return card >= 52 || isLevel(t, card) || card / 13 == t.ctBank ? UpgradeConst.CTJOKE
				: (byte) (card / 13);
	}

	private int rank(Table t, int card) {
		if (card >= 52) {
			return card - 23;
		}
		if (isLevel(t, card)) {
			return card / 13 == t.ctBank ? 28 : 27;
		}
		return card % 13 == 0 ? 14 : card % 13 + 1;
	}

	private List<Byte> sorted(final Table t, List<Byte> cards) {
		List<Byte> s = new ArrayList<Byte>(cards);
		Collections.sort(s, new Comparator<Byte>() {
			public int compare(Byte a, Byte b) {
				int ta = type(t, a) == UpgradeConst.CTJOKE ? 100 : 0;
				int tb = type(t, b) == UpgradeConst.CTJOKE ? 100 : 0;
				return ta + rank(t, a) - tb - rank(t, b);
			}
		});
		return s;
	}

	private static byte next(byte chair) {
		return (byte) ((chair + 3) % CHAIRS);
	}

	private static int pairs(byte[] cards) {
		byte[] s = cards.clone();
		Arrays.sort(s);
		int n = 0;
		for (int i = 0; i + 1 < s.length; i++) {
			if (s[i] == s[i + 1]) {
				n++;
				i++;
			}
		}
		return n;
	}

	/** A play of one class with as many pairs as the lead beats a lower one of its class or, all trump, any other. */
	private boolean beats(Table t, byte[] play, byte[] best) {
		byte ct = type(t, play[0]);
		for (byte b : play) {
			if (type(t, b) != ct) {
				return false;
			}
		}
		if (pairs(play) < pairs(t.show[t.leader])) {
			return false;
		}
		byte bt = type(t, best[0]);
		return ct == bt ? top(t, play) > top(t, best) : ct == UpgradeConst.CTJOKE;
	}

	private int top(Table t, byte[] cards) {
		int top = 0;
		for (byte b : cards) {
			top = Math.max(top, rank(t, b));
		}
		return top;
	}

	/** 5 counts 5, 10 and K count 10. */
	private void score(Table t, byte[] cards, int times) {
		for (byte b : cards) {
			int points = b >= 52 ? 0 : b % 13 == 4 ? 5 : b % 13 == 9 || b % 13 == 12 ? 10 : 0;
			if (points > 0) {
				t.totalScores += points * times;
				t.scoreCards.add(b);
			}
		}
	}

	/** Leads its lowest single, a side suit first. */
	private byte[] lead(Table t, byte c) {
		return new byte[] { sorted(t, t.hands.get(c)).get(0) };
	}

	/** As many cards as were led: pairs of the led class for led pairs, then its lowest cards, then others. */
	private byte[] follow(Table t, byte c) {
		byte[] led = t.show[t.leader];
		List<Byte> same = new ArrayList<Byte>();
		List<Byte> others = new ArrayList<Byte>();
		for (byte b : sorted(t, t.hands.get(c))) {
			(type(t, b) == t.leadCardT ? same : others).add(b);
		}
		List<Byte> chosen = new ArrayList<Byte>();
		for (int i = 0; i + 1 < same.size() && chosen.size() < 2 * pairs(led); i++) {
			if (same.get(i).equals(same.get(i + 1))) {
				chosen.add(same.remove(i));
				chosen.add(same.remove(i));
				i--;
			}
		}
		same.addAll(others);
		while (chosen.size() < led.length) {
			chosen.add(same.remove(0));
		}
		byte[] cards = new byte[led.length];
		for (int i = 0; i < cards.length; i++) {
			cards[i] = chosen.get(i);
		}
		return cards;
	}

	private boolean holds(Table t, byte c, byte[] cards) {
		List<Byte> hand = new ArrayList<Byte>(t.hands.get(c));
		for (byte b : cards) {
			if (!hand.remove(Byte.valueOf(b))) {
				return false;
			}
		}
		return true;
	}

	private void remove(Table t, byte c, byte[] cards) {
		for (byte b : cards) {
			t.hands.get(c).remove(Byte.valueOf(b));
		}
	}

	private static boolean hasHuman(Table t) {
		for (User u : t.seats) {
			if (u != null && u.human()) {
				return true;
			}
		}
		return false;
	}

	// ---- the scene, in the layout NEThread.analysis_scene reads ----

	private byte[] scene(Table t, byte chair, boolean lookOn) {
		byte[] b = new byte[1024];
		for (int i = 0; i < CHAIRS; i++) {
			Util.writeInt(b, 8 + 4 * i, t.ready[i] ? 1 : 0);
		}
		b[24] = t.state;
		b[25] = t.bidCard;
		b[26] = t.nBidCard;
		boolean showBottom = (t.state == WAITING && t.game > 0)
				|| (t.state == UpgradeConst.HIDECARD && chair == t.banker && !lookOn);
		for (int i = 0; i < 8; i++) {
			b[27 + i] = showBottom ? t.bottom[i] : 53;
		}
		b[35] = t.banker;
		b[36] = t.leader;
		b[37] = t.mover;
		b[38] = t.chairBid;
		for (int i = 0; i < CHAIRS; i++) {
			Util.writeInt(b, 39 + 4 * i, t.setScores[i]);
			b[59 + i] = t.timeOuts[i];
			Util.writeInt(b, 63 + 4 * i, t.bidFinished[i] ? 1 : 0);
			Util.writeShort(b, 104 + 2 * i, WAIT_BID);
			Util.writeShort(b, 112 + 2 * i, WAIT_OUT_CARD);
			Util.writeShort(b, 120 + 2 * i, WAIT_HIDE);
			Util.writeInt(b, 148 + 4 * i, t.affairLeave[i]);
			Util.writeInt(b, 164 + 4 * i, t.affairAgree[i] ? 1 : 0);
			b[180 + i] = t.chairBidSeq[i];
		}
		b[79] = MAX_TIME_OUT;
		b[80] = t.minGames;
		b[81] = t.game;
		b[82] = t.fromLevel;
		b[83] = t.toLevel;
		b[84] = b[85] = t.level;
		b[86] = 2;
		b[87] = t.ctBank;
		b[88] = t.level;
		b[91] = 1;
		Util.writeInt(b, 128, t.totalScores);
		int n = 184;
		for (int i = 0; i < CHAIRS; i++) {
			if (i == chair) {
				byte[] hand = lookOn ? new byte[] { (byte) (t.state == UpgradeConst.BID ? 0 : -1) }
						: bytes(t.state == WAITING ? new ArrayList<Byte>() : inHandOrder(t, t.hands.get(i)));
				n = put(b, n, hand);
			}
			n += 2;
			n = put(b, n, t.preShow[i]);
			b[n++] = i == t.leader ? t.leadSuitT : 0;
			b[n++] = i == t.leader ? t.leadCardT : 0;
			n = put(b, n, t.show[i]);
		}
		n = put(b, n, bytes(t.scoreCards));
		System.arraycopy(t.ctBidSeq, 0, b, n, 4);
		n += 4;
		Util.writeInt(b, 0, n);
		return Arrays.copyOf(b, n);
	}

	/** The order the client shows a hand in: jokers and level cards, the trump suit, then the other suits, high first. */
	private List<Byte> inHandOrder(final Table t, List<Byte> hand) {
		List<Byte> s = new ArrayList<Byte>(hand);
		Collections.sort(s, new Comparator<Byte>() {
			public int compare(Byte a, Byte b) {
				return order(b) - order(a);
			}

			private int order(byte c) {
				int group = c >= 52 || isLevel(t, c) ? 2 : c / 13 == t.ctBank ? 1 : 0;
				return group * 10000 + (c >= 52 ? 4 : c / 13) * 100 + rank(t, c);
			}
		});
		return s;
	}

	private static int put(byte[] b, int n, byte[] cards) {
		b[n] = (byte) cards.length;
		System.arraycopy(cards, 0, b, n + 1, cards.length);
		return n + 1 + cards.length;
	}

	private static byte[] bytes(List<Byte> list) {
		byte[] b = new byte[list.size()];
		for (int i = 0; i < b.length; i++) {
			b[i] = list.get(i);
		}
		return b;
	}

	// ---- sending ----

	private void send(User u, byte main, byte sub, byte[] data) {
		if (u.human()) {
			try {
				Encrypt.sendData(new PackageSendBean(data, (short) data.length, main, sub, (byte) 0), u.out);
			} catch (IOException e) {
				// the reader of that connection ends it
			}
		}
	}

	/** Sends a game packet to everyone at the table, onlookers too. */
	private void toTable(Table t, byte sub, byte[] data) {
		for (User u : users) {
			if (u.table == t.id) {
				send(u, Const.MDM_GF_GAME, sub, data);
			}
		}
	}

	private void sendScenes(Table t) {
		sendScenes(t, Const.SUB_GF_PERSONAL_SCENE);
	}

	/** The first scene of a round starts the game on the client. */
	private void sendScenes(Table t, byte sub) {
		for (User u : users) {
			if (u.table == t.id && u.human()) {
				send(u, Const.MDM_GF_GAME, sub,
						scene(t, u.chair, u.status == Const.US_LOOKON));
			}
		}
	}

	/** Sets the user's place and status and tells the room, then the tables' states. */
	private void move(User u, short table, byte chair, byte status, String message) {
		u.table = table;
		u.chair = chair;
		u.status = status;
		byte[] data = new byte[8];
		Util.writeInt(data, 0, u.id);
		Util.writeShort(data, 4, table);
		data[6] = chair;
		data[7] = status;
		for (User o : users) {
			send(o, Const.MDM_GR_USER_INFO, Const.SUB_GR_USER_STATUS,
					o == u && message != null ? concat(data, text(message)) : data);
			send(o, Const.MDM_GR_STATUS, Const.SUB_GR_ROOM_UPDATE, tableStatus());
		}
	}

	private void broadcastUser(User u, byte sub, byte[] data, User except) {
		for (User o : users) {
			if (o != except) {
				send(o, Const.MDM_GR_USER_INFO, sub, data);
				send(o, Const.MDM_GR_STATUS, Const.SUB_GR_ROOM_UPDATE, tableStatus());
			}
		}
	}

	private byte[] tableStatus() {
		byte[] b = new byte[2 * TABLES];
		for (int i = 0; i < TABLES; i++) {
			b[2 * i] = (byte) (tables[i].state == WAITING ? 0 : 3);
			b[2 * i + 1] = (byte) (tables[i].locked ? 1 : 0);
		}
		return b;
	}

	private byte[] record(User u) {
		byte[] b = new byte[52];
		Util.writeInt(b, 0, u.id);
		Util.writeString(b, 4, u.name, 32);
		Util.writeShort(b, 36, (short) (u.id % 32));
		b[38] = (byte) (u.id % 2);
		b[39] = u.status;
		Util.writeShort(b, 40, u.table);
		b[42] = u.chair;
		Util.writeInt(b, 44, u.score);
		Util.writeShort(b, 48, (short) 50);
		Util.writeShort(b, 50, (short) 2);
		return b;
	}

	private static byte[] text(String s) {
		return s.getBytes(StandardCharsets.UTF_8);
	}

	private static byte[] answer(int result, String s) {
		return concat(new byte[] { (byte) result }, text(s));
	}

	private static byte[] concat(byte[] a, byte[] b) {
		byte[] c = Arrays.copyOf(a, a.length + b.length);
		System.arraycopy(b, 0, c, a.length, b.length);
		return c;
	}

	// ---- server-side events for tests ----

	/** A stand-in player sits down at a free chair, ready to play. */
	public synchronized void seatBot(int table, int chair) {
		Table t = tables[table];
		User bot = new User();
		bot.id = nextId++;
		bot.name = BOT_NAMES[(bot.id - 1) % BOT_NAMES.length];
		users.add(bot);
		t.seats[chair] = bot;
		bot.table = t.id;
		bot.chair = (byte) chair;
		bot.status = Const.US_SIT;
		broadcastUser(bot, Const.SUB_GR_USER_COME, record(bot), null);
		ready(t, (byte) chair);
	}

	/** The stand-in player at that chair leaves the room. */
	public synchronized void leave(int table, int chair) {
		leaveRoom(tables[table].seats[chair]);
	}

	/** The stand-in player at that chair asks to leave the game. */
	public synchronized void askLeave(int table, int chair) {
		tables[table].affairLeave[chair]++;
		toTable(tables[table], UpgradeConst.UPGRADE_AFFAIR_AGREE, new byte[] { (byte) chair });
	}

	/** The player at that chair drops off. */
	public synchronized void dropOff(int table, int chair) {
		move(tables[table].seats[chair], (short) table, (byte) chair, Const.US_OFFLINE, null);
	}

	/** The table owner puts the player at that chair out. */
	public synchronized void kick(int table, int chair) {
		User u = tables[table].seats[chair];
		send(u, Const.MDM_GF_GAME, Const.SUB_GF_KICK, text("您被桌主请出了桌子。"));
		standUp(u);
	}

	/** The round at that table is dismissed with the text. */
	public synchronized void dismiss(int table, String message) {
		abortRound(tables[table], message);
	}

	/** A text for everyone in the room. */
	public synchronized void message(String message) {
		for (User u : users) {
			send(u, Const.MDM_GF_GAME, Const.SUB_GF_MESSAGE, text(message));
		}
	}
}
