/*
 * Turns a user-center error number into the message shown to the user; unknown numbers keep the
 * server's own message.
 */
package com.beltevik.sdk.language;

import java.util.HashMap;
import java.util.Map;

public class MsgUserCenter {
    private static final Map<Integer, String> MESSAGES = new HashMap<Integer, String>();

    static {
        MESSAGES.put(303, "Your session has expired, please log in again");
        MESSAGES.put(500, "Server error, please try again later");
    }

    public static String parse(String msg, int errNo) {
        String text = MESSAGES.get(errNo);
        if (text != null) {
            return text;
        }
        if (msg == null || msg.isEmpty()) {
            return TextInfo.Request_Failed + " (" + errNo + ")";
        }
        return msg;
    }
}
