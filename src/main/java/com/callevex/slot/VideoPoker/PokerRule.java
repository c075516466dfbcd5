/*
 * Scores a five-card video poker hand and names each result. CheckResult sorts the cards by figure
 * and then tests categories from Royal Flush downward, taking the first match, using isSameColor,
 * isSameFigure and isStraight, which all assume that sorted order. It returns a PokerResult
 * holding the category constant, which indexes PAYOUT and getResultString, together with the cards
 * that make the hand. main runs a small table-driven test over sample hands.
 */
package com.callevex.slot.VideoPoker;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedList;

public class PokerRule {
	
	public static final int LOSE = 0;
	public static final int JACKS_OR_BETTER = 1;
	public static final int TWO_PAIR = 2;
	public static final int THREE_OF_A_KIND = 3;
	public static final int STRAIGHT = 4;
	public static final int FLUSH = 5;
	public static final int FULL_HOUSE = 6;
	public static final int FOUR_OF_A_KIND = 7;
	public static final int STRAIGHT_FLUSH = 8;
	public static final int ROYAL_FLUSH = 9;
	
	/**
	 * Multipliers indexed by the result constants, e.g. PAYOUT[FULL_HOUSE] is 9 and PAYOUT[LOSE]
	 * is 0.
	 */
	public static final int[] PAYOUT = new int[]{0,1,2,3,4,6,9,25,50,250};
	/**
	 * Figures run 2 to 14 with ace high at 14, and suits take 15 to 18, so the two ranges never
	 * overlap.
	 */
	public static final int P2 = 2,P3=3,P4=4,P5=5,P6=6,P7=7,P8=8,P9=9,P10=10,J=11,Q=12,K=13,A=14,SPADES = 15,HEARTS = 16,CLUBS = 17,DIAMONDS = 18;
	
	
	/**
	 * result is one of the constants above; results lists the cards that form it, and stays empty
	 * for a losing hand with no pair.
	 */
	public static class PokerResult
	{
		public int result;
		public LinkedList<PokerCard> results = new LinkedList<PokerCard>();

		public void reset() {
			result = LOSE;
			results.clear();
		}		
	}
	
	/**
	 * Orders by figure only; suits of equal figures keep their input order because
	 * Collections.sort is stable.
	 */
	private static Comparator<PokerCard> comparator = new Comparator<PokerCard>() {
		@Override
		public int compare(PokerCard p0, PokerCard p1) {
			if(p0.Figure > p1.Figure)
				return 1;
			else if(p0.Figure < p1.Figure)
				return -1;
			else
				return 0;
		}
	};

