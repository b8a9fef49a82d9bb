/*
 * Groups string identifier constants under two nested classes, one for app IDs and one for
 * commands.
 */
package io.tortaro.api.models.constants;

public class Head {
    /**
     * Some values differ from the constant's name; for example, COMMAND maps to command_game and
     * GAME_VOICE maps to game_change_voice.
     */
    public final class AppID {
        public static final String CAMERA = "camera";
        public static final String COMMAND = "command_game";
        public static final String FEEDBACK = "feedback";
        public static final String LOG_VIEWER = "log_viewer";
        public static final String MENU = "menu";
        public static final String PRODUCT_READER = "product_reader";
        public static final String SETTINGS = "settings";
        public static final String GAME_VOICE = "game_change_voice";
    }
    /**
     * These commands come as left/right face swipes and next/previous pairs for background and
     * mask.
     */
    public final class Command {
        public static final String SWIPE_FACE_LEFT = "swipe_face_left";
        public static final String SWIPE_FACE_RIGHT = "swipe_face_right";

        public static final String SET_BACKGROUND_NEXT = "set_background_next";
        public static final String SET_BACKGROUND_PREVIOUS = "set_background_previous";
        public static final String SET_MASK_NEXT = "set_mask_next";
        public static final String SET_MASK_PREVIOUS = "set_mask_previous";

        /**
         * In this value the noun comes first, unlike the verb-first values above it.
         */
        public static final String SHOW_STATUS_BAR = "statusbar_show";
    }
}
