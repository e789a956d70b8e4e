/*
 * Maps an integer score to a rank label by testing upper bounds in ascending order and taking the
 * first one that matches. It has one method and keeps no state.
 */
package com.valsaren.android.frame;

public class ComputeUserLevel {
	public String computeUserLevel(int value){
		String userLevel="";
		// Each bound is exclusive, and earlier branches have already caught smaller values. So 25
		// gets the label of the "< 26" branch, while 26 moves to the next one. Zero and negative
		// scores get the first label, and 90000 or more gets the last.
		if(value<=0){
			userLevel="白板";
		}else if(value<10){
			userLevel="一筒";
		}else if(value<26){
			userLevel="二筒";
		}else if(value<40){
			userLevel="三筒";
		}else if(value<60){
			userLevel="四筒";
		}else if(value<90){
			userLevel="五筒";
		}else if(value<140){
			userLevel="六筒";
		}else if(value<200){
			userLevel="七筒";
		}else if(value<380){
			userLevel="八筒";
		}else if(value<480){
			userLevel="九筒";
		}else if(value<600){
			userLevel="筒一色";
		}else if(value<750){
			userLevel="一条";
		}else if(value<950){
			userLevel="二条";
		}else if(value<1200){
			userLevel="三条";
		}else if(value<1500){
			userLevel="四条";
		}else if(value<1900){
			userLevel="五条";
		}else if(value<2400){
			userLevel="六条";
		}else if(value<3000){
			userLevel="七条";
		}else if(value<3700){
			userLevel="八条";
		}else if(value<4500){
			userLevel="九条";
		}else if(value<5500){
			userLevel="条一色";
		}else if(value<6700){
			userLevel="一万";
		}else if(value<8200){
			userLevel="二万";
		}else if(value<9900){
			userLevel="三万";
		}else if(value<11800){
			userLevel="四万";
		}else if(value<13800){
			userLevel="五万";	
		}else if(value<16000){
			userLevel="六万";
		}else if(value<18500){
			userLevel="七万";
		}else if(value<21500){
			userLevel="八万";
		}else if(value<25000){
			userLevel="九万";
		}else if(value<30000){
			userLevel="万一色";
		}else if(value<36000){
			userLevel="小三元";
		}else if(value<43000){
			userLevel="大三元";
		}else if(value<52000){
			userLevel="小四喜";
		}else if(value<62000){
			userLevel="大四喜";
		}else if(value<75000){
			userLevel="九连宝灯";
		}else if(value<90000){
			userLevel="十八罗汉";
		}else{
			userLevel="国士无双";
		}
		return userLevel;
	}
}
