package com.valsaren.android.common;

import android.os.Handler;
import android.os.Message;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.Hashtable;
import java.util.Vector;

/**
 * The socket client of the game server. It connects to the first address that answers, logs in,
 * then reads packets until close(). It keeps the room, the user and the desks with their players,
 * and posts to baseNetHandler what the screens show: what = main command, arg1 = sub command.
 * 0/0 is a lost connection and 10 a time-out.
 */
public abstract class BasicNetThread extends Thread {
	private String Tag = "BasicNetThread";
	public static Handler baseNetHandler;
	public static Message msg;
	/** How long the server may stay silent, in ms, before a time-out: three heartbeats. */
	public static int silenceLimit = 45000;
	/** Name and password of the login. */
	public String userName = "";
	public String password = "";

	protected DataOutputStream dos;
	protected PackageRecvBean prb;
	private DataInputStream dis;
	private Socket socket;
	private String[] serverIP;
	private int[] serverPort;
	private volatile boolean stop = false;
	private Vector<Desk> roomDesk = new Vector<Desk>();
	private Hashtable<Integer, GamePlayer> users = new Hashtable<Integer, GamePlayer>();

	public BasicNetThread(Handler mHandler, String[] ip, int[] port) {
		setHandler(mHandler);
		serverIP = ip;
		serverPort = port;
	}

	public void setHandler(Handler mHandler) {
		baseNetHandler = mHandler;
	}

	@Override
	public void run() {
		try {
			connect();
			do_version_confirm();
			do_login();
			while (!stop) {
				prb = Encrypt.readData(dis);
				Util.printLog(Tag, "recv : " + Const.debug_cmd(prb.getPK_CMD_MAIN(), prb.getPK_CMD_SUB()));
				try {
					dealPackage();
				} catch (RuntimeException e) {
					// A packet that no open screen can take is dropped; the connection stays.
					Util.printLog(Tag, e.toString());
				}
			}
		} catch (SocketTimeoutException e) {
			if (!stop) {
				close();
				post(10, 0, 0, null);
			}
		} catch (Exception e) {
			dealException(e);
		}
	}

	private void connect() throws IOException {
		IOException failure = new IOException("no server address");
		for (int i = 0; i < serverIP.length; i++) {
			try {
				Socket s = new Socket();
				s.connect(new InetSocketAddress(serverIP[i], serverPort[i]), 10000);
				s.setSoTimeout(silenceLimit);
				socket = s;
				dis = new DataInputStream(new BufferedInputStream(s.getInputStream()));
				dos = new DataOutputStream(new BufferedOutputStream(s.getOutputStream()));
				return;
			} catch (IOException e) {
				failure = e;
			}
		}
		throw failure;
	}

	/** Ends the connection without a notice. */
	public void close() {
		stop = true;
		try {
			if (socket != null) {
				socket.close();
			}
		} catch (IOException e) {
			Util.printLog(Tag, e.toString());
		}
	}

	/** Closes the connection and posts 0/0 with a readable text, once. */
	public void dealException(Exception e) {
		if (stop) {
			return;
		}
		close();
		post(0, 0, 0, "与服务器的连接已断开" + (e.getMessage() == null ? "" : "（" + e.getMessage() + "）"));
	}

	protected void post(int what, int arg1, int arg2, Object obj) {
		Handler handler = baseNetHandler;
		if (handler == null) {
			if (obj instanceof String) {
				BaseActivity.errorMessage = (String) obj;
			}
			return;
		}
		handler.sendMessage(handler.obtainMessage(what, arg1, arg2, obj));
	}

