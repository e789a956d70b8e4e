/*
 * Static helpers for a game client: building a server-list URL, scaling, cropping and drawing
 * bitmaps on a Canvas, cutting face icons from a 16-column sprite sheet, showing toasts, and
 * packing and unpacking little-endian numbers, zero-terminated strings and IPv4 addresses in byte
 * buffers. The methods keep no state of their own. The only shared state they touch is
 * BaseControl.headImageSize, which the face-icon helpers write before using it. The byte writers
 * and readers are built to pair up: writeShort and writeInt store the low byte first, which is the
 * order makeShort and makeInt read back.
 */
package com.valsaren.android.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.widget.Toast;

public class Util
{
	/**
	 * Passed as the log key by every helper here that calls printLog.
	 */
	private static String tag = "工具类";

	public static String getServerListinfo(String serverIP, int serverPost,int type, int originId, String imsi, String platinfo, int userid) {
		return "http://" + serverIP + ":" + String.valueOf(serverPost) + "/video/gamehall.do?method="+ "getServerListinfo" + "&type=" + String.valueOf(type) + "&originId=" + String.valueOf(originId)
				+ "&imsi=" + imsi + "&platinfo=" + platinfo + "&userid=" + String.valueOf(userid);
	}

	/**
	 * printLog and testLog have empty bodies, so calls to them have no effect beyond the caller
	 * building the message string.
	 */
	public static void printLog(String key, String msg) {
	}
	public static void testLog(String key, String msg) {
	}
	
	/**
	 * Each axis gets its own factor, so the result is exactly newWidth by newHeight and the aspect
	 * ratio is not kept; e.g. 200x100 to 100x100 gives sw 0.5 and sh 1.0.
	 */
	public static Drawable changeDrawSize(Bitmap bmpOrg,int newWidth,int newHeight)
	{
		printLog(tag, "changeDrawSize");
		int width = bmpOrg.getWidth();
		int height = bmpOrg.getHeight();
		float sw = ((float) newWidth / width);
		float sh = ((float) newHeight / height);
		Matrix matrix = new Matrix();
		matrix.postScale(sw, sh); // 长和宽放大缩小的比例
		Bitmap resizedBitmap = Bitmap.createBitmap(bmpOrg, 0, 0, width, height,
				matrix, true);
		return new BitmapDrawable(resizedBitmap);
	}
	
	/**
	 * Same scaling as changeDrawSize, but it returns the new Bitmap itself instead of wrapping it
	 * in a drawable.
	 */
	public static Bitmap changeBitmapSize(Bitmap bmpOrg,int newWidth,int newHeight)
	{
		printLog(tag, "changeBitmapSize");
		int width = bmpOrg.getWidth();
		int height = bmpOrg.getHeight();
		float sw = ((float) newWidth / width);
		float sh = ((float) newHeight / height);
		Matrix matrix = new Matrix();
		matrix.postScale(sw, sh); // 长和宽放大缩小的比例
		return Bitmap.createBitmap(bmpOrg, 0, 0, width, height,
				matrix, true);
	}
	
