package com.doodlemobile.social.utils;

/**
 * Utils uses Base64 unqualified in this package; it is the slot's own.
 */
public class Base64 extends com.callevex.slot.util.Base64 {
}