	public static PokerResult CheckResult(ArrayList<PokerCard> pris)
	{
		PokerResult result = new PokerResult();
		// Sorts the caller's list in place; every test below relies on ascending figures at
		// indices 0 to 4, and a list of fewer than five cards throws IndexOutOfBoundsException.
		Collections.sort(pris, comparator);
		
		// Checked before the straight flush: a suited straight whose lowest figure is 10 can only
		// be 10 to A, and the A-2-3-4-5 straight is excluded because its lowest card is 2.
		if(pris.get(0).Figure==P10&&isSameColor(pris, 0, 4)&&isStraight(pris))
		{
			result.result = ROYAL_FLUSH;
			for(PokerCard pc:pris)
				result.results.add(pc);
		}
		else if(isSameColor(pris, 0, 4)&&isStraight(pris))
		{
			result.result = STRAIGHT_FLUSH;
			for(PokerCard pc:pris)
				result.results.add(pc);
		}
		else if(isSameFigure(pris, 0, 3)||isSameFigure(pris, 1, 4))
		{
			// In sorted order four equal figures occupy indices 0–3 or 1–4, so two range checks
			// cover every case; only the four are reported, not the kicker.
			result.result = FOUR_OF_A_KIND;
			if(isSameFigure(pris, 0, 3))
			{
				result.results.add(pris.get(0));
				result.results.add(pris.get(1));
				result.results.add(pris.get(2));
				result.results.add(pris.get(3));					
			}
			else
			{
				result.results.add(pris.get(1));
				result.results.add(pris.get(2));
				result.results.add(pris.get(3));
				result.results.add(pris.get(4));				
			}
		}
		else if((isSameFigure(pris, 0, 2)&&isSameFigure(pris, 3, 4))||(isSameFigure(pris, 0, 1)&&isSameFigure(pris, 2, 4)))
		{
			// A sorted full house is either 3+2 (indices 0–2 and 3–4) or 2+3 (0–1 and 2–4).
			result.result = FULL_HOUSE;
			for(PokerCard pc:pris)
				result.results.add(pc);				
		}
		else if(isSameColor(pris, 0, 4))
		{
			// Reached only when no straight flush or better matched, so a suited hand here is a
			// plain flush.
			result.result = FLUSH;
			for(PokerCard pc:pris)
				result.results.add(pc);				
		}
		else if(isStraight(pris))
		{		
			result.result = STRAIGHT;
			for(PokerCard pc:pris)
				result.results.add(pc);
		}
		else if((isSameFigure(pris, 0, 2)||isSameFigure(pris, 1, 3)||isSameFigure(pris, 2, 4)))
		{
			// Trips can start at index 0, 1 or 2; since full house was ruled out above, the other
			// two cards neither match the trips nor pair with each other.
			result.result = THREE_OF_A_KIND;
			if(isSameFigure(pris, 0, 2))
			{
				result.results.add(pris.get(0));
				result.results.add(pris.get(1));
				result.results.add(pris.get(2));
			}
			else if(isSameFigure(pris, 1, 3))
			{
				result.results.add(pris.get(1));
				result.results.add(pris.get(2));
				result.results.add(pris.get(3));
			}
			else
			{
				result.results.add(pris.get(2));
				result.results.add(pris.get(3));
				result.results.add(pris.get(4));
			}
		}
		else
		{
			
			boolean find_two_pair = false;
			// in a sorted hand the odd card of two pair sits at index 0, 2 or 4
			for(int ii=0;ii<5&&!find_two_pair;ii+=2)
			{
				// For ii=0 the pairs are (1,2) and (3,4), ii=2 gives (3,4) and (0,1), ii=4 gives
				// (0,1) and (2,3), with the odd card always at index ii.
				int a = (ii+1)%5;
				int b = (ii+2)%5;
				int c = (ii-2+5)%5;
				int d = (ii-1+5)%5;
				if(isSameFigure(pris, a, b)&&isSameFigure(pris, c, d))
				{
					find_two_pair = true;
					result.result = TWO_PAIR;
					
					// Reports the four paired cards, skipping the odd one.
					for(int jj=0;jj<5;jj++)
					{
						
						if(ii==jj)
							continue;
						result.results.add(pris.get(jj));
					}
					break;
				}
			}
			if(!find_two_pair)
			{
				
				int jacks_or_better = -1;
				// Takes the first adjacent pair of jacks or higher; trips and two pair are already
				// excluded, so at most one pair exists here.
				for(int ii=0;ii<4;ii++)
				{
					if(isSameFigure(pris, ii, ii+1)&&pris.get(ii).Figure>=J)
					{
						
						jacks_or_better = ii;
						result.result = JACKS_OR_BETTER;
						result.results.add(pris.get(jacks_or_better));
						result.results.add(pris.get(jacks_or_better+1));
						break;
					}
				}
				if(jacks_or_better<0)
				{
					// A lower pair still loses, but its two cards are recorded in results.
					for(int ii=0;ii<4;ii++)
					{				
						if(isSameFigure(pris, ii, ii+1))
						{
							result.result = LOSE;
							result.results.add(pris.get(ii));
							result.results.add(pris.get(ii+1));
							break;
						}
					}
				}
			}
		}
				
		return result;
	}
	
	private static boolean isSameColor(ArrayList<PokerCard> pris,int start,int end)
	{	
		// Compares every card from start to end-1 with the card at end, so the range is inclusive;
		// start equal to end yields true.
		int type0 = pris.get(end).Type;
		for(int ii=start;ii<end;ii++)
		{
			if(pris.get(ii).Type!=type0)
				return false;
		}
		return true;
	}

