/*
 * Supplies a list widget with one view per Desk. Each view shows one chair per seat. A seated
 * player's chair is replaced by their face icon cut from a shared sprite sheet. Ready players get
 * a hand icon and locked desks get a lock. Desks live in a Vector, so a position is an index into
 * it, and the per-position getters and setters act on that Desk. DeskDesplitor loads the bitmaps
 * whose sizes set each view's layout size.
 */
package com.valsaren.android.frame;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valsaren.android.common.Const;
import com.valsaren.android.common.Desk;
import com.valsaren.android.common.GamePlayer;
import com.valsaren.android.common.Util;
import com.valsaren.gamehall.upgradeui.R;

import java.util.Vector;

public class DeskAdapter extends BaseAdapter {
	private String Tag = "RoomActivity";
	private Context mContext;
	/**
	 * Insertion order defines list positions.
	 */
	private Vector<Desk> mItems = new Vector<Desk>();
	private DeskDesplitor mDeskDesplitor;//图片信息类
	/**
	 * Sizes the per-seat view arrays and sets the full-table test; getView assigns views only for
	 * seats 0 to 3, so it expects a value from 1 to 4.
	 */
	private int cbTableUser;//该房间的桌位人数
	private int padding =10;
	/**
	 * Recomputed from padding at the start of every getView call.
	 */
	private int height, width;

	public DeskAdapter(Context context,int cbTableUser) {
		mContext = context;
		this.cbTableUser=cbTableUser;
		mDeskDesplitor=new DeskDesplitor(mContext);
	}
	public int getCbTableUser(){
		return cbTableUser;
	}

	public void addItem(Desk it) {
		mItems.add(it);
	}
	
	/**
	 * Replaces the whole list rather than appending to it.
	 */
	public void addItem(Vector<Desk> it) {
		mItems.clear();
		mItems.addAll(it);
	}
	
	/**
	 * Removes by index, so every later desk shifts down one position.
	 */
	public void deleteItem(int it){
		mItems.remove(it);
	}
	
	/**
	 * elementAt throws ArrayIndexOutOfBoundsException for a position outside 0..size-1.
	 */
	public Desk getItem(int position) {
		return mItems.elementAt(position);
	}

	public int getCount() {
		return mItems.size();
	}

	/**
	 * The id is just the position, so ids change after deleteItem.
	 */
	public long getItemId(int position) {
		return position;
	}
	/**
	 * 获取某一行桌位的ID号
	 * @param position
	 * @return
	 */
	public short getDeskID(int position){
		return getItem(position).getID();
	}
	
	public void setDeskID(int position,short deskID){
		getItem(position).setID(deskID);
	}
	
	public int getDeskState(int position){
		return getItem(position).getState();
	}
	
	public void setDeskState(int position,int deskState){
		getItem(position).setState(deskState);
	}
	
	public boolean getDeskLocked(int position){
		return getItem(position).isLocked();
	}
	
	public void setDeskLocked(int position,boolean deskLocked){
		getItem(position).setLocked(deskLocked);
	}
	/** 清空所有桌位* */
	public void clearItems() {
		mItems.clear();
	}
	
	@Override
	/**
	 * 重写getView()方法
	 * 作用 :用于创建子控件添加到ListView中
	 */
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The view size is padding plus the desk bitmap plus two chair bitmaps on each axis. For
		// example, a 100x80 desk with 30x30 chairs gives a width of 10 + 100 + 60 = 170 and a
		// height of 10 + 80 + 60 = 150.
		height = padding;
		width = padding;
		height +=mDeskDesplitor.deskBitmap.getHeight();
		width +=mDeskDesplitor.deskBitmap.getWidth();
		// 对listviewItem布局进行宽窄设定
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(0, 0);
		// 装载listview
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// A fresh view is inflated on every call and convertView is ignored; with a null parent,
		// the method sets the root's layout parameters itself at the end.
		View view = inflater.inflate(R.layout.game_room_disk, null);
		
