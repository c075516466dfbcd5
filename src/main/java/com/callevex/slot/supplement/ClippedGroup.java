/*
 * A paging scroll pane whose pages are ClippedGroupWidth pixels wide, with 8 items per page. act
 * runs every frame: while no drag, fling or button move is active, it eases scrollX to the nearest
 * page boundary. setMove starts a move to the adjacent page, and act then steps toward destination
 * each frame until it arrives. act also enables or disables the optional left and right buttons by
 * position. The last page is page (max-1)/8, so setMaxActorNum must be called before paging
 * behaves.
 */
package com.callevex.slot.supplement;

import com.callevex.slot.util.Log;

//分页滚动面板：停止拖动后自动对齐到整页，也可由左右 xButton 翻页
public class ClippedGroup extends NoFlingFlickScrollPane {
	
	public int ClippedGroupWidth =800;
	
	public void setLeftAndRightxButton(xButton left , xButton right){
		this.left = left;
		this.right = right;
	}
	private xButton left;private xButton right;
	private OnStopListener onStopListener;

	public ClippedGroup() {
		
	}
	
	public   int max ; 

	@Override
	public void act(float delta) {
		super.act(delta);
		if (!isFlinging() && !isPanning()&& buttonControlStatus == noMove) {
			
			// n is the page at or left of scrollX. Below half a page the view is pulled back to
			// page n, otherwise it is pushed to n+1, at 5 times the offset in pixels per second,
			// capped at 1000. For example, at width 800 and scrollX 1000 the offset is 200, which
			// is under 400, so the speed is 1000 and scrollX moves left 1000*delta.
			int n = (int)(getScrollX()/ClippedGroupWidth);
			float temp;
			// limit the speed stable the animation
			if ((getScrollX() - n * ClippedGroupWidth) < (ClippedGroupWidth / 2)) {
				temp = (getScrollX() - n * ClippedGroupWidth) * 5;
				if (temp>1000f) temp = 1000f;
			} else {
				temp = (getScrollX() - (n+1) * ClippedGroupWidth ) * 5;
				if (temp<-1000f) temp = -1000f;
			}
			setScrollX(getScrollX() - temp * delta);
		}
		
		if (buttonControlStatus != noMove ) {
			if (!isFlinging() && !isPanning()) {
				if (buttonControlStatus == leftMove) {
					// The step is proportional to the remaining distance with a floor of 1 pixel,
					// so the move always reaches destination and then snaps to it exactly.
					float temp = (getScrollX() - destination) * 5f * delta;
					if (temp < 1f) temp = 1f ;
					setScrollX(getScrollX() - temp );
					if (getScrollX() <= destination) {
						setScrollX(destination);
						buttonControlStatus = noMove;
						
					}
				}else{
					float temp = (getScrollX() - destination) * 5f * delta;			
					if (temp > -1f) temp = -1f ;
					setScrollX(getScrollX() - temp );
					if (getScrollX() >= destination) {
						setScrollX(destination);
						buttonControlStatus = noMove;
						
					}
				}
			} else {
				// A drag or fling during a button move cancels it, and the snapping branch takes
				// over on later frames.
				buttonControlStatus = noMove;
				
			}
		}
		
		if (left != null) {
			if (getScrollX() < ClippedGroupWidth - 2 ) {
				left.SetClickable(false);
			} else {
				left.SetClickable(true);
			}

		}

		if (right != null) {
			// The right button turns off past the start of the second-to-last page plus 2 pixels.
			// For example, max 20 gives (19/8)-1 = 1, so the limit is 802.
			if (getScrollX() > ClippedGroupWidth * ((max-1)/8-1)+ 2) {
				right.SetClickable(false);
			} else {
				right.SetClickable(true);
			}
		}

	}
	
	private float destination;
	
	public final static int leftMove = 1;
	public final static int rightMove = 2;
	public final static int noMove = 0;
	public int buttonControlStatus;

	
	public void setDestination(float destination) {
		this.destination = destination;
	}
	
	@Override
	public void setMove(int direction) { // direction 1 left ,2 right
		Log.w("getScrollX = " + getScrollX());
		buttonControlStatus = direction; 
		if (direction == leftMove) {
			// Adding 790 and flooring, then subtracting one page, targets the previous page from
			// anywhere within 10 pixels of a boundary. For example, 1600 gives floor(2390/800)-1 =
			// 1, so 800. The right branch adds 10 instead, so 1610 gives floor(1610/800)+1 = 3, so
			// 2400.
			destination = ((int) ((getScrollX() + 790f) / ClippedGroupWidth) - 1) * ClippedGroupWidth;
		} else {
			destination = ((int) ((getScrollX() + 10f) / ClippedGroupWidth) + 1) * ClippedGroupWidth;
		}
		Log.w("tester", "destination = " + destination);
		
		// A target before page 0 or after the last page cancels the move. destination is reset to
		// 0, but nothing scrolls there.
		if ( (destination < 0) || (destination > ClippedGroupWidth*((max-1)/8) )  ) {
			destination = 0;
			buttonControlStatus = noMove;
		}
	}
	
	public void setMaxActorNum( int max){
		this.max = max;
	}
	
	
	
	
	public void setOnStopListener(OnStopListener onStopListener) {
		this.onStopListener = onStopListener;
	}
	
	public abstract class OnStopListener {
		public abstract void OnStop();
	};
	
}
