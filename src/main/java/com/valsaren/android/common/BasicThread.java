/*
 * Background thread that calls BaseControl.netThread.do_ping_me about every 15 seconds, while a
 * net thread exists, until close() sets the volatile stop flag.
 */
package com.valsaren.android.common;

/**
 * Title: BasicThread Description: 定时Ping服务器的线程
 */

public class BasicThread extends Thread {

	private String Tag = "BasicThread";
	// 线程终止标志
	protected volatile boolean stop = false;

	// 当前时间（毫秒）
	protected long now_time = 0;

	// 上次时间（毫秒）
	protected long last_time = 0;

	/**
	 * 构造方法
	 */
	public BasicThread() {
		// last_time starts at construction, so the first ping comes 15 seconds after construction,
		// not at once.
		now_time = System.currentTimeMillis();
		last_time = now_time;
		stop = false;
	}

	@Override
	public void run() {
		while (!stop) {
			// 保存当前时间
			now_time = System.currentTimeMillis();
			// 如果间隔15秒钟
			if (now_time - last_time > 15000) {

				Util.printLog(Tag, "BasicThread");
				// Ping服务器
				if (BaseControl.netThread != null) {
					BaseControl.netThread.do_ping_me();
				}
				// 保存当前时间
				last_time = now_time;
			}
			
		}
	}

	/**
	 * 关闭线程
	 */
	public void close() {
		stop = true;
	}
}
