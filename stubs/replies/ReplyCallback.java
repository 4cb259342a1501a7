// Stand-in for the callback a wearable request with a reply is answered through.
package replies;

public interface ReplyCallback {
    void reply(boolean success, byte[] data);
}
