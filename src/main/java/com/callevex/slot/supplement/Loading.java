/*
 * A loading screen draws one frame per delta and reports when it is finished.
 */
package com.callevex.slot.supplement;

public interface Loading {
	public void drawLoading( final float delta );
	public boolean isLoadingFinished();
}
