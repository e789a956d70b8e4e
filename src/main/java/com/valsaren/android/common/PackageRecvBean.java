/*
 * Encrypt.readData builds this from header bytes 2 and 3 and the deciphered body. The check code
 * in byte 4 is not kept.
 */
package com.valsaren.android.common;

/**
 * 接收的数据包：主命令、子命令和解密后的包体
 */
public class PackageRecvBean {
	private byte PK_CMD_MAIN;
	private byte PK_CMD_SUB;
	private byte[] PK_DATA;

	public PackageRecvBean(byte main, byte sub, byte[] data) {
		PK_CMD_MAIN = main;
		PK_CMD_SUB = sub;
		PK_DATA = data;
	}

	public byte getPK_CMD_MAIN() {
		return PK_CMD_MAIN;
	}

	public byte getPK_CMD_SUB() {
		return PK_CMD_SUB;
	}

	public byte[] getPK_DATA() {
		return PK_DATA;
	}
}
