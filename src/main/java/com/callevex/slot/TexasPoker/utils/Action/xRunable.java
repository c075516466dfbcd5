/*
 * One-method callback interface; implementers put their work in xrun.
 */
package com.callevex.slot.TexasPoker.utils.Action;

public interface xRunable {
    public void xrun();
}
