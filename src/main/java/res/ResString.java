/*
 * Collects the user-visible text as public static final String constants, grouped under default
 * values, dialogs, the license agreement, screens, separators, toasts and errors. Because each one
 * is a compile-time constant, the Java compiler copies its value into every class that reads it,
 * so changing a text needs those classes rebuilt as well. A few entries are java.util.Formatter
 * patterns and must be filled with arguments of the matching type before display; passing too few
 * arguments throws MissingFormatArgumentException.
 */
package res;

/**
 * Holds all application strings.
 *
 */
public final class ResString {

    /* Default values */
    public static final String          default_user_name                               = "Name";

    /* Dialogs */
    public static final String          dialog_screen_hint_color_title                  = "Hint Color";
    /**
     * Each \n\n pair leaves one empty line, so the warning and the question show as separate
     * paragraphs; the other multi-sentence texts in this class use the same pattern.
     */
    public static final String          dialog_screen_leave_puzzle_text                 = "Your progress for the current level will not be saved.\n\nAre you sure you want to leave?";
    public static final String          dialog_screen_leave_puzzle_title                = "Leave";
    public static final String          dialog_screen_my_puzzle_add_name_hint           = "Puzzle Name";
    public static final String          dialog_screen_my_puzzle_add_text                = "Enter a puzzle name and pick an icon.";
    /**
     * The add text above is shared, while the title has a separate _edit variant for changing an
     * existing puzzle.
     */
    public static final String          dialog_screen_my_puzzle_add_title               = "Create Puzzle";
    public static final String          dialog_screen_my_puzzle_add_title_edit          = "Edit Puzzle";
    public static final String          dialog_screen_my_puzzle_image_remove_text       = "Are you sure you want to remove this image?";
    public static final String          dialog_screen_my_puzzle_image_remove_title      = "Remove Image";
    public static final String          dialog_screen_my_puzzle_remove_text             = "Are you sure you want to remove this puzzle?";
    public static final String          dialog_screen_my_puzzle_remove_title            = "Remove Puzzle";
    public static final String          dialog_screen_puzzle_image_info_title           = "Image Info";
    public static final String          dialog_screen_puzzle_info_title                 = "Puzzle Info";
    public static final String          dialog_screen_quit_text                         = "Are you sure you want to quit?";
    public static final String          dialog_screen_quit_title                        = "Quit Game";
    /**
     * The %s marker takes one argument of any type, formatted through its toString; formatting
     * with the argument X gives the rating request with X on its own line between two blank lines.
     */
    public static final String          dialog_screen_rating_text                       = "Please consider rating\n\n%s,\n\nif you haven't done yet.\n\nThank you.";
    public static final String          dialog_screen_rating_title                      = "Rate Game";
    /**
     * Holds the same text as list_item_label_moves; keeping separate constants lets the dialog
     * label and the list label change independently.
     */
    public static final String          dialog_screen_result_label_moves                = "Moves";
    public static final String          dialog_screen_result_label_record               = "Record";
    public static final String          dialog_screen_result_label_time                 = "Time";
    public static final String          dialog_screen_result_label_your_result          = "Your Result";
    /**
     * Two alternative titles for the result dialog, one for a new record and one for a plain
     * result.
     */
    public static final String          dialog_screen_result_title_new_record           = "New Record";
    public static final String          dialog_screen_result_title_result               = "Result";
    /**
     * Success and failure messages of the save image dialog, both naming the SD card as the
     * target.
     */
    public static final String          dialog_screen_save_image_image_saved            = "Image saved on SD Card";
    public static final String          dialog_screen_save_image_title                  = "Save Image";
    public static final String          dialog_screen_save_image_unable_to_save         = "Unable to save image on SD Card";
    public static final String          dialog_screen_shuffle_text                      = "Your progress will be reseted.\n\nAre you sure you want to reshuffle?";
    public static final String          dialog_screen_shuffle_title                     = "Reshuffle";

    /* EULA (End User License Agreement) */
    public static final String          eula_accept                                     = "Accept";
    public static final String          eula_refuse                                     = "Don't accept";
    public static final String          eula_title                                      = "License agreement";

    /* Screens */
    public static final String          image_unsolved                                  = "UNSOLVED";
    /**
     * Plain labels without format markers, unlike the upper-case labels of the puzzle screen
     * below, which carry their own placeholders.
     */
    public static final String          list_item_label_level                           = "Level";
    public static final String          list_item_label_moves                           = "Moves";
    public static final String          list_item_label_time                            = "Time";
    public static final String          loading                                         = "Loading...";
    /**
     * These four entries are the title and button captions read by ScreenGameMode;
     * screen_puzzle_casual_label holds the same Casual text as a separate constant.
     */
    public static final String          screen_game_mode_casual                         = "Casual";
    public static final String          screen_game_mode_hot_seat                       = "Hot Seat";
    public static final String          screen_game_mode_progress                       = "Progress";
    public static final String          screen_game_mode_title                          = "Game Mode";
    public static final String          screen_more_puzzle_list_title                   = "More Puzzles";
    public static final String          screen_my_puzzle_image_grid_size_text           = "Select the grid size you want to play with.";
    public static final String          screen_my_puzzle_image_grid_size_title          = "Grid Size";
    public static final String          screen_my_puzzle_list_title                     = "My Puzzles";
    /**
     * Same Edit List text as the next entry under a different key, so either name resolves to
     * identical output.
     */
    public static final String          screen_my_puzzle_list_title_edit                = "Edit List";
    public static final String          screen_my_puzzle_title_edit                     = "Edit List";
    public static final String          screen_puzzle_casual_label                      = "Casual";
    public static final String          screen_puzzle_image_title                       = "Level";
    /**
     * Takes two positional integer arguments, %1$d the first and %2$d the second, so formatting
     * with 3 and 10 gives LEVEL: 3/10; a non-integer argument such as a String throws
     * IllegalFormatConversionException.
     */
    public static final String          screen_puzzle_label_level                       = "LEVEL: %1$d/%2$d";
    /**
     * Takes one integer argument, so 42 gives MOVES: 42.
     */
    public static final String          screen_puzzle_label_moves                       = "MOVES: %d";
    public static final String          screen_puzzle_label_time                        = "TIME";
    /**
     * Three paragraphs split by \n\n pairs, paired with the title below for the blocked puzzle
     * notice.
     */
    public static final String          screen_puzzle_not_registered_text               = "For your own security this Puzzle is blocked.\n\nPlease let the developer know he has to register this addon first, before you can enjoy it.\n\nThanks!";
    public static final String          screen_puzzle_not_registered_title              = "Unregistered Puzzle";
    /**
     * Three summary labels for the all solved screen, shown together with the title and text
     * entries that follow.
     */
    public static final String          screen_solved_all_label_total_moves             = "Total Moves";
    public static final String          screen_solved_all_label_total_score             = "Total Score";
    public static final String          screen_solved_all_label_total_time              = "Total Time";
    public static final String          screen_solved_all_text                          = "All puzzle solved!";
    public static final String          screen_solved_all_title                         = "Congratulations!";

    /* Separators */
    public static final String          separator_installed                             = "Installed";

    /* Toasts */
    public static final String          toast_market_not_installed                      = "%s not installed.";

    /* Errors */
    public static final String          sd_card_unmounted                               = "SD Card unmounted or not present";
}
