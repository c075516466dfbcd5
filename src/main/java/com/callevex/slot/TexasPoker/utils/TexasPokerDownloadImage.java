/*
 * An Image subclass adding no members, so it behaves exactly as Image.
 */
package com.callevex.slot.TexasPoker.utils;

import com.badlogic.gdx.scenes.scene2d.ui.Image;

public class TexasPokerDownloadImage extends Image {
}