	private void dealPackage() throws Exception {
		byte[] buf = prb.getPK_DATA();
		byte sub = prb.getPK_CMD_SUB();
		switch (prb.getPK_CMD_MAIN()) {
		case Const.MDM_GR_LOGON:
			if (sub == Const.SUB_GR_LOGON_SUCCESS) {
				BaseControl.playerMyself = readPlayer(buf, 0);
			}
			post(Const.MDM_GR_LOGON, sub, 0, sub == Const.SUB_GR_LOGON_ERROR ? text(buf, 0) : null);
			break;
		case Const.MDM_GR_INFO:
			BaseControl.playroom = new GameRoom(Util.makeString(buf, 0, 32, "UTF-8"),
					(short) Util.makeShort(buf, 32), buf[34]);
			roomDesk.clear();
			for (int i = 0; i < BaseControl.playroom.getWTableCount(); i++) {
				roomDesk.add(new Desk((short) i));
			}
			post(Const.MDM_GR_INFO, sub, 0, null);
			break;
		case Const.MDM_GR_USER_INFO:
			recv_user_info(sub, buf);
			break;
		case Const.MDM_GR_STATUS:
			for (int i = 0; i < roomDesk.size() && 2 * i + 1 < buf.length; i++) {
				roomDesk.get(i).setState(buf[2 * i]);
				roomDesk.get(i).setLocked(buf[2 * i + 1] != 0);
			}
			post(Const.MDM_GR_STATUS, sub, 0, roomDesk);
			break;
		case Const.MDM_GR_USER:
			// Sit-down and look-on answers: a result, 0 for yes, and the server's text.
			String answer = buf[0] > 0 ? text(buf, 1) : null;
			post(Const.MDM_GR_USER, sub, buf[0], answer);
			break;
		case Const.MDM_GF_GAME:
			switch (sub) {
			case Const.SUB_GF_FIRST_SCENE:
				recv_first_scene();
				break;
			case Const.SUB_GF_PERSONAL_SCENE:
				recv_personal_scene();
				break;
			case Const.SUB_GF_GAME_OVER:
				recv_game_over();
				break;
			case Const.SUB_GF_GAME_DISMISS:
				recv_game_dismiss();
				break;
			case Const.SUB_GF_ANS_TABLEOP:
				recv_ans_tableop();
				break;
			case Const.SUB_GF_KICK:
			case Const.SUB_GF_MESSAGE:
				post(Const.MDM_GF_GAME, sub, 0, text(buf, 0));
				break;
			default:
				dealGameCommPackage();
				break;
			}
			break;
		default:
			break;
		}
	}

	private void recv_user_info(byte sub, byte[] buf) throws Exception {
		GamePlayer player = users.get(Util.makeInt(buf, 0));
		short before = player == null ? -1 : player.wTableID;
		if (sub == Const.SUB_GR_USER_COME) {
			player = readPlayer(buf, 0);
		} else if (player == null) {
			return;
		} else if (sub == Const.SUB_GR_USER_LEFT) {
			seat(player, (short) -1, (byte) -1, (byte) 0);
			users.remove(player.dwUserID);
			post(Const.MDM_GR_USER_INFO, sub, 0, null);
		} else if (sub == Const.SUB_GR_USER_STATUS) {
			seat(player, (short) Util.makeShort2(buf, 4), buf[6], buf[7]);
			String message = text(buf, 8);
			// The own status is posted when it leaves the table or carries a text.
			if (player.equals(BaseControl.playerMyself)
					&& (player.cbChairID == -1 || message.length() > 0)) {
				post(Const.MDM_GR_USER_INFO, sub, 0, message.length() > 0 ? message : null);
			}
		}
		// Another player came to, changed at or left the own table: the game view follows.
		GamePlayer me = BaseControl.playerMyself;
		BaseSurfaceView view = BaseControl.mGameSurfaceView;
		if (view != null && me != null && !player.equals(me) && me.wTableID >= 0
				&& (before == me.wTableID || player.wTableID == me.wTableID)) {
			if (player.wTableID != me.wTableID) {
				view.testIfLeaveDesk(player);
			} else {
				if (player.cbUserStatus == Const.US_OFFLINE) {
					view.notifyUserOffline(player);
				}
				view.updateGamePlayer();
			}
		}
	}

	/**
	 * Reads a user record (id, name, face, sex, status, table, chair, score, win and escape
	 * rates) into the room's player with that id.
	 */
	private GamePlayer readPlayer(byte[] buf, int index) throws Exception {
		int id = Util.makeInt(buf, index);
		GamePlayer player = users.get(id);
		if (player == null) {
			player = new GamePlayer();
			player.dwUserID = id;
			users.put(id, player);
		}
		player.userName = Util.makeString(buf, index + 4, 32, "UTF-8");
		player.wFaceID = Util.makeShort(buf, index + 36);
		player.cbSex = buf[index + 38];
		player.score = Util.makeInt(buf, index + 44);
		player.winRate = Util.makeShort(buf, index + 48);
		player.escapeRate = Util.makeShort(buf, index + 50);
		seat(player, Util.makeShort2(buf, index + 40), buf[index + 42], buf[index + 39]);
		return player;
	}

