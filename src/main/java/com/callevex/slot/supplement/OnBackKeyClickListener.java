package com.callevex.slot.supplement;

/**
 * What a screen does on the back key; xStage calls it, and so do the home buttons.
 */
public interface OnBackKeyClickListener {
	public void OnBackKeyClicked();
}
