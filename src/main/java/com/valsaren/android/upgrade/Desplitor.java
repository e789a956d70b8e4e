/*
 * Decodes every bitmap the upgrade card game draws into public fields, once, in the constructor.
 * The images cover the background, player heads, card sheets and backs, suit bid buttons, score
 * frame pieces, clock and status images, and all come from the resources of the shared context in
 * BaseControl.mContext. Drawing code reads the fields directly, and clearDesplitor recycles them
 * all. BaseControl.mContext and BaseControl's window size must be set before an instance is built.
 * No field may be drawn after clearDesplitor, because a recycled bitmap can no longer be rendered.
 */
package com.valsaren.android.upgrade;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;

import com.valsaren.android.common.BaseControl;
import com.valsaren.android.common.Util;
import com.valsaren.gamehall.upgradeui.R;

import java.io.IOException;

/**
 * 升级游戏贴图加载类
 */
public class Desplitor {
	/** 升级游戏主页面背景图片 */
	public Bitmap backgroundBitmap;
	/** 女头像灰色 */
	public Bitmap girlsHeadHui;
	/** 女头像 */
	public Bitmap girlsHead;
	/** 男头像灰色 */
	public Bitmap boysHeadHui;
	/** 男头像 */
	public Bitmap boysHead;
	/** 准备 */
	public Bitmap readyImg;
	/** 庄 */
	public Bitmap bank;
	/**牌背面**/
	public Bitmap pkBack;
	/**大牌*/
	public Bitmap pkImages;
	/**小牌*/
	public Bitmap smallPkImages;
	// 大小王
	public Bitmap bJokerImage;
	/**
	 * The two joker images: bJokerImage is decoded from the queen drawable and jokerImage from the
	 * king drawable.
	 */
	public Bitmap jokerImage;
	/** 花色小图片 */
	public Bitmap pkColor;

	/**
	 * Decoded from the clock_img drawable.
	 */
	public Bitmap clockBitmap;
	/** 升级时间数字*/
	public Bitmap timenumberBitmap;
	/** 3D计分框左边图片*/
	public Bitmap score_bg_left;
	/** 3D计分框中间图片*/
	public Bitmap score_bg_center;
	/** 3D计分框右边图片*/
	public Bitmap score_bg_right;
	
	/**灰色草花选主*/
	public Bitmap bidclubhui;
	/**灰色红心选主*/
	public Bitmap bidhearthui;
	/**灰色方块选主*/
	public Bitmap biddiamondhui;
	/**灰色黑桃选主*/
	public Bitmap bidspadehui;
	/**草花选主*/
	public Bitmap bidclub;
	/**红心选主*/
	public Bitmap bidheart;
	/**方块选主*/
	public Bitmap biddiamond;
	/**黑桃选主*/
	public Bitmap bidspade;
	/**草花选主2*/
	public Bitmap bidclub_select;
	/**红心选主2*/
	public Bitmap bidheart_select;
	/**方块选主2*/
	public Bitmap biddiamond_select;
	/**黑桃选主2*/
	public Bitmap bidspade_select;
	/**
	 * The out-card button is decoded from button_chupai, and the ready button from button_ready1.
	 */
	public Bitmap button_outcard;
	public Bitmap button_exit;
	public Bitmap button_ready;
	/**
	 * Decoded from the face drawable.
	 */
	public Bitmap headBitmap;
	/** 跟换牌按钮 */
	public Bitmap button_maipai;
	/** 现在进行阶段 */
	public Bitmap nowPlaying;
	/** 现在进行阶段数字 */
	public Bitmap nowPlayingNum;
	/** 上一进行阶段 */
	public Bitmap prePlaying;
	/** 积分 */
	public Bitmap score;
	/**
	 * Created in the constructor before any image is decoded.
	 */
	private Paint desplitorPaint;
	
	

	


