/*
 * Decodes the desk, chair and face-sheet bitmaps from resources once, so DeskAdapter can size its
 * views and cut face icons.
 */
package com.valsaren.android.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.valsaren.gamehall.upgradeui.R;

public class DeskDesplitor {
	public Bitmap deskBitmap;
	public Bitmap chair0Bitmap;
	public Bitmap faceBitmap;
	public DeskDesplitor(Context context) {
		// A decode failure is printed and swallowed, and any bitmap not yet loaded stays null.
		try {
			loadImages(context);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void loadImages(Context context) {
		deskBitmap = BitmapFactory.decodeResource(context.getResources(),
				R.drawable.desk);
		chair0Bitmap=BitmapFactory.decodeResource(context.getResources(),
				R.drawable.chair0);
		faceBitmap=BitmapFactory.decodeResource(context.getResources(),
				R.drawable.face);		
	}
	/**
	 * Each loaded bitmap is recycled, but the fields keep pointing to them, so nothing should be
	 * drawn from this instance afterwards.
	 */
	public void clearDeskDesplitor(){
		if (deskBitmap != null)
			deskBitmap.recycle();
		if (chair0Bitmap != null)
			chair0Bitmap.recycle();
		if (faceBitmap != null)
			faceBitmap.recycle();
	}
}
