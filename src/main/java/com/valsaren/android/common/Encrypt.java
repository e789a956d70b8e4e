package com.valsaren.android.common;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Frames packets on the stream: body length (2 bytes, little-endian), main command, sub command,
 * check code, then the body. The body is run through a symmetric byte cipher, so the same
 * function encodes and decodes it.
 */
public class Encrypt {
	private static final int HEAD_SIZE = 5;
	private static final byte[] KEY = { 0x5a, 0x17, (byte) 0xc3, 0x3e,
			(byte) 0x81, 0x6d, (byte) 0xf4, 0x29 };

	public static void sendData(PackageSendBean bean, DataOutputStream dos)
			throws IOException {
		int length = bean.getLength();
		byte[] packet = new byte[HEAD_SIZE + length];
		Util.writeShort(packet, 0, bean.getLength());
		packet[2] = bean.getCbMainCmdID();
		packet[3] = bean.getCbSubCmdID();
		packet[4] = bean.getCbCheckCode();
		System.arraycopy(bean.getData(), 0, packet, HEAD_SIZE, length);
		crypt(packet, HEAD_SIZE, length);
		// Several threads send on one stream; each packet goes out whole.
		synchronized (dos) {
			dos.write(packet);
			dos.flush();
		}
	}

	public static PackageRecvBean readData(DataInputStream dis)
			throws IOException {
		byte[] head = new byte[HEAD_SIZE];
		dis.readFully(head);
		byte[] data = new byte[Util.makeShort(head, 0)];
		dis.readFully(data);
		crypt(data, 0, data.length);
		return new PackageRecvBean(head[2], head[3], data);
	}

	private static void crypt(byte[] buf, int index, int length) {
		for (int i = 0; i < length; i++) {
			buf[index + i] ^= KEY[i % KEY.length] ^ i;
		}
	}
}
