// Stand-in for the wearable listener service's reply path.
package datalayer;

import replies.ReplyCallback;

public final class ListenerService {
    // The service's lifecycle state; 0 while none is bound, as in this process.
    public static int serviceState;

    public static void sendResponse(ReplyCallback callback, boolean success, byte[] data) {
        callback.reply(success, data);
    }
}
