/*
 * Static helpers that draw a non-negative number with digit TextureRegions from TextureUI, centred
 * horizontally on x. Each method pushes digits onto the shared NumStack least significant first
 * while summing glyph widths. It then pops them to draw most significant first, left to right,
 * from x - width/2. Zero is pushed as a single 0 glyph. A negative n pushes nothing, so nothing is
 * drawn. The variants differ in texture set, thousands separators, vertical anchoring and batch
 * tint.
 */
package com.callevex.slot.supplement;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.callevex.slot.TextureUI;

import java.util.Stack;

public class DrawScoreAt {
	// 在指定地点输出得分
	static Stack<Integer> NumStack = new Stack<Integer>(); // Stack 栈,先进后出
	
	/**
	 * Plain digits from TextureUI.n with a TextureUI.dot between each group of three. The y value
	 * is the bottom edge.
	 */
	public static void draw( SpriteBatch sb , long n , int x , int y ){
		Integer digitIndex;
		float width = 0;
		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.n[digitIndex].getRegionWidth();
		}
		else{
			// baoguo counts digits in the current group. The n>0 test stops a leading separator,
			// so 123456 pushes no dot before its 1.
			int baoguo=0;
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.n[digitIndex].getRegionWidth();
				n /= 10;
		      
				if(++baoguo==3&&n>0){
					baoguo=0;
					NumStack.push(-1);
					width+=( TextureUI.dot.getRegionWidth() );
				}
				
			}
		}
		
		// For example, n=1234567 pushes 7,6,5,dot,4,3,2,dot,1 and pops as 1 dot 234 dot 567. x is
		// shifted left by half of the summed width.
		x = (int) (x - width/2 );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			if(digitIndex==-1)
			{
				sb.draw( TextureUI.dot , (int) (x) , y );
				x += TextureUI.dot.getRegionWidth();
			}
			else
			{	
				sb.draw( TextureUI.n[digitIndex], x, y );
				x += TextureUI.n[digitIndex].getRegionWidth();
			}
		}
	}
	
	
	/**
	 * With isWhiteTexture false it falls back to the plain draw and ignores alpha. Otherwise it
	 * draws TextureUI.w digits, with no separators, tinted white at alpha.
	 */
	public static void draw( SpriteBatch sb , long n , int x , int y , boolean isWhiteTexture , float alpha ){
		if ( !isWhiteTexture ){
			draw( sb , n ,  x ,  y);
			return;
		}
		Integer digitIndex;
		float width = 0;
		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.w[digitIndex].getRegionWidth();
		}
		else{
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.w[digitIndex].getRegionWidth();
				n /= 10;
			}
		}
		x = (int) (x - width / 2 );
		sb.setColor( 1.0f, 1.0f, 1.0f, alpha );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			sb.draw( TextureUI.w[digitIndex], x , y );//白色数字
			x += TextureUI.w[digitIndex].getRegionWidth();
		}
		// Restores opaque white, which overwrites whatever colour the batch had before the call.
		sb.setColor( 1.0f, 1.0f, 1.0f, 1.0f );
	}
	
	/**
	 * Same as the white variant, except bright scales r, g and b while alpha stays 1.
	 */
	public static void draw_with_shadow( SpriteBatch sb , long n , int x , int y , boolean isWhiteTexture , float bright ){
		if ( !isWhiteTexture ){
			draw( sb , n ,  x ,  y);
			return;
		}
		Integer digitIndex;
		float width = 0;
		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.w[digitIndex].getRegionWidth();
		}
		else{
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.w[digitIndex].getRegionWidth();
				n /= 10;
			}
		}
		x = (int) (x - width / 2 );
		sb.setColor( bright, bright, bright, 1.0f );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			sb.draw( TextureUI.w[digitIndex], x , y );//白色数字
			x += TextureUI.w[digitIndex].getRegionWidth();
		}
		sb.setColor( 1.0f, 1.0f, 1.0f, 1.0f );
	}
	
	/**
	 * Same as the white variant, with a caller-chosen r, g, b and alpha tint.
	 */
	public static void draw( SpriteBatch sb , long n , int x , int y , boolean isWhiteTexture , float r , float g , float b , float alpha ){
		if ( !isWhiteTexture ){
			draw( sb , n ,  x ,  y);
			return;
		}
		Integer digitIndex;
		float width = 0;
		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.w[digitIndex].getRegionWidth();
		}
		else{
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.w[digitIndex].getRegionWidth();
				n /= 10;
			}
		}
		x = (int) (x - width / 2 );
		sb.setColor( r, g, b, alpha );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			sb.draw( TextureUI.w[digitIndex], x , y );//白色数字
			x += TextureUI.w[digitIndex].getRegionWidth();
		}
		sb.setColor( 1.0f, 1.0f, 1.0f, 1.0f );
	}
	/**
	 * Blue digits from TextureUI.b, with no separators or tint, bottom-anchored at y.
	 */
	public static void blueDraw( SpriteBatch sb , long n , int x , int y ){
		Integer digitIndex;
		float width = 0;
		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.b[digitIndex].getRegionWidth();
		}
		else{
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.b[digitIndex].getRegionWidth();
				n /= 10;
			}
		}
		x = (int) (x - width/2  );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			sb.draw( TextureUI.b[digitIndex], x, y );
			x += TextureUI.b[digitIndex].getRegionWidth();
		}
	}
	
	/**
	 * Digits from TextureUI.ww, with no separators or tint, bottom-anchored at y.
	 */
	public static void WhiteDraw( SpriteBatch sb , long n , int x , int y ){
		Integer digitIndex;
		float width = 0;
		if ( 0L == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.ww[digitIndex].getRegionWidth();
		}
		else{
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);				
				width +=TextureUI.ww[digitIndex].getRegionWidth();
				n /= 10;
			}
		}
		x = (int) (x - width/2  );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			sb.draw( TextureUI.ww[digitIndex], x, y );
			x += TextureUI.ww[digitIndex].getRegionWidth();
		}
	}
	
	/**
	 * Purple digits from TextureUI.p. Each glyph is lowered by half its own height, so y is the
	 * vertical centre.
	 */
	public static void purpleDraw( SpriteBatch sb , long n , int x , int y ){
		Integer digitIndex;
		float width = 0;
		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.p[digitIndex].getRegionWidth();
		}
		else{
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.p[digitIndex].getRegionWidth();
				n /= 10;
			}
		}	
		x = (int) (x - width/2  );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			sb.draw( TextureUI.p[digitIndex], x, y-TextureUI.p[digitIndex].getRegionHeight()/2 );
			x += TextureUI.p[digitIndex].getRegionWidth();
		}
	}
	
	/**
	 * Grey digits from TextureUI.g, vertically centred on y like purpleDraw.
	 */
	public static void greyDraw( SpriteBatch sb , long n , int x , int y ){
		Integer digitIndex;
		float width = 0;
		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width +=TextureUI.g[digitIndex].getRegionWidth();
		}
		else{
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.g[digitIndex].getRegionWidth();
				n /= 10;
			}
		}	
		x = (int) (x - width/2  );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			sb.draw( TextureUI.g[digitIndex], x, y-TextureUI.g[digitIndex].getRegionHeight()/2 );
			x += TextureUI.g[digitIndex].getRegionWidth();
		}
	}
	
	/**
	 * TextureUI.gg needs at least 12 regions, because indices 10 and 11 are symbols. Each glyph is
	 * vertically centred on y.
	 */
	public static void LittleGreyDraw( SpriteBatch sb ,long dec, long n , long hou, int x , int y ){
		// 依次画出 dec、10 号符号、n、11 号符号、hou
		
				Integer digitIndex;
				float  width=0.0f;
				// hou is pushed first so it pops last. For example, dec=3, n=12, hou=5 pushes
				// 5,11,2,1,10,3 and pops 3,[10],1,2,[11],5.
				if ( 0 == hou ){
					digitIndex = (int) ( hou % 10 ) ;
					NumStack.push( digitIndex );
					width +=TextureUI.gg[digitIndex].getRegionWidth();
				}
				else{
					while ( hou>0 ){
						digitIndex = (int) ( hou % 10 );
						NumStack.push(digitIndex);
						width +=TextureUI.gg[digitIndex].getRegionWidth();
						hou /= 10;
					}
				}
				
				NumStack.push(11);
				width += TextureUI.gg[11].getRegionWidth();//输出分割符号
				
				
				if ( 0 == n ){
					digitIndex = (int) ( n % 10 ) ;
					NumStack.push( digitIndex );
					width +=TextureUI.gg[digitIndex].getRegionWidth();
				}
				else{
					while ( n>0 ){
						digitIndex = (int) ( n % 10 );
						NumStack.push(digitIndex);
						width +=TextureUI.gg[digitIndex].getRegionWidth();
						n /= 10;
					}
				}
				NumStack.push(10);
				width += TextureUI.gg[10].getRegionWidth();

				if ( 0 == dec ){
					digitIndex = (int) ( dec % 10 ) ;
					NumStack.push( digitIndex );
					width +=TextureUI.gg[digitIndex].getRegionWidth();
				}
				else{
					while ( dec>0 ){
						digitIndex = (int) ( dec % 10 );
						NumStack.push(digitIndex);
						width +=TextureUI.gg[digitIndex].getRegionWidth();
						dec /= 10;
					}
				}
				
				x = (int) (x - width/2  );
				while ( !NumStack.isEmpty() ){
					digitIndex = (int) NumStack.pop();
					sb.draw( TextureUI.gg[digitIndex], x, y-TextureUI.gg[digitIndex].getRegionHeight()/2 );
					x += TextureUI.gg[digitIndex].getRegionWidth();
				}
			}
	
	//绘制彩票的概率
	public static void draw_buy_percentage( SpriteBatch sb , long n , int x , int y ){
		// Draws digits from TextureUI.buy_b followed by the buy_b[10] symbol, with no separators.
		Integer digitIndex;
		// The trailing symbol's width is counted here so that centring covers the digits plus the
		// symbol drawn after the loop.
		float width = TextureUI.buy_b[10].getRegionWidth(); //末尾符号的宽度

		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.buy_b[digitIndex].getRegionWidth();
		}
		else{
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.buy_b[digitIndex].getRegionWidth();
				n /= 10;
			}
		}
		x = (int) (x - width/2  );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			sb.draw( TextureUI.buy_b[digitIndex], x, y );
			x += TextureUI.buy_b[digitIndex].getRegionWidth();
		}
		sb.draw(TextureUI.buy_b[10], x, y);
	}
	
	//绘制彩票总金额
	public static void draw_buy_sum( SpriteBatch sb , long n , int x , int y ){
		// Like the plain draw, but uses TextureUI.buy_r digits with buy_r[10] as the separator
		// between groups of three.
		Integer digitIndex;
		float width = 0;
		if ( 0 == n ){
			digitIndex = (int) ( n % 10 ) ;
			NumStack.push( digitIndex );
			width += TextureUI.buy_r[digitIndex].getRegionWidth();
		}
		else{
			int baoguo=0;
			while ( n>0 ){
				digitIndex = (int) ( n % 10 );
				NumStack.push(digitIndex);
				width +=TextureUI.buy_r[digitIndex].getRegionWidth();
				n /= 10;
				if(++baoguo==3&&n>0){
					baoguo=0;
					NumStack.push(-1);
					width+=( TextureUI.buy_r[10].getRegionWidth() );
				}
			}
		}
		x = (int) (x - width/2  );
		while ( !NumStack.isEmpty() ){
			digitIndex = (int) NumStack.pop();
			if(digitIndex==-1)
			{
				sb.draw( TextureUI.buy_r[10], x, y );
				x += TextureUI.buy_r[10].getRegionWidth();
			}
			else	
			{
				sb.draw( TextureUI.buy_r[digitIndex], x, y );
				x += TextureUI.buy_r[digitIndex].getRegionWidth();
			}
		}
	}
}