	/**
	 * Scales by the given factors directly rather than to a target size; e.g. ratios 0.5 and 0.5
	 * on a 200x100 bitmap give about 100x50, with filtering on.
	 */
	public static Bitmap changeDrawRatio(Bitmap bmpOrg,double ratioWidth,double ratioHeight)
	{
		printLog(tag, "changeDrawRatio");
		int width = bmpOrg.getWidth();
		int height = bmpOrg.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) ratioWidth, (float) ratioHeight); // 长和宽放大缩小的比例
		return Bitmap.createBitmap(bmpOrg, 0, 0, width, height,
				matrix, true);
	}
	
	/**
	 * Drawable-returning form of changeDrawRatio, with the same matrix and filtering.
	 */
	public static Drawable changeDrawRatioD(Bitmap bmpOrg,double ratioWidth,double ratioHeight){
		printLog(tag, "changeDrawRatioD");
		int width = bmpOrg.getWidth();
		int height = bmpOrg.getHeight();
		Matrix matrix = new Matrix();
		matrix.postScale((float) ratioWidth, (float) ratioHeight);
		Bitmap resizedBitmap = Bitmap.createBitmap(bmpOrg, 0, 0, width, height,
				matrix, true);
		return new BitmapDrawable(resizedBitmap);
	}
	
	/**
	 * Draws the whole bitmap with its top-left corner at (x, y) and no Paint.
	 */
	public static void drawImage(Canvas canvas, Bitmap bitmap, int x, int y)
	{
		printLog(tag, "drawImage");
		canvas.drawBitmap(bitmap, x, y, null);
	}
	
	/**
	 * Copies a w-by-h region starting at (bx, by) in the bitmap to a same-size region at (x, y),
	 * so nothing is scaled. Rect right and bottom are exclusive: w 10 from bx 20 covers columns 20
	 * to 29.
	 */
	public static void drawImage(Canvas canvas, Bitmap bitmap, int x, int y,
			int w, int h, int bx, int by)
	{
		printLog(tag, "drawImage");
		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = bx;
		src.top = by;
		src.right = bx + w;
		src.bottom = by + h;

		dst.left = x;
		dst.top = y;
		dst.right = x + w;
		dst.bottom = y + h;
		canvas.drawBitmap(bitmap, src, dst, null);
	}
	
	/**
	 * Same copy as the region form of drawImage, but the source corner comes before the size and
	 * the destination corner comes last.
	 */
	public static void drawImage1(Canvas canvas, Bitmap bitmap, int bx, int by,
			int w, int h, int x, int y)
	{

		printLog(tag, "drawImage1");
		Rect src = new Rect();
		Rect dst = new Rect();
		src.left = bx;
		src.top = by;
		src.right = bx + w;
		src.bottom = by + h;

		dst.left = x;
		dst.top = y;
		dst.right = x + w;
		dst.bottom = y + h;
		canvas.drawBitmap(bitmap, src, dst, null);
	}

	/**
	 * The sheet is read as 16 square cells per row, each bmpOrg width / 16 wide, and headid picks
	 * a cell in row-major order. For example, a 512-wide sheet gives size 32, so headid 18 is
	 * column 2, row 1, and the source corner is (64, 32). The cell size is written to
	 * BaseControl.headImageSize before it is used.
	 */
	public static void getHeadImages(Canvas canvas, Bitmap bmpOrg, int headid,
			int x, int y, int size)
	{

		printLog(tag, "getHeadImages");
		BaseControl.headImageSize = (bmpOrg.getWidth()) / 16;
		drawImage(canvas, bmpOrg, x, y, BaseControl.headImageSize,
				BaseControl.headImageSize, headid % 16
						* BaseControl.headImageSize, headid / 16
						* BaseControl.headImageSize);
	}

	/**
	 * Uses the same cell lookup as the Canvas form, but crops the cell into a new bitmap through
	 * getBitmap. Bitmap.createBitmap throws if the cell falls outside the sheet, for example when
	 * headid points past the last row.
	 */
	public static BitmapDrawable getHeadImages(Bitmap bmpOrg, int headid)
	{

		printLog(tag, "getHeadImages");
		BaseControl.headImageSize = (bmpOrg.getWidth()) / 16;
		return (new BitmapDrawable(getBitmap(bmpOrg, headid % 16
				* BaseControl.headImageSize, headid / 16
				* BaseControl.headImageSize, BaseControl.headImageSize,
				BaseControl.headImageSize)));

	}

	/**
	 * Bitmap-returning form of the cell crop, which also updates BaseControl.headImageSize.
	 */
	public static Bitmap getHeadBitmap(Bitmap bmpOrg, int headid)
	{

		printLog(tag, "getHeadBitmap");
		BaseControl.headImageSize = (bmpOrg.getWidth()) / 16;
		return (getBitmap(bmpOrg, headid % 16 * BaseControl.headImageSize,
				headid / 16 * BaseControl.headImageSize,
				BaseControl.headImageSize, BaseControl.headImageSize));
	}

	/**
	 * flg 1 rotates by angle degrees, and flg 2 scales both axes by angle. Any other flg leaves
	 * the identity matrix, so the bitmap is drawn unchanged. Each call creates a new bitmap. A
	 * rotated result grows to its bounding box, and (x, y) places that box's corner.
	 */
	public static void drawImage(Canvas canvas, Bitmap bitmap, int flg,
			float angle, int x, int y)
	{
		printLog(tag, "drawImage");
		Matrix mMatrix = new Matrix();
		mMatrix.reset();
		if (flg == 1) {
			mMatrix.setRotate(angle);
		} else if (flg == 2) {
			mMatrix.postScale(angle, angle); // 长和宽放大缩小的比例
		}
		Bitmap bitmapM = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
				bitmap.getHeight(), mMatrix, true);

		canvas.drawBitmap(bitmapM, x, y, null);
	}

	/**
	 * Returns true only when the state is MEDIA_MOUNTED; a read-only mount reports a different
	 * state and gives false.
	 */
	public static Boolean isSDCardAvailable()
	{
		printLog(tag, "isSDCardAvailable");
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED))
			return true;
		else
			return false;
	}


	/**
	 * time 1 shows a short toast and time 2 a long one; any other value shows nothing.
	 */
	public static void DisplayToast(Context context, String message, int time)
	{
		printLog(tag, "DisplayToast");
		if (time == 1) {
			Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
		} else if (time == 2) {
			Toast.makeText(context, message, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * Reads four little-endian bytes, so index + 3 must lie inside buf; any non-zero int counts as
	 * true.
	 */
	public static boolean makeBoolean(byte[] buf, int index)
	{
		int b = makeInt(buf, index);
		return (b != 0);
	}

	/**
	 * Turns a signed byte into 0..255; e.g. -16 (0xF0) becomes 240.
	 */
	public static short makeByte(byte b)
	{
		return (short) ((b < 0) ? b + 256 : b);
	}

	/**
	 * Unsigned 16-bit little-endian read, always in 0..65535; bytes 0x34, 0x12 give 0x1234, which
	 * is 4660.
	 */
	public static int makeShort(byte[] buf, int index)
	{
		int ret = (buf[index] < 0) ? buf[index] + 256 : buf[index];
		ret += ((buf[index + 1] < 0) ? buf[index + 1] + 256 : buf[index + 1]) << 8;
		return ret;
	}

	/**
	 * Same two bytes, but the sum is held in a short, so values from 0x8000 up come out negative;
	 * bytes 0x00, 0x80 give -32768.
	 */
	public static short makeShort2(byte[] buf, int index)
	{
		short ret = (short) ((buf[index] < 0) ? buf[index] + 256 : buf[index]);
		ret += (short) (((buf[index + 1] < 0) ? buf[index + 1] + 256
				: buf[index + 1]) << 8);
		return ret;
	}

	/**
	 * The top byte shifted by 24 sets the int sign bit, so bytes FF FF FF FF give 255 + 65280 +
	 * 16711680 - 16777216 = -1.
	 */
	public static int makeInt(byte[] buf, int index)
	{
		int ret = (buf[index] < 0) ? buf[index] + 256 : buf[index];
		ret += ((buf[index + 1] < 0) ? buf[index + 1] + 256 : buf[index + 1]) << 8;
		ret += ((buf[index + 2] < 0) ? buf[index + 2] + 256 : buf[index + 2]) << 16;
		ret += ((buf[index + 3] < 0) ? buf[index + 3] + 256 : buf[index + 3]) << 24;
		return ret;
	}

	/** 将8个字节转换成long **/
	public static long makeLong(byte[] buf, int index)
	{
		// Each byte term is cast to long before it is shifted, so shifts of 32 and more act on 64
		// bits instead of wrapping as int shifts would.
		long ret = (buf[index] < 0) ? buf[index] + 256 : buf[index];
		ret += (long) ((buf[index + 1] < 0) ? buf[index + 1] + 256 : buf[index + 1]) << 8;
		ret += (long) ((buf[index + 2] < 0) ? buf[index + 2] + 256 : buf[index + 2]) << 16;
		ret += (long) ((buf[index + 3] < 0) ? buf[index + 3] + 256 : buf[index + 3]) << 24;
		ret += (long) ((buf[index + 4] < 0) ? buf[index + 4] + 256 : buf[index + 4]) << 32;
		ret += (long) ((buf[index + 5] < 0) ? buf[index + 5] + 256 : buf[index + 5]) << 40;
		ret += (long) ((buf[index + 6] < 0) ? buf[index + 6] + 256 : buf[index + 6]) << 48;
		ret += (long) ((buf[index + 7] < 0) ? buf[index + 7] + 256 : buf[index + 7]) << 56;

		return ret;
	}

	/**
	 * Stops at the first zero byte or after len bytes, whichever comes first, and decodes with the
	 * platform default charset; e.g. len 8 over "abc\0..." returns "abc".
	 */
	public static String makeString(byte[] buf, int index, int len)
	{
		int i;
		for (i = 0; i < len; i++) {
			if (buf[index + i] == 0)
				break;
		}
		return new String(buf, index, i);
	}

	/**
	 * 按指定编码将字节转换成字符串
	 **/
	public static String makeString(byte[] buf, int index, int len, String encode) throws Exception
	{
		int i;
		for (i = 0; i < len; i++) {
			if (buf[index + i] == 0)
				break;
		}
		return new String(buf, index, i, encode);
	}

	/**
	 * Low byte first, matching makeShort; -1 writes FF, FF.
	 */
	public static void writeShort(byte[] buf, int index, short value)
	{
		buf[index] = (byte) (value & 0x000000ff);
		buf[index + 1] = (byte) ((value & 0x0000ff00) >>> 8);
	}

	/**
	 * Stores the value low byte first, matching makeInt; e.g. 0x12345678 is written as 78 56 34
	 * 12.
	 */
	public static void writeInt(byte[] buf, int index, int value)
	{
		buf[index] = (byte) (value & 0x000000ff);
		buf[index + 1] = (byte) ((value & 0x0000ff00) >>> 8);
		buf[index + 2] = (byte) ((value & 0x00ff0000) >>> 16);
		buf[index + 3] = (byte) ((value & 0xff000000) >>> 24);
	}

	/**
	 * Writes the UTF-8 bytes of value into len bytes from index, cut to fit and zero-padded, the
	 * form makeString reads back.
	 */
	public static void writeString(byte[] buf, int index, String value, int len) {
		// A null value is treated as empty, so no bytes are copied.
		byte[] bytes = value == null ? new byte[0] : value
				.getBytes(java.nio.charset.StandardCharsets.UTF_8);
		System.arraycopy(bytes, 0, buf, index, Math.min(bytes.length, len));
	}
	
	public static String convertIP(int ip){
		String ipText="";
		ipText+= ((ip & 0xff000000) >>> 24)+".";
		ipText+= ((ip & 0x00ff0000) >>> 16)+".";
		ipText+= ((ip & 0x0000FF00) >>> 8)+".";
		ipText+= ((ip & 0x000000FF))+"";
		return ipText;
	}
	/**
	 * Writes the first dotted part at index+3 and the last at index, so makeInt on the result
	 * gives the layout convertIP prints. A non-numeric part throws, and a value of 255 is stored
	 * as byte 0xFF.
	 */
	public static void writeIntIP(byte[] buf, int index, String value)
	{
		String strIP=value;
		for(int i=0;i<4;i++){
			if(strIP.indexOf(".")>0){
				String temp=strIP.substring(0,strIP.indexOf("."));
				strIP=strIP.substring(strIP.indexOf(".")+1);
				int ip =Integer.valueOf(temp);
				buf[index+3-i] =(byte)ip;
			}else{
				int ip =Integer.valueOf(strIP);
				buf[index+3-i] =(byte)ip;
			}
		}
	}

	/**
	 * Any exception, including InterruptedException, is caught and only passed to printLog, so the
	 * call can return before t milliseconds have passed.
	 */
	public static void sleep(long t)
	{
		try {
			Thread.sleep(t);
		}	 catch (Exception e) {
			printLog(tag, e.toString());
		}
	}

	public static void dealError(String where, Error e)
	{
	}

	/**
	 * 生成位图
	 * 
	 * @param bitmap
	 *            原始位图
	 * @param x
	 *            要剪切的图片x座标
	 * @param y
	 *            要剪切的图片y座标
	 * @param _width
	 *            要剪切图宽度
	 * @param height
	 *            要剪切图的高度
	 * @return Bitmap 位图
	 */
	public static Bitmap getBitmap(Bitmap bitmap, int x, int y, int _width,int height)
	{

		// Crops without scaling; Bitmap.createBitmap throws IllegalArgumentException if the region
		// reaches outside the source bitmap.
		return Bitmap.createBitmap(bitmap, x, y, _width, height);
	}

	/**
	 * The cast truncates toward zero; e.g. 101 * 0.5 = 50.5 becomes 50.
	 */
	public static int getPkZoomHeight(int height, double d) {
		return (int) (height * d);
	}

	/**
	 * 获得现在屏幕的宽度
	 * 
	 * @param width
	 *            标准屏幕的宽度
	 * @return 现在屏幕的宽度
	 */
	public static int getPkZoomWidth(int width, double f) {
		// Same truncation as getPkZoomHeight, applied to a width.
		return (int) (width * f);
	}
	
	/**
	 * 判断是否点击到了相应的按钮
	 * 
	 * @param nowX
	 *            点击时x坐标
	 * @param nowY
	 *            点击时y坐标
	 * @param leftX
	 *            按钮x坐标
	 * @param leftY
	 *            按钮y坐标
	 * @param centerX
	 *            按钮宽度
	 * @param centerY
	 *            按钮长度
	 */
	public static boolean checkedButton(int nowX, int nowY, int leftX,
			int leftY, int centerX, int centerY)
	{
		// All comparisons are strict, so a touch exactly on an edge is a miss; a button at leftX
		// 10 with width 20 accepts x from 11 to 29.
		if (nowX > leftX && nowX < (leftX + centerX) && nowY > leftY
				&& nowY < (leftY + centerY)) {
			return true;
		} else {
			return false;
		}
	}
	
}
