// Stand-in for the Facebook Android SDK's FacebookError (an unchecked error).
package com.callevex.slot.facebook;

public class FacebookError extends RuntimeException {
}
