/*
 * Lets a loader report whether loading has finished and draw its loading view.
 */
package com.doodlemobile.supplement;

public interface Loading {
	boolean isLoadingFinished();
	void drawLoading();
}
