/*
 * Static card rules for the upgrade game. Card indices 0–51 hold the suit in index/13 and the rank
 * in index%13, and 52 and 53 are the jokers. getValue and getCardType read the trump rank (cvBank)
 * and trump suit (ctBank) from the UpgradeSurfaceView in BaseControl.mGameSurfaceView, so that
 * view must exist before they are called. getSuitType classifies a played set by calling
 * tryDlbTrac and tryDlb repeatedly. Those two report each match through the static fields fp and
 * leng, and removeArray cuts that match out before the next try.
 */
package com.valsaren.android.upgrade;

import com.valsaren.android.common.BaseControl;

/**
 * 升级游戏算法类
 */
public class UpgradeLogic {
    /*-----------------------------------------------------------------------------------*/
	public static int fp = 0;
	/**
	 * fp is the start index of the last match and leng its number of pairs. tryDlbTrac and tryDlb
	 * write them, and getSuitType reads them and then resets them to 0.
	 */
	public static int leng = 0;
    private UpgradeLogic(){};
	/*-----------------------------------------------------------------------------------------*/
	/**
	 * 获取牌值 
	 * 
	 */
	public static byte getValue(byte cv){
		// Ranking from high to low: big joker 18, small joker 17, trump rank in the trump suit 16,
		// trump rank in any other suit 15, ace 14, otherwise cv%13+1. Index 14 (club, rank slot 1)
		// gives 2, and index 25 gives 13. With cvBank 2, every card whose index%13 is 1 counts as
		// the trump rank.
		byte value = 0;
		if(cv==53)
			value=18;//大王
		else if(cv==52)
			value=17;//小王
		else if(cv%13==(((UpgradeSurfaceView)BaseControl.mGameSurfaceView).cvBank-1)%13&&  getType(cv)-1==((UpgradeSurfaceView)BaseControl.mGameSurfaceView).ctBank-1 )
			value=16;//主数
		else if(cv%13==(((UpgradeSurfaceView)BaseControl.mGameSurfaceView).cvBank-1)%13)//主数
			value=15;
	    else if(cv%13==0)//A
			value=14;
		else //其他
		{
			value=(byte)(cv%13+1);
		}
		return value;
	}
	
	/**
	 * 获取牌色
	 * 
	 */
	public static byte getType(byte cv){
		byte ct;
		// Index 40 gives 40/13 = 3, spade. Any index of 52 or more is a joker.
		if(cv<52){
			switch(cv/13){
			case 0:
				ct = UpgradeConst.CTDIAMOND;
			    break;
			case 1:
				ct = UpgradeConst.CTCLUB;
			    break;
			case 2:
				ct = UpgradeConst.CTHEART;
			    break;
			default:
				ct = UpgradeConst.CTSPADE;
			}
			
		}else
			ct = UpgradeConst.CTJOKE;	
		return ct;
	}
	
	
	/**
	 * Compares every pair of the first len entries and swaps when entry j has a lower suit code
	 * than entry i, or the same suit and a lower getValue. This leaves them ordered by descending
	 * suit code, then by descending value.
	 */
	public static void sortCardByValue(byte[] ovc,int len) //bubble
	{
		 //group sort	
	
		for (int i=0;i < len;i++)
		{
			for (int j=0;j < len;j++)
			{
				if (getType(ovc[j]) < getType(ovc[i]))
				{
					byte temp = ovc[i];
					ovc[i] = ovc[j];
					ovc[j] = temp;
				}else if( getType(ovc[j]) == getType(ovc[i]))
				{
					if (getValue(ovc[j]) < getValue(ovc[i]))
					{
						byte temp = ovc[i];
						ovc[i] = ovc[j];
						ovc[j] = temp;
					}
				}
			}
		}
	}
	
	
	/**
	 * 将牌分为王及主数、主花色、副牌三组并排序
	 * 
	 */
	public static void sortCard(byte[] cardIndex,byte bankValue,byte bankType,int len)
	{
		int j=0;
		int k=0;
		int l=0;
		// Three buffers split the hand: trump suit cards, side cards, and jokers with trump-rank
		// cards.
		byte[] d = new byte[26];//主花色
		byte[] c = new byte[33];//副牌
		byte[] joke = new byte[12];//王及主数
		for(int i=0;i<26;i++)
		{
			d[i] = UpgradeConst.INVALID;
			c[i] = UpgradeConst.INVALID;
		}
		for(int i=0;i<len;i++)
		{
			// Here the rank is compared with bankValue directly as index%13, whereas getValue
			// compares it with cvBank-1.
			if(getType(cardIndex[i])==UpgradeConst.CTJOKE||cardIndex[i]%13==bankValue)
			{
				
			
				joke[l++] = cardIndex[i];
			}
			else if(getType(cardIndex[i])==bankType)
				d[j++] =cardIndex[i];
			else
			{
				for(int m=0;m<4;m++)
				{
					// A card lands here only when it is neither a joker, nor of rank bankValue,
					// nor of suit bankType. The loop puts it in c once, under its own suit m.
					if(cardIndex[i]/13==m&&m!=bankType)
						c[k++]=cardIndex[i];
				}
			}
		}
		sortCardByValue(joke,l);
		sortCardByValue(d,j);
		sortCardByValue(c,k);
		// Writes the groups back in order: jokers and trump ranks, then the trump suit, then side
		// cards. With l = 3 and j = 5, side cards start at index 8.
		System.arraycopy(joke,0,cardIndex, 0, l);
		System.arraycopy(d,0,cardIndex, l, j);
		System.arraycopy(c,0,cardIndex, j+l, k);

	}
	
