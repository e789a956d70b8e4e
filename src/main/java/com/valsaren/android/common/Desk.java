package com.valsaren.android.common;

import java.util.Hashtable;

/**
 * A table of the room: its number, its state (3 is a game in progress), its lock and the players
 * on its chairs.
 */
public class Desk {
	private short id;
	private int state;
	private boolean locked;
	// The network thread seats players while the screens read them.
	private final Hashtable<Integer, GamePlayer> players = new Hashtable<Integer, GamePlayer>();

	public Desk(short id) {
		this.id = id;
	}

	public short getID() {
		return id;
	}

	public void setID(short id) {
		this.id = id;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	public boolean isLocked() {
		return locked;
	}

	public void setLocked(boolean locked) {
		this.locked = locked;
	}

	public boolean isExistGamePlayer(int chair) {
		return players.containsKey(chair);
	}

	public GamePlayer getPlayer(int chair) {
		return players.get(chair);
	}

	public int getPlayerCount() {
		return players.size();
	}

	void setPlayer(int chair, GamePlayer player) {
		players.put(chair, player);
	}

	void removePlayer(int chair) {
		players.remove(chair);
	}
}
