/*
 * Topic name constants, grouped by robot subsystem into static nested classes and referenced as
 * CommunicationContext.Group.NAME. Every value starts with "robot/" and uses slash-separated
 * paths, so related topics share prefixes.
 */
package io.tortaro.api.communication;

final public class CommunicationContext {

    public static final String EXPRESSION = "robot/expression";
    public static final String SCRIPT = "robot/script";
    /**
     * Callback topics extend the topic they report on. Here SCRIPT with "/callback" gives
     * robot/script/callback, as Voice.SPEAK_CALLBACK does for speak.
     */
    public static final String SCRIPT_CALLBACK = "robot/script/callback";
    /**
     * Same string as Voice.SPEAK, so both constants name one topic. Changing only one of them
     * would split publishers and subscribers across two topics.
     */
    public static final String SPEAK = "robot/speak";
    public static final String TELEMETRY = "robot/telemetry";

    /**
     * WebAPI Topics
     */
    public static final class Api {
        /**
         * The request and response topics differ only in their request/response path segment.
         */
        public static final String REQUEST_VALIDATION = "robot/api/request/key_validation";
        public static final String RESPONSE_VALIDATION = "robot/api/response/key_validation";
    }

    public static final class Core {
        public static final String SET_BEHAVIOUR = "robot/core/set/behaviour";
        public static final String INPUT_CONFIG = "robot/core/input/commands";
    }

    public static final class DialogEngine {
        public static final String SET_ENABLED = "robot/dialog_engine/set/enabled";
        public static final String SET_VARIABLE_IN_CONTEXT = "robot/dialog_engine/set/variable";
    }

    public static final class Head {
        public static final String ALERT_DIALOG = "robot/alert_dialog";
        /**
         * The alert dialog topics sit under robot/alert_dialog rather than robot/head, even though
         * they are grouped in Head.
         */
        public static final String ALERT_DIALOG_RESULT = "robot/alert_dialog/result";
        public static final String EXECUTE = "robot/head/execute";
    }

    public static final class Move {
        public static final String BY_FORCE = "robot/move/force";
        public static final String BY_SPEED = "robot/move/speed";
        public static final String BY_TWIST = "robot/move/twist";
        /**
         * CENTER_HEAD is HEAD with "/center" appended, so a prefix match on robot/move/head also
         * covers it.
         */
        public static final String CENTER_HEAD = "robot/move/head/center";
        public static final String HEAD = "robot/move/head";
    }

    public static final class Navigation {
        public static final String CANCEL = "robot/navigation/cancel";
        public static final String GOAL_STATUS = "robot/navigation/goal/status";
        public static final String GOTO_CHECKPOINT = "robot/navigation/go_to/checkpoint";
        public static final String GOTO_POINT = "robot/navigation/go_to/point";
        public static final String GOTO_RELATIVE = "robot/navigation/go_to/relative_point";
        public static final String RESET_ODOMETRY = "robot/navigation/reset_odometry";
        public static final String SET_CHECKPOINT = "robot/navigation/set/checkpoint";
    }

    public static final class Vision {
        public static final String DETECTED_OBJECTS = "robot/vision/detected_objects";
        public static final String STATUS = "robot/vision/status";
        /**
         * The names are kept as spelled. Input and output differ only in their path segment.
         */
        public static final String INPUT_COMMMANDS = "robot/vision/input/commands";
        public static final String OUTPUT_COMMMANDS = "robot/vision/output/commands";
    }

    public static final class Voice {
        /**
         * Voice Module Topics
         */
        public static final String COMMANDS = "robot/asr/commands";
        /**
         * Shares the name STATUS with Vision.STATUS but has a different value, so always qualify
         * it with the nested class.
         */
        public static final String STATUS = "robot/asr/status";
        public static final String USER_TEXT = "robot/asr/user_text";

        /**
         * TTS Module Topics
         */
        public static final String SPEAK = "robot/speak";
        public static final String SPEAK_WITH_ID = "robot/speak/with_id";
        public static final String SPEAK_CALLBACK = "robot/speak/callback";
        /**
         * This topic is under robot/config rather than robot/asr or robot/speak, unlike the rest
         * of Voice.
         */
        public static final String SET_CURRENT_LANGUAGE = "robot/config/robot/content/current_language";

    }
}