	/**
	 * 尝试组成拖拉机
	 * 
	 */
	public static boolean tryDlbTrac(byte[] cardIndex,int len)
	{
		boolean bResult = false;
		int temp=0;
		int firstPos = 0;
		// Looks for runs of adjacent identical indices, two at a time, in descending value order.
		// len is the number of pairs wanted, and 255 means any run of at least two pairs. The scan
		// covers the whole array, not just the first len entries.
		if(cardIndex.length<4)
			return  bResult;
		int i=0;
		while(i<cardIndex.length-1)
		{
			if(cardIndex[i]==cardIndex[i+1])
			{
				if(temp==0)
				{
					temp++;
					firstPos = i;
					i+=2;
					continue;
				}
				int n=1;
				// When the previous pair's value is cvBank+1, the next pair may be two below it,
				// so the trump rank is skipped. With cvBank 5, a pair of sixes followed by a pair
				// of fours counts as a run.
				if(getValue(cardIndex[(temp-1)*2+firstPos])==((UpgradeSurfaceView)BaseControl.mGameSurfaceView).cvBank+1)
					n=2;
				if(getValue(cardIndex[(temp-1)*2+firstPos])==getValue(cardIndex[i])+n)
				{
					temp++;
					
					if(temp==len)
					{
						bResult = true;
						break;
					}
					else if(len==255)
					{
						bResult= true;
					}
					i+=2;
					continue;
				}
				else if(temp>=2&&len==255)
				{
					bResult= true;
					break;
				}
				else
				{
					if(temp==len)
					{
						bResult = true;
						break;
					}
					else 
					{
						// 不连续时从当前对子重新开始
						temp = 0;
					}
					continue;
				}
			}
			else
			{
				if(temp>=2&&len==255)
				{
					bResult= true;
					break;
				}
				else
				{
					if(temp==len)
					{
						bResult = true;
						break;
					}
					else 
					{
						temp = 0;
					}
					i++;
					continue;
				}
			}
		}
		if(bResult)
		{
			// Only a successful search publishes its pair count and start index to the shared
			// fields.
			leng=temp;
			fp=firstPos;
		}
		return bResult;
	}
	
	/**
	 * 尝试对子
	 */
	public static boolean tryDlb(byte[] cardIndex)
	{
		boolean bResult = false;
		int firstPos = 0;
		if(cardIndex.length<2)
			return  bResult;
		// Finds the first two adjacent identical indices and records where they start in fp.
		for(int i=0;i<cardIndex.length-1;i++)
		{
			if(cardIndex[i]==cardIndex[i+1])
			{
				firstPos = i;
				bResult = true;
				break;
			}
		}
		if(bResult)
			fp = firstPos;
		return bResult;
	}
	
	
	
	
	/**
	 * 用在尝试出牌的方法里，去掉尝试出牌的牌
	 * 
	 */
	public static byte[] removeArray(byte[] array,int fp,int len)
	{
		// Copies everything except the len entries starting at fp. A length-6 array with fp 2 and
		// len 2 keeps entries 0, 1, 4 and 5.
		byte[] out = new byte[array.length-len];
		 System.arraycopy(array,0,out,0,fp);
		 System.arraycopy(array,fp+len,out,fp,array.length-len-fp);
		 return out;
	}


	
	/**
	 * 获取牌色
	 * 
	 */
	public static byte getCardType(byte index){
		// Jokers, trump-rank cards and trump-suit cards all return 4, so every trump falls in one
		// class. Other cards return their suit, index/13.
		if(index==53||index==52)
			return 4;
		if(index%13==(((UpgradeSurfaceView)BaseControl.mGameSurfaceView).cvBank-1)%13)//查看是否是主牌
			return 4;
		if(index/13==((UpgradeSurfaceView)BaseControl.mGameSurfaceView).ctBank)//查看是否是该副色的主牌
			return 4;
		
		return (byte)(index/13);
	}
	
	
	/*
	 * 判断出的牌牌主量的牌是不是一类的
	 * */
	public static boolean isSameClass(byte[] array)
	{
		boolean isSame =true;
		
		 // Reads array[0], so the array must not be empty.
		 byte ct = getCardType(array[0]);
		 for(int i=0;i<array.length;i++)
		 {
			 if(getCardType(array[i])!=ct)
			 {
				 isSame= false;
			 }
		 }
		 
		return isSame;
	}
	
	
	
	/**
	 * 获取牌型
	 * 
	 */
	public static byte getSuitType(byte[] cardIndex){
		byte suitType = 0;
		byte[] temp=cardIndex;
		// Tractors are removed first so their pairs are not counted again as plain doubles. Sorted
		// indices [8,8,7,7,2] with a trump rank away from these cards lose [8,8,7,7] here. No pair
		// is left, and the single 2 adds SUITSINGLE, so the result is 20.
		while(tryDlbTrac(temp,255)){
			suitType=(byte)(suitType|UpgradeConst.SUITDBLTRACTOR);
			temp = removeArray(temp,fp,2*leng);
			leng = 0;
			fp = 0;
			
		}
		while(tryDlb(temp)){
			suitType=(byte)(suitType|UpgradeConst.SUITDOUBLE);
			temp = removeArray(temp,fp,2);
			fp = 0;
			
		}
		if(temp.length>0)
			suitType=(byte)(suitType|UpgradeConst.SUITSINGLE);
		return suitType;
	}
	
	/*-----------------------------------------------------------------------------------*/
	
}
