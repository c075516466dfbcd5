/*
 * Runs a bingo round locally. On a begin request it draws 30 distinct target balls from 1..75 and
 * builds one or two 25-number cards. It also rolls 10 power-ups, stores all of them in public
 * fields and takes bet times card count from Setting.money. The results are left in the fields for
 * callers to read once the request returns.
 */
package com.callevex.slot.Bingo;

import com.callevex.slot.Setting;
import com.callevex.slot.util.Log;

import java.util.ArrayList;

public class BingoServer {
	
	 //Parameter config
    private static final int Max_Number = 75;
    private static final int Max_Target_Ball = 30;
    private static final int Max_Power_Ups = 10;
    /**
     * Entry i is (i%5)*5 + i/5, which transposes a 5x5 grid. For example, index 1 maps to 5 and
     * index 7 maps to 11.
     */
    private static final int[] Position = new int[]{0, 5, 10, 15, 20,
    											  1, 6, 11, 16, 21,
    											  2, 7, 12, 17, 22,
    											  3, 8, 13, 18, 23,
    											  4, 9, 14, 19, 24};
    /**
     * Each row lists the card indices that make up one line. Index 12, the centre, is left out of
     * every row, so the middle row, middle column and both diagonals have four entries. The last
     * three rows are the corners and the two diagonals.
     */
    private static final int[][] Rule_Normal = new int[][]{{0,5,10,15,20}, {1,6,11,16,21}, {2,7,17,22}, {3,8,13,18,23},
    	{4,9,14,19,24}, {0,1,2,3,4}, {5,6,7,8,9}, {10,11,13,14}, {15,16,17,18,19},
    	{20,21,22,23,24}, {0,4,20,24}, {0,6,18,24}, {4,8,16,20} } ;
    
    /**
     * These fields are filled by persist and read by other code after handle_begin_request
     * returns.
     */
    public ArrayList<Integer> targets;
	public ArrayList<Integer> table, table2;
	public ArrayList<Integer> power_ups;
	private long bingoBetMoney;
	private long bingoBetType;
	
	/**
	 * Returns a value in 0..a-1 from the shared Setting.random.
	 */
	private int getRandomNumber(int a){
		return Setting.random.nextInt(a);
	}
	
	/**
	 * Draws until each value is new, so smount must not exceed 75 or the loop never ends.
	 */
	private ArrayList<Integer> generate_some_different_numbers(int smount){
		ArrayList<Integer> res=new ArrayList<Integer>();
		int temp;
		for(int i=0; i<smount; i++){
			do{
				temp=1+getRandomNumber(Max_Number);
			}while(res.contains(temp));
			res.add(temp);
		}
		return res;
	}
	
	/**
	 * Draws smount different numbers from base+1..base+15, one column's range. For example,
	 * smount 5 and base 15 give five of 16..30.
	 */
	private ArrayList<Integer> generate_some_different_numbers2(int smount, int base){
		ArrayList<Integer> res=new ArrayList<Integer>();
		int temp;
		for(int i=0; i<smount; i++){
			do{
				// Max_Number / 5 is 15, so each draw lands in base+1..base+15. Because of this,
				// smount must not exceed 15.
				temp=1+ getRandomNumber(Max_Number / 5) + base;
			}while(res.contains(temp));
			
			res.add(temp);
		}
		Log.w(""+res);
		return res;
	}
	
	private ArrayList<Integer> generate_a_table_ordered_according_to_postion(){
		ArrayList<Integer> res=new ArrayList<Integer>();
		ArrayList<Integer> temp;
		// The card is filled in five groups of five, where group i draws from i*15+1..i*15+15. Indices 0-4
		// hold five of 1..15, indices 5-9 five of 16..30, and so on up to 61..75.
		for(int i=0; i<5; i++){
			temp=generate_some_different_numbers2(5, i*15);
			res.addAll(temp);
		}
		return res;
	}
	
