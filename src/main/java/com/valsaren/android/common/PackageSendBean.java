/*
 * Encrypt.sendData reads this to build one packet: it writes the header from these fields and then
 * ciphers the body.
 */
package com.valsaren.android.common;

/**
 * 发送的数据包：包体、包体长度、主命令、子命令和校验码
 */
public class PackageSendBean {
	private byte[] data;
	private short length;
	private byte cbMainCmdID;
	private byte cbSubCmdID;
	private byte cbCheckCode;

	public PackageSendBean(byte[] data, short length, byte cbMainCmdID,
			byte cbSubCmdID, byte cbCheckCode) {
		this.data = data;
		// sendData copies exactly this many bytes from data, so it must not exceed data.length.
		// BasicNetThread.send passes data.length and a check code of 0.
		this.length = length;
		this.cbMainCmdID = cbMainCmdID;
		this.cbSubCmdID = cbSubCmdID;
		this.cbCheckCode = cbCheckCode;
	}

	public byte[] getData() {
		return data;
	}

	public short getLength() {
		return length;
	}

	public byte getCbMainCmdID() {
		return cbMainCmdID;
	}

	public byte getCbSubCmdID() {
		return cbSubCmdID;
	}

	public byte getCbCheckCode() {
		return cbCheckCode;
	}
}
