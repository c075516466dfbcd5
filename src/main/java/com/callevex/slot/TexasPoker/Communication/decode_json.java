/*
 * Declares one decode step that maps a message object to another.
 */
package com.callevex.slot.TexasPoker.Communication;

public interface decode_json {
    public Object decode(Object ob);
}
