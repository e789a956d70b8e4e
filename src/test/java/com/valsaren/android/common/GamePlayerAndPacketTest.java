/*
 * Checks the rules that the network code depends on: the level name at the score boundaries,
 * equality by user id, and one packet going through Encrypt and back unchanged.
 */
package com.valsaren.android.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;

import org.junit.Test;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

public class GamePlayerAndPacketTest {

	/**
	 * Only the score is set, so the level depends on the score alone.
	 */
	private static String levelAt(int score) {
		GamePlayer player = new GamePlayer();
		player.score = score;
		return player.getUserLevel();
	}

	@Test
	public void levelFollowsTheScoreAtTheTierEdges() {
		assertEquals("白板", levelAt(0));
		assertEquals("一筒", levelAt(1));
		assertEquals("一筒", levelAt(9));
		assertEquals("二筒", levelAt(10));
		assertEquals("十八罗汉", levelAt(89999));
		assertEquals("国士无双", levelAt(90000));
	}

	@Test
	public void playersOfOneUserAreEqual() {
		GamePlayer a = new GamePlayer();
		GamePlayer b = new GamePlayer();
		// The two players share an id but have different names, so equality looks only at
		// dwUserID.
		a.dwUserID = b.dwUserID = 7;
		b.userName = "别名";
		assertEquals(a, b);
		b.dwUserID = 8;
		assertNotEquals(a, b);
	}

	@Test
	public void packetGoesThroughEncryptAndBack() throws Exception {
		// The multibyte UTF-8 text makes the body length a byte count rather than a character
		// count.
		byte[] data = "坐下第3桌".getBytes("UTF-8");
		ByteArrayOutputStream wire = new ByteArrayOutputStream();
		Encrypt.sendData(new PackageSendBean(data, (short) data.length, (byte) -56, (byte) 3, (byte) 0),
				new DataOutputStream(wire));
		byte[] sent = wire.toByteArray();
		// The 5 is the header size, so the wire holds 5 + length bytes with no padding.
		assertEquals(5 + data.length, sent.length);
		assertEquals(data.length, Util.makeShort(sent, 0));
		// The body must differ from the plain text, which shows crypt changed it.
		assertFalse(new String(sent, 5, data.length, "UTF-8").equals("坐下第3桌"));

		PackageRecvBean back = Encrypt.readData(new DataInputStream(new ByteArrayInputStream(sent)));
		assertEquals(-56, back.getPK_CMD_MAIN());
		assertEquals(3, back.getPK_CMD_SUB());
		// Decoding returns the original bytes because the same cipher function runs on both send
		// and receive.
		assertArrayEquals(data, back.getPK_DATA());
	}
}
