package shooter3.bubble.engine;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The engine stand-in: the shadows in this package record here every call that would reach the
 * native engine, as "name(arg, arg)", in order.
 */
public final class EngineCalls {

    private static final List<String> CALLS = new ArrayList<>();

    private EngineCalls() {
    }

    static synchronized void record(String name, Object... args) {
        String joined = Arrays.deepToString(args);
        CALLS.add(name + "(" + joined.substring(1, joined.length() - 1) + ")");
    }

    public static synchronized List<String> all() {
        return new ArrayList<>(CALLS);
    }

    public static synchronized long count(String call) {
        return CALLS.stream().filter(call::equals).count();
    }

    public static synchronized void clear() {
        CALLS.clear();
    }
}
