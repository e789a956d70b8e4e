package com.valsaren.android.frame;

public class ComputeUserLevel {
	/**
	 * Bounds are exclusive and checked in ascending order, so a value takes the first tier whose
	 * bound exceeds it: 9 gives 一筒 and 10 gives 二筒. Zero and below give 白板; 90000 and above give
	 * 国士无双. Any new tier must keep the order ascending.
	 */
	public String computeUserLevel(int vlaue){
		String userLevel="";
		if(vlaue<=0){
			userLevel="白板";
		}else if(vlaue<10){
			userLevel="一筒";
		}else if(vlaue<26){
			userLevel="二筒";
		}else if(vlaue<40){
			userLevel="三筒";
		}else if(vlaue<60){
			userLevel="四筒";
		}else if(vlaue<90){
			userLevel="五筒";
		}else if(vlaue<140){
			userLevel="六筒";
		}else if(vlaue<200){
			userLevel="七筒";
		}else if(vlaue<380){
			userLevel="八筒";
		}else if(vlaue<480){
			userLevel="九筒";
		}else if(vlaue<600){
			userLevel="筒一色";
		}else if(vlaue<750){
			userLevel="一条";
		}else if(vlaue<950){
			userLevel="二条";
		}else if(vlaue<1200){
			userLevel="三条";
		}else if(vlaue<1500){
			userLevel="四条";
		}else if(vlaue<1900){
			userLevel="五条";
		}else if(vlaue<2400){
			userLevel="六条";
		}else if(vlaue<3000){
			userLevel="七条";
		}else if(vlaue<3700){
			userLevel="八条";
		}else if(vlaue<4500){
			userLevel="九条";
		}else if(vlaue<5500){
			userLevel="条一色";
		}else if(vlaue<6700){
			userLevel="一万";
		}else if(vlaue<8200){
			userLevel="二万";
		}else if(vlaue<9900){
			userLevel="三万";
		}else if(vlaue<11800){
			userLevel="四万";
		}else if(vlaue<13800){
			userLevel="五万";	
		}else if(vlaue<16000){
			userLevel="六万";
		}else if(vlaue<18500){
			userLevel="七万";
		}else if(vlaue<21500){
			userLevel="八万";
		}else if(vlaue<25000){
			userLevel="九万";
		}else if(vlaue<30000){
			userLevel="万一色";
		}else if(vlaue<36000){
			userLevel="小三元";
		}else if(vlaue<43000){
			userLevel="大三元";
		}else if(vlaue<52000){
			userLevel="小四喜";
		}else if(vlaue<62000){
			userLevel="大四喜";
		}else if(vlaue<75000){
			userLevel="九连宝灯";
		}else if(vlaue<90000){
			userLevel="十八罗汉";
		}else{
			userLevel="国士无双";
		}
		return userLevel;
	}
}
