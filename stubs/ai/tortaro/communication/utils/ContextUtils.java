/*
 * Stand-in for the robot maker's communication library, which no registry serves.
 */
package ai.tortaro.communication.utils;

public final class ContextUtils {

    private ContextUtils() {
    }

    /**
     * Gives back the context that a topic carries. Topics are the contexts as written, with no
     * robot id added, so that is the topic itself.
     */
    public static String removeFormat(String context) {
        return context;
    }
}
