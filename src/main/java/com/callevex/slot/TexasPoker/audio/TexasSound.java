/*
 * Declares a class with no fields or methods.
 */
package com.callevex.slot.TexasPoker.audio;

public class TexasSound {

}
