// Stand-in for the Facebook Android SDK's DialogError.
package com.callevex.slot.facebook;

public class DialogError extends Throwable {
}
