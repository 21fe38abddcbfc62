package game;

import android.os.Handler;

import data.Puzzle;

import dialog.DialogManager;

/**
 * What the screens and dialogs may ask of the running game.
 */
public interface IGame {
    Puzzle getPuzzle();

    Handler getHandler();

    DialogManager getDialogManager();

    void lockScreen();

    void unlockScreen();

    boolean isScreenLocked();

    /**
     * Screen ids are the ids each ScreenBase also takes as its view id, such as 9 to 12.
     */
    void switchScreen(int iScreenId);

    void switchScreen(int iScreenId, Object hData);

    void switchScreen(int iScreenId, boolean bResetScreen);

    void switchScreen(int iScreenId, boolean bResetScreen, Object hData);

    void quit();
}