	private static boolean isSameFigure(ArrayList<PokerCard> pris,int start,int end)
	{	
		int type0 = pris.get(end).Figure;
		for(int ii=start;ii<end;ii++)
		{
			if(pris.get(ii).Figure!=type0)
				return false;
		}
		return true;
	}
	
	private static boolean isStraight(ArrayList<PokerCard> pris)
	{	
		//pris 以及排序过
		for(int ii=0;ii<4;ii++)
		{
			if(ii==3)
			{
				if(pris.get(ii).Figure!=pris.get(ii+1).Figure-1)
				{
					// Only the last step may break the sequence: sorted 2,3,4,5,A passes because
					// figure 5 equals A-9 and is followed by the ace, so ace-low straights count.
					if(pris.get(ii).Figure==A-9&&pris.get(ii+1).Figure==A)
						break;
					return false;
				}
			}
			else
			{
				if(pris.get(ii).Figure!=pris.get(ii+1).Figure-1)
					return false;
			}
		}
		return true;
	}	
	
	
	/**
	 * Records of eleven ints: five figure/suit pairs followed by the expected result constant.
	 */
	private static final int[] test_statistics = {
		3,SPADES,5,SPADES,2,SPADES,6,SPADES,4,DIAMONDS,4,J,SPADES,P10,SPADES,K,SPADES,Q,SPADES,A,SPADES,ROYAL_FLUSH,
		3,CLUBS,2,SPADES,3,HEARTS,3,SPADES,3,DIAMONDS,FOUR_OF_A_KIND,
		3,CLUBS,3,SPADES,2,HEARTS,2,SPADES,3,DIAMONDS,FULL_HOUSE,
		3,SPADES,5,SPADES,2,SPADES,6,SPADES,4,SPADES,STRAIGHT_FLUSH,
		3,SPADES,7,SPADES,2,SPADES,6,SPADES,4,SPADES,FLUSH,
		3,CLUBS,2,SPADES,3,HEARTS,3,SPADES,6,DIAMONDS,THREE_OF_A_KIND,
		3,SPADES,6,HEARTS,2,SPADES,6,SPADES,3,DIAMONDS,TWO_PAIR,
		3,SPADES,5,SPADES,2,SPADES,6,SPADES,5,DIAMONDS,JACKS_OR_BETTER,
		3,SPADES,12,HEARTS,2,CLUBS,A,SPADES,4,DIAMONDS,LOSE,
		3,SPADES,5,HEARTS,2,SPADES,15,4,SPADES,4,
	};

	public static void test()
	{
		ArrayList<PokerCard> pcs = new ArrayList<PokerCard>();
		// Runs the first two records; record jj starts at jj*11 and its expected result sits at
		// jj*11+10, e.g. jj=1 reads cards from indices 11 to 20 and expects ROYAL_FLUSH at 21.
		for(int jj=0;jj<2;jj++)
		{
			pcs.clear();
			for(int ii=0;ii<5;ii++)
			{
				pcs.add(new PokerCard(test_statistics[ii*2+jj*11], test_statistics[ii*2+1+jj*11]));
			}			
			PokerResult pr = CheckResult(pcs);
			System.out.print(" pass = "+(pr.result==test_statistics[jj*11+10]));
			System.out.print(" result = "+pr.result);
			for(PokerCard pc:pr.results)
				System.out.print(" Figure = "+pc.Figure+" Type = "+pc.Type);
			System.out.println("");
		}
	}
	
	public static String getResultString(int type)
	{
		switch(type)
		{	
		case LOSE:
			return "you lose";
		case JACKS_OR_BETTER:
			return "Jacks or Better";
		case TWO_PAIR:
			return "Two Pair";
		case THREE_OF_A_KIND:
			return "Three of a Kind";
		case STRAIGHT:
			return "Straight";
		case FLUSH:
			return "Flush";
		case FULL_HOUSE:
			return "Full House";
		case FOUR_OF_A_KIND:
			return "Four of a Kind";
		case STRAIGHT_FLUSH:
			return "Straight Flush";
		case ROYAL_FLUSH:
			return "Royal Flush";		
		}
		// Returns null for any value outside LOSE to ROYAL_FLUSH.
		return null;
	}
	
	public static void main(String[] args)
	{
		test();
	}
	
	
}