		RelativeLayout fm_relative_00 = (RelativeLayout) view
				.findViewById(R.id.GameRoomDiskRelativeLayout);
		ImageView fm_image_desk = (ImageView) view
				.findViewById(R.id.GameRoomDiskImageView00);//桌子
		ImageView fm_image_lock = (ImageView) view
				.findViewById(R.id.GameRoomDiskLockImageView);//锁
		ImageView[] fm_image_chair = new ImageView[cbTableUser];//椅子
		ImageView [] fm_image_hand=new ImageView[cbTableUser];//（准备好）的手
		//根据人数初始化显示椅子
		width += mDeskDesplitor.chair0Bitmap.getWidth()*2;//计算宽度
		height +=mDeskDesplitor.chair0Bitmap.getHeight()*2;//计算高度
		// Seat 0 uses the views numbered 03, seat 1 uses 01, seat 2 uses 02 and seat 3 uses 04,
		// and each seat has its own chair drawable.
		for (int i = 0; i < cbTableUser; i++) {
			switch(i){
				case 0:
					fm_image_chair[i] = (ImageView) view
					.findViewById(R.id.GameRoomDiskImageView03);//椅子0位置
					fm_image_hand[i] = (ImageView) view
							.findViewById(R.id.GameRoomDiskImageViewhand03);//手
					fm_image_chair[i].setBackgroundResource(R.drawable.chair1);
					break;
				case 1:					
					fm_image_chair[i] = (ImageView) view
					.findViewById(R.id.GameRoomDiskImageView01);//椅子1位置
					fm_image_hand[i] = (ImageView) view
							.findViewById(R.id.GameRoomDiskImageViewhand01);//手
					fm_image_chair[i].setBackgroundResource(R.drawable.chair0);
					break;
				case 2:
					fm_image_chair[i] = (ImageView) view
					.findViewById(R.id.GameRoomDiskImageView02);//椅子2位置
					fm_image_hand[i] = (ImageView) view
							.findViewById(R.id.GameRoomDiskImageViewhand02);//手
					fm_image_chair[i].setBackgroundResource(R.drawable.chair2);
					break;
				case 3:
					fm_image_chair[i] = (ImageView) view
					.findViewById(R.id.GameRoomDiskImageView04);//椅子3位置
					fm_image_hand[i] = (ImageView) view
							.findViewById(R.id.GameRoomDiskImageViewhand04);//手
					fm_image_chair[i].setBackgroundResource(R.drawable.chair3);
					break;						
			}
			// 有玩家时显示头像及准备状态
			if(getItem(position).isExistGamePlayer(i)){
				GamePlayer mGamePlayer=getItem(position).getPlayer(i);
				if(mGamePlayer!=null){
					fm_image_chair[i].setBackgroundDrawable(Util.getHeadImages(
							mDeskDesplitor.faceBitmap,
							mGamePlayer.getWFaceID()));
					if(mGamePlayer.getCbUserStatus()==Const.US_READY&&getItem(position).getState()!=3){
						fm_image_hand[i].setBackgroundResource(R.drawable.hand);
					}else{
						fm_image_hand[i].setBackgroundDrawable(null);
					}
				}
			}else{
				fm_image_hand[i].setBackgroundDrawable(null);
			}

		}	
		Util.printLog(Tag, "Table NO:"+getItem(position).getID());
		Util.printLog(Tag, "Table State:"+getItem(position).getState());
		// The in-game desk image is used only when every seat is taken and the state is 3;
		// otherwise the plain desk image is used.
		if(getItem(position).getPlayerCount()>=cbTableUser){//根据人数为桌子着色
			if(getItem(position).getState()==3){//房间状态:游戏
				fm_image_desk.setBackgroundResource(R.drawable.deskgame);
			}else{//房间状态:非游戏
				fm_image_desk.setBackgroundResource(R.drawable.desk);
			}
		}else{
			fm_image_desk.setBackgroundResource(R.drawable.desk);
		}
		// The lock is set only when the desk is locked; since each view is freshly inflated, no
		// earlier lock carries over.
		if(getItem(position).isLocked()){//密码锁是否显示
			fm_image_lock.setBackgroundResource(R.drawable.lock);
		}
		TextView fm_text_DeskNo = (TextView) view
				.findViewById(R.id.GameRoomDiskTextView);
		// The label shows ID + 1, so desk 0 appears as number 1.
		fm_text_DeskNo.setText("第"+String.valueOf(getItem(position).getID()+1)+"桌");
		params.height = height;
		params.width = width;
		fm_relative_00.setLayoutParams(params);
		return view;
	}
	
}
