// Stand-in for the converter from a "send message" answer to the task's message id.
package wearable.internal;

import java.util.function.Function;

public final class MessageIdConverter {
    public static final Function<Integer, Object> CONVERT = id -> id;
}