	/** Moves the player from the chair it held to the given one; onlookers take no chair. */
	private void seat(GamePlayer player, short table, byte chair, byte status) {
		Desk old = getDeskinfo(player.wTableID);
		if (old != null && player.equals(old.getPlayer(player.cbChairID))) {
			old.removePlayer(player.cbChairID);
		}
		player.wTableID = table;
		player.cbChairID = chair;
		player.cbUserStatus = status;
		Desk desk = getDeskinfo(table);
		if (desk != null && chair >= 0 && status != Const.US_LOOKON) {
			desk.setPlayer(chair, player);
		}
	}

	private static String text(byte[] buf, int index) throws Exception {
		return buf.length > index ? Util.makeString(buf, index, buf.length - index, "UTF-8") : "";
	}

	/** The desk with that number, or null. */
	public Desk getDeskinfo(int tableId) {
		return tableId >= 0 && tableId < roomDesk.size() ? roomDesk.get(tableId) : null;
	}

	/** All desks of the room, in table order. */
	public Vector<Desk> getRoomDesk() {
		return roomDesk;
	}

	public abstract boolean dealGameCommPackage() throws Exception;

	protected abstract void recv_first_scene() throws Exception;

	protected abstract void recv_personal_scene() throws Exception;

	protected abstract void recv_game_dismiss() throws Exception;

	/** 一局结束: adds each chair's score change to the players at the own table. */
	protected void recv_game_over() throws Exception {
		byte[] buf = prb.getPK_DATA();
		Desk desk = getDeskinfo(BaseControl.playerMyself.getWTableID());
		for (int i = 0; desk != null && i < 4 && buf.length >= 4 * i + 4; i++) {
			if (desk.isExistGamePlayer(i)) {
				desk.getPlayer(i).score += Util.makeInt(buf, 4 * i);
			}
		}
	}

	/** 桌子操作应答: the table owner's chair. */
	protected void recv_ans_tableop() throws Exception {
		BaseControl.mGameSurfaceView.ownerChairID = prb.getPK_DATA()[0];
	}

	public abstract void do_version_confirm();

	protected void send(byte main, byte sub, byte[] data) {
		try {
			Encrypt.sendData(new PackageSendBean(data, (short) data.length, main, sub, (byte) 0), dos);
		} catch (Exception e) {
			Util.printLog(Tag, "-------send Exception : " + e);
			dealException(e);
		}
	}

	public void do_login() {
		byte[] buf = new byte[64];
		Util.writeString(buf, 0, userName, 32);
		Util.writeString(buf, 32, password, 32);
		send(Const.MDM_GR_LOGON, Const.SUB_GR_LOGON_USER, buf);
	}

	public void do_ping_me() {
		send(Const.MDM_KN_COMMAND, Const.SUB_KN_PING, new byte[0]);
	}

	public void do_req_sit_down(short table, short chair, String password) {
		byte[] buf = new byte[36];
		Util.writeShort(buf, 0, table);
		Util.writeShort(buf, 2, chair);
		Util.writeString(buf, 4, password, 32);
		send(Const.MDM_GR_USER, Const.SUB_GR_SIT_REQ, buf);
	}

	public void do_req_lookon(short table, byte chair, String password) {
		byte[] buf = new byte[35];
		Util.writeShort(buf, 0, table);
		buf[2] = chair;
		Util.writeString(buf, 3, password, 32);
		send(Const.MDM_GR_USER, Const.SUB_GR_LOOKON_REQ, buf);
	}

	public void do_stand_up() {
		send(Const.MDM_GR_USER, Const.SUB_GR_STAND_UP, new byte[0]);
	}

	public void do_user_agree_start() {
		send(Const.MDM_GF_GAME, Const.SUB_GF_USER_AGREE, new byte[0]);
	}

	public void do_confirm_start() {
		send(Const.MDM_GF_GAME, Const.SUB_GF_CONFIRM_START, new byte[0]);
	}
}
