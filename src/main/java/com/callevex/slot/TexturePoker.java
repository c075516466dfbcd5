/*
 * Loads the video poker screen's graphics into static fields from three bundled atlases under
 * poker/, after first releasing the buttons held by TextureUI. Every region is looked up once in
 * load, so load must run before any field is read. dispose releases the atlases, but the region
 * fields still point into them until load runs again.
 */
package com.callevex.slot;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.callevex.slot.supplement.xFont;

public class TexturePoker {

	private static TextureAtlas pokerfontatlas;
	public static TextureAtlas videocard;
	private static TextureAtlas ui;
	/**
	 * symbols is indexed spades 0, hearts 1, clubs 2, diamonds 3. The figure arrays are indexed by
	 * rank, with indices 0 to 10 taken from r0/b0 through r10/b10.
	 */
	public static TextureRegion[] body, symbols, red_figure, black_figure;
	public static TextureRegion image_hold, bg_hold,textenoughmoney,textexit;
	public static xFont pokerfont;

	public static TextureRegion bg, button_bet, button_payout, button_double,
			button_draw,button_deal, 
			button_bet_grey, button_draw_grey,button_deal_grey, button_double_grey,
			button_no_thanks, button_no_thanks_grey, image_win, image_double,
			bg_info, payout_bg,titlepoker;
	
	public static NinePatch bg_double;

	public static void load() {
		TextureUI.DisposeButtons();
		videocard = new TextureAtlas(
				Gdx.files.internal("poker/videocard.atlas"));
		// body holds regions card1 to card6 at indices 0 to 5.
		body = new TextureRegion[6];

		for (int i = 0; i < 6; i++) {
			body[i] = videocard.findRegion("card" + (i + 1));
		}
		symbols = new TextureRegion[4];
		symbols[0] = videocard.findRegion("spades");
		symbols[3] = videocard.findRegion("diamonds");
		symbols[2] = videocard.findRegion("clubs");
		symbols[1] = videocard.findRegion("hearts");

		red_figure = new TextureRegion[15];
		black_figure = new TextureRegion[15];
		for (int i = 0; i < 11; i++) {
			red_figure[i] = videocard.findRegion("r" + i);
			black_figure[i] = videocard.findRegion("b" + i);
		}

		// J = 11, Q = 12, K = 13, A = 14
		red_figure[11] = videocard.findRegion("rj");
		red_figure[12] = videocard.findRegion("rq");
		red_figure[13] = videocard.findRegion("rk");
		red_figure[14] = videocard.findRegion("ra");

		black_figure[11] = videocard.findRegion("bj");
		black_figure[12] = videocard.findRegion("bq");
		black_figure[13] = videocard.findRegion("bk");
		black_figure[14] = videocard.findRegion("ba");

		image_hold = videocard.findRegion("hold");
		bg_hold = videocard.findRegion("bghold");
		
		textenoughmoney=videocard.findRegion("textenoughmoney");
		textexit=videocard.findRegion("textexit");
		pokerfontatlas = new TextureAtlas(Gdx.files.internal("poker/pokerfont"));
		pokerfont = new xFont(pokerfontatlas);
		
		ui = new TextureAtlas(Gdx.files.internal("poker/pokerui.atlas"));
		
		bg=ui.findRegion("bg");
		
		button_draw=ui.findRegion("draw");
		button_bet=ui.findRegion("bet");
		button_deal=ui.findRegion("deal");		
		bg_info=ui.findRegion("buttoninfo");
		button_no_thanks=ui.findRegion("nothanks");
		button_no_thanks_grey=ui.findRegion("nothanksgrey");
		button_double=ui.findRegion("double");
		button_draw_grey=ui.findRegion("drawgrey");
		button_bet_grey=ui.findRegion("betgrey");
		button_deal_grey=ui.findRegion("dealgrey");
		button_double_grey=ui.findRegion("doublegrey");
		image_win=ui.findRegion("titleyouwin");
		image_double=ui.findRegion("titledouble");
		button_payout=ui.findRegion("buttonpayout");
		// The four numbers are the left, right, top and bottom border widths in pixels. Those
		// edges keep their size, and only the middle stretches when bg_double is drawn larger.
		bg_double=new NinePatch(ui.findRegion("bgdouble"),56,55,48,56);
		payout_bg=ui.findRegion("bgpayout");
		titlepoker=ui.findRegion("titlepoker");
		
	}

	/**
	 * Releases the three atlases under the class lock. Any exception is swallowed, and the atlases
	 * after the one that failed are left unreleased and still set.
	 */
	public synchronized static void dispose() {
		try {
			
			if (pokerfontatlas != null) {
				pokerfontatlas.dispose();
				pokerfontatlas = null;
			}

			if (videocard != null) {
				videocard.dispose();
				videocard = null;
			}
			
			if (ui != null) {
				ui.dispose();
				ui = null;
			}
		} catch (Exception e) {
			 
		}
	}
}