	private ArrayList<Integer> generate_some_power_ups(){
		ArrayList<Integer> res=new ArrayList<Integer>();
		for(int i=0; i<Max_Power_Ups; i++){
			res.add(generate_a_power_up());
		}
		return res;
	}
	
	private int generate_a_power_up(){
		// Out of 15 equal outcomes, 0 has weight 1, 1 has weight 2, 2 has weight 4 and 3 has
		// weight 8. For example, a roll of 5 gives power-up 2.
		int temp=getRandomNumber(15);
		if(temp==0){
			return 0; 	//blank
		}
		else if(temp<=2){
			return 1;
		}
		else if(temp<=6){
			return 2;
		}
		else{
			return 3;
		}
	}
	
	private boolean is_a_bingo_table(ArrayList<Integer> table, ArrayList<Integer> targets, int[][] rules){
		for(int[] i: rules){
			if(is_a_bingo_line(table, targets, i)){
				return true;
			}
		}
		return false;
	}
	
	private boolean is_a_bingo_line(ArrayList<Integer> table, ArrayList<Integer> targets, int[] line){
		for(int i: line){
			if(targets.contains(table.get(i))){
				return false;
			}
		}
		return true;
	}
	
	public void handle_begin_request(long bingoBetMoney, int bingoCardNum){
		if(!check_validation()){
			return;
		}
		// A card count of 1 builds one card; any other value builds two.
		if(1 == bingoCardNum){
			handle_one_card_begin(bingoBetMoney, bingoCardNum);
		}else{
			handle_two_cards_begin(bingoBetMoney, bingoCardNum);
		}
	}

	private void handle_two_cards_begin(long bingoBetMoney, int bingoCardNum) {
		ArrayList<Integer> targets = generate_some_different_numbers(Max_Target_Ball);
		ArrayList<Integer> table = generate_a_table_ordered_according_to_postion();
		ArrayList<Integer> table2 = generate_a_table_ordered_according_to_postion();
		ArrayList<Integer> power_ups =generate_some_power_ups();
		persist(targets, table, table2, power_ups, bingoBetMoney, bingoCardNum);
	}

	private void handle_one_card_begin(long bingoBetMoney, int bingoCardNum) {
		ArrayList<Integer> targets = generate_some_different_numbers(Max_Target_Ball);
		ArrayList<Integer> table = generate_a_table_ordered_according_to_postion();
		ArrayList<Integer> power_ups =generate_some_power_ups();
		persist(targets, table, power_ups, bingoBetMoney, bingoCardNum);
	}
	
	/**
	 * Stores both cards and deducts the bet per card. For example, a bet of 100 on 2 cards
	 * subtracts 200.
	 */
	private void persist(ArrayList<Integer> targets, ArrayList<Integer> table, ArrayList<Integer> table2,
			ArrayList<Integer> power_ups, long bingoBetMoney, int bingoCardNum){
		this.targets = targets;
		this.table = table;
		this.table2 = table2;
		this.power_ups = power_ups;
		this.bingoBetMoney = bingoBetMoney;
		this.bingoBetType = bingoCardNum;
		
		//update money;
		Setting.money = Setting.money - this.bingoBetMoney * this.bingoBetType;
	}
	
	/**
	 * table2 is not assigned here, so it keeps whatever value it held before.
	 */
	private void persist(ArrayList<Integer> targets, ArrayList<Integer> table, ArrayList<Integer> power_ups, 
			long bingoBetMoney, int bingoCardNum){
		this.targets = targets;
		this.table = table;
		this.power_ups = power_ups;
		this.bingoBetMoney = bingoBetMoney;
		this.bingoBetType = bingoCardNum;
		
		//update money;
		Setting.money = Setting.money - this.bingoBetMoney * this.bingoBetType;
	}
	private boolean check_validation(){
		return true;
	}

	public void handle_end_request(){
		
	}
}
