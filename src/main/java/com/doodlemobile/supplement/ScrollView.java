package com.doodlemobile.supplement;

import com.badlogic.gdx.scenes.scene2d.ui.FlickScrollPane;

/**
 * Scroll container of the social screens: a FlickScrollPane, fling kept.
 */
public class ScrollView extends FlickScrollPane {
}
