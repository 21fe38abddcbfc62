package main;

/**
 * Holds puzzle specific configuration.
 *
 */
public final class PuzzleTypeConfig {

    /* Files */
    public static String                FOLDER_NAME             = "PuzzleBox";

    /* Intent actions */
    public static String                START_PUZZLE_ACTION     = "com.cydazo.puzzlebox.normal.START";

    /* Ads */
    public static String                AD_WHIRL_KEY            = "ADWHIRL_KEY_PLACEHOLDER";
}