	/**
	 * An IOException from loadImages is printed and swallowed. If one is thrown, the object still
	 * exists and every field from the failing decode onward stays null.
	 */
	public Desplitor() {
		try {
			desplitorPaint = new Paint();
			loadImages();

		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Each decode calls BaseControl.mContext.getResources(), so the context must be set.
	 * BitmapFactory.decodeResource returns null for a resource it cannot decode, and that null is
	 * stored as is.
	 */
	protected void loadImages() throws IOException {
		// 背景图片
		backgroundBitmap=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.background);
		// The decoded background is replaced by the result of Util.changeBitmapSize, called with
		// the window width and the window height less 25. For example, an 800x480 window passes
		// 800 and 455.
		backgroundBitmap=Util.changeBitmapSize(backgroundBitmap, BaseControl.windowsWidth, BaseControl.windowsHeight-25);
		
		girlsHeadHui=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.girlsheadhui);
		girlsHead=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.girlshead);
		boysHeadHui=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.boysheadhui);
		boysHead=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.boyshead);
		readyImg=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.ready);
		bank=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.bank);
		pkBack=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.pkback);
		// A window narrower than 480 pixels takes the pks sheet for the large cards, and anything
		// else takes pk. For example, width 320 picks pks and width 480 picks pk.
		if(BaseControl.windowsWidth<480)
		pkImages=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.pks);
		else
		pkImages=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.pk);
		
		// The small card sheet is always the pk drawable, whatever the width. At width 480 or more
		// it decodes the same image as pkImages into a second, separate Bitmap.
		smallPkImages=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.pk);
		
		bJokerImage=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.queen);
		jokerImage=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.king);
		pkColor=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.pkcolor);
		
		clockBitmap=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.clock_img);
		timenumberBitmap=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.timenumber);
		score_bg_left=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.score_bg_left);
		score_bg_center=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.score_bg_center);
		score_bg_right=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.score_bg_right);
		
		// Suit bid buttons come in three sets in club, heart, diamond, spade order. Drawables
		// ending in 1 fill the grey fields, the plain names fill the normal fields, and those
		// ending in 2 fill the _select fields.
		bidclubhui=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_caohua1);
		bidhearthui=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_hongtao1);
		biddiamondhui=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_fangkuai1);
		bidspadehui=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_heitao1);
		bidclub=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_caohua);
		bidheart=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_hongtao);
		biddiamond=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_fangkuai);
		bidspade=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_heitao);
		bidclub_select=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_caohua2);
		bidheart_select=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_hongtao2);
		biddiamond_select=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_fangkuai2);
		bidspade_select=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_heitao2);
		button_outcard=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_chupai);
		button_exit=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_exit);
		button_maipai=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_maipai);
		button_ready=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.button_ready1);
		headBitmap=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.face);
		nowPlaying=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.now_playing);
		nowPlayingNum=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.now_playing_num);
		prePlaying=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.pre_playing);
		score=BitmapFactory.decodeResource(BaseControl.mContext.getResources(), R.drawable.score);
	}
	
	
/*************************************************释放图片*******************************************************/
	/** 清空加载的图片实例 */
	public void clearDesplitor() {
		// Calls recycle on each field in turn without a null check, so loadImages must have
		// finished first. Otherwise the first null field throws a NullPointerException and the
		// fields after it are not released.
		backgroundBitmap.recycle();
		girlsHeadHui.recycle();
		girlsHead.recycle();
		boysHeadHui.recycle();
		boysHead.recycle();
		readyImg.recycle();
		bank.recycle();
		pkBack.recycle();
		pkImages.recycle();
		smallPkImages.recycle();
		bJokerImage.recycle();
		jokerImage.recycle();
		pkColor.recycle();
		clockBitmap.recycle();
		timenumberBitmap.recycle();
		score_bg_left.recycle();
		score_bg_center.recycle();
		score_bg_right.recycle();
		bidclubhui.recycle();
		bidhearthui.recycle();
		biddiamondhui.recycle();
		bidspadehui.recycle();
		bidclub.recycle();
		bidheart.recycle();
		biddiamond.recycle();
		bidspade.recycle();
		bidclub_select.recycle();
		bidheart_select.recycle();
		biddiamond_select.recycle();
		bidspade_select.recycle();
		button_outcard.recycle();
		button_exit.recycle();
		button_ready.recycle();
		headBitmap.recycle();
		button_maipai.recycle();
		nowPlaying.recycle();
		nowPlayingNum.recycle();
		prePlaying.recycle();
		score.recycle();
	}
	
	
	
}
