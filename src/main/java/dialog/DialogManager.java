/*
 * Hosts the game's dialog screens in one full-screen dialog with a transparent window and shows
 * one screen at a time. The constructor builds a root layout with a background image, a screen
 * container and an ad container, then adds each screen to the container hidden. Each show method
 * first passes its arguments to the matching screen's onShow. performShow then hides all screens,
 * reveals that one and shows the dialog. On dismiss, onStop uses a flag and the current screen to
 * decide whether to call the game's unlockScreen, and queues the dismissed screen's cleanUp.
 */
package dialog;

import ad.AdContainer;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import data.MyPuzzle;
import data.MyPuzzleImage;
import data.MyPuzzleList;
import data.Puzzle;

import game.IGame;

import java.util.ArrayList;
import java.util.List;

import res.Res;

import screen.ScreenPlayBase;

/**
 * Manage dialogs.<br>
 * <ul>
 *     <li>By default all dialogs cannot be cancelled, only by pressing an explicit dialog button.</li>
 * </ul> 
 */
public final class DialogManager extends Dialog {

    /**
     * Every screen passed to addScreen, in construction order; performShow walks this list to hide
     * all screens before revealing one.
     */
    private final List<DialogScreenBase> m_arrScreen = new ArrayList<DialogScreenBase> ();
    private final Activity m_hActivity;
    private final IGame m_hGame;
    private final DialogScreenQuit  m_hDialogScreenQuit;
    private final DialogScreenLeavePuzzle  m_hDialogScreenLeavePuzzle;
    private final DialogScreenPuzzleInfo m_hDialogScreenPuzzleInfo;
    private final DialogScreenPuzzleImageInfo m_hDialogScreenPuzzleImageInfo;
    private final DialogScreenReshuffle m_hDialogScreenReshuffle;
    private final DialogScreenResult m_hDialogScreenResult;
    private final DialogScreenPuzzleSolved m_hDialogScreenPuzzleSolved;
    private final DialogScreenHintColor m_hDialogScreenHintColor;
    private final DialogScreenMyPuzzleRemove m_hDialogScreenMyPuzzleRemove;
    private final DialogScreenMyPuzzleImageRemove m_hDialogScreenMyPuzzleImageRemove;
    private final DialogScreenMyPuzzleAdd m_hDialogScreenMyPuzzleAdd;
    private final DialogScreenSaveImage m_hDialogScreenSaveImage;
    private final DialogScreenRating m_hDialogScreenRating;
    private final AdContainer m_hAdContainer;
    /**
     * Screen last passed to performShow. It stays null until the first show; while it is null,
     * onStop unlocks the game screen with no further check.
     */
    private DialogScreenBase m_hDialogScreenCurrent;
    /**
     * Set only by screenSwitchDismiss just before dismiss, so the next onStop skips both the
     * unlock and the clean-up. onStop clears it, and so does every performShow, so a leftover true
     * value cannot suppress a later dismiss.
     */
    private boolean m_bScreenSwitchDismiss = false;

    public DialogManager(Activity hActivity, IGame hGame) {
        super (hActivity);
        m_hActivity = hActivity;
        m_hGame = hGame;
        setCancelable(false);

        // Must come before any content is set on the window below; the platform rejects window
        // feature requests once content exists.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // The root layout is built before the screens so each screen can be attached to its
        // container as soon as it is created.
        DialogRootLayout hDialogRootLayout = new DialogRootLayout(hActivity, hGame.getPuzzle());
        ViewGroup vgScreenContainer = hDialogRootLayout.getScreenContainer();

        // Only one screen is visible at a time, so the order of these addScreen calls only sets
        // the child order inside the container.
        m_hDialogScreenQuit = new DialogScreenQuit(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenQuit);

        m_hDialogScreenLeavePuzzle = new DialogScreenLeavePuzzle(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenLeavePuzzle);

        m_hDialogScreenPuzzleInfo = new DialogScreenPuzzleInfo(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenPuzzleInfo);

        m_hDialogScreenPuzzleImageInfo = new DialogScreenPuzzleImageInfo(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenPuzzleImageInfo);

        m_hDialogScreenReshuffle = new DialogScreenReshuffle(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenReshuffle);

        m_hDialogScreenResult = new DialogScreenResult(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenResult);

        m_hDialogScreenPuzzleSolved = new DialogScreenPuzzleSolved(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenPuzzleSolved);

        m_hDialogScreenHintColor = new DialogScreenHintColor(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenHintColor);

        m_hDialogScreenMyPuzzleRemove = new DialogScreenMyPuzzleRemove(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenMyPuzzleRemove);

        m_hDialogScreenMyPuzzleImageRemove = new DialogScreenMyPuzzleImageRemove(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenMyPuzzleImageRemove);

        m_hDialogScreenMyPuzzleAdd = new DialogScreenMyPuzzleAdd(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenMyPuzzleAdd);

        m_hDialogScreenSaveImage = new DialogScreenSaveImage(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenSaveImage);

        m_hDialogScreenRating = new DialogScreenRating(hActivity, this);
        addScreen(vgScreenContainer, m_hDialogScreenRating);

        Window hWindow = getWindow();

        // A transparent window background lets the root layout's own background image show instead
        // of the default window background.
        hWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        WindowManager.LayoutParams hLayoutParams = hWindow.getAttributes();
        // Fullscreen, so the status bar stays hidden while the dialog covers the activity.
        hLayoutParams.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        // MATCH_PARENT on both axes makes the dialog cover the whole activity rather than wrap its
        // content.
        hLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        hLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
        hWindow.setAttributes(hLayoutParams);
        hWindow.setContentView(hDialogRootLayout);

        m_hAdContainer = hDialogRootLayout.getAdContainer();
    }

    /**
     * Adds the screen hidden, so nothing shows until performShow picks one. A screen that is not
     * registered in m_arrScreen here would never be hidden by performShow.
     */
    private void addScreen(ViewGroup vgScreenContainer, DialogScreenBase hScreen) {
        hScreen.setVisibility(View.INVISIBLE);
        m_arrScreen.add(hScreen);
        vgScreenContainer.addView(hScreen);
    }

    public IGame getGame() {
        return m_hGame;
    }

    /**
     * Shared tail of every show method. It resets the screen-switch flag, calls check on the ad
     * container, records the new screen, hides all screens, reveals only the new one and then
     * shows the dialog. Hiding all screens first matters when show is called on a dialog that is
     * already visible: the previous screen does not stay visible under the new one.
     */
    private void performShow(DialogScreenBase hDialogScreenNew) {
        m_bScreenSwitchDismiss = false;
        m_hAdContainer.check(m_hActivity);
        m_hDialogScreenCurrent = hDialogScreenNew;
        for (DialogScreenBase hScreen : m_arrScreen) {
            hScreen.setVisibility(View.INVISIBLE);
        }
        m_hDialogScreenCurrent.setVisibility(View.VISIBLE);
        show();
    }

    /**
     * @param bUnlockScreenOnDismiss - if true then {@link IGame#unlockScreen()} will be
     * called on dialog dismiss
     */
    public void showQuit(boolean bUnlockScreenOnDismiss) {
        // onShow runs before performShow so the screen's contents are set before it becomes
        // visible.
        m_hDialogScreenQuit.onShow(bUnlockScreenOnDismiss);
        performShow(m_hDialogScreenQuit);
    }

    public void showLeavePuzzle(int iScreenId) {
        m_hDialogScreenLeavePuzzle.onShow(iScreenId);
        performShow(m_hDialogScreenLeavePuzzle);
    }

    public void showHintColor(DialogScreenHintColor.OnColorChangedListener hOnColorChanged) {
        m_hDialogScreenHintColor.onShow(hOnColorChanged);
        performShow(m_hDialogScreenHintColor);
    }

    public void showPuzzleInfo(String sPuzzleInfo) {
        m_hDialogScreenPuzzleInfo.onShow(sPuzzleInfo);
        performShow(m_hDialogScreenPuzzleInfo);
    }

    public void showPuzzleImageInfo(String sImageInfo, ScreenPlayBase.ResultData hResultData, DialogInterface.OnDismissListener hOnDismiss) {
        m_hDialogScreenPuzzleImageInfo.onShow(sImageInfo, hResultData, hOnDismiss);
        performShow(m_hDialogScreenPuzzleImageInfo);
    }

    public void showReshuffle(DialogInterface.OnClickListener hOnDialogClick) {
        m_hDialogScreenReshuffle.onShow(hOnDialogClick);
        performShow(m_hDialogScreenReshuffle);
    }

    public void showPuzzleSolved(ScreenPlayBase.ResultData hResultData, DialogInterface.OnDismissListener hOnDismiss) {
        m_hDialogScreenPuzzleSolved.onShow(hResultData, hOnDismiss);
        performShow(m_hDialogScreenPuzzleSolved);
    }

    public void showSaveImage(String sPuzzleId, int iImageIndex, ScreenPlayBase.ResultData hResultData, DialogInterface.OnDismissListener hOnDismiss) {
        m_hDialogScreenSaveImage.onShow(sPuzzleId, iImageIndex, hResultData, hOnDismiss);
        performShow(m_hDialogScreenSaveImage);
    }

    public void showResult(ScreenPlayBase.ResultData hResultData, DialogInterface.OnDismissListener hOnDismiss) {
        m_hDialogScreenResult.onShow(hResultData, hOnDismiss);
        performShow(m_hDialogScreenResult);
    }

    public void showMyPuzzleRemove(MyPuzzle hMyPuzzle, DialogInterface.OnClickListener hOnDialogClick) {
        m_hDialogScreenMyPuzzleRemove.onShow(hMyPuzzle, hOnDialogClick);
        performShow(m_hDialogScreenMyPuzzleRemove);
    }

    public void showMyPuzzleImageRemove(MyPuzzleImage hMyPuzzleImage, DialogInterface.OnClickListener hOnDialogClick) {
        m_hDialogScreenMyPuzzleImageRemove.onShow(hMyPuzzleImage, hOnDialogClick);
        performShow(m_hDialogScreenMyPuzzleImageRemove);
    }

    public void showMyPuzzleAdd(int iScreenId, MyPuzzleList hMyPuzzleList, MyPuzzle hMyPuzzleAdded, DialogInterface.OnClickListener hOnDialogClick) {
        m_hDialogScreenMyPuzzleAdd.onShow(iScreenId, hMyPuzzleList, hMyPuzzleAdded, hOnDialogClick);
        performShow(m_hDialogScreenMyPuzzleAdd);
    }

    /**
     * The rating screen takes no arguments, so no onShow call precedes performShow.
     */
    public void showRating() {
        performShow(m_hDialogScreenRating);
    }

    /**
     * Only forwards the bitmap to the add screen; the dialog is not shown.
     */
    public void setMyPuzzleAddIcon(Bitmap hMyPuzzleIcon) {
        m_hDialogScreenMyPuzzleAdd.setDialogScreenMyPuzzleAddIcon(hMyPuzzleIcon);
    }

    /**
     * If dialog is visible, dismiss with no {@link IGame#unlockScreen} call.
     */
    public void screenSwitchDismiss() {
        // Does nothing when the dialog is not showing, so the flag is never left set with no
        // onStop to clear it.
        if (isShowing()) {
            m_bScreenSwitchDismiss = true;
            dismiss();
        }
    }

    /**
     * The platform calls this as the dialog is dismissed. A screen-switch dismiss only clears the
     * flag. Otherwise the game screen is unlocked if no screen was ever shown, or if the current
     * screen asks for it. A shown screen then gets its clean-up queued.
     */
    @Override
    protected void onStop() {
        super.onStop();
        if (m_bScreenSwitchDismiss) {
            m_bScreenSwitchDismiss = false;
        } else {
            if (null == m_hDialogScreenCurrent) {
                m_hGame.unlockScreen();
            } else {
                if (m_hDialogScreenCurrent.unlockScreenOnDismiss()) {
                    m_hGame.unlockScreen();
                }
                // Clean-up is posted to the screen's message queue so it runs after the dismiss is
                // done, not while the window is being torn down. The dismissed screen is kept here,
                // so a screen shown before then is not the one cleaned.
                final DialogScreenBase hDialogScreenDismissed = m_hDialogScreenCurrent;
                hDialogScreenDismissed.post(new Runnable() {
                    @Override
                    public void run() {
                        hDialogScreenDismissed.cleanUp();
                    }
                });
            }
        }
    }

    /**
     * Full-size layout with a stretched background image and, on top of it, a vertical column. The
     * column's screen area takes the height left over after the ad container, which sits below it.
     */
    private static final class DialogRootLayout extends RelativeLayout {
        private final ViewGroup m_vgScreenContainer;
        private final AdContainer m_hAdContainer;
        
        public DialogRootLayout(Context hContext, Puzzle hPuzzle) {
            super (hContext);
            setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            
            ImageView ivBackground = new ImageView(hContext);
            ivBackground.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            // The background drawable is looked up by name through Res. FIT_XY stretches it to the
            // layout's size without keeping its aspect ratio.
            ivBackground.setImageResource(Res.drawable(hContext, "background"));
            ivBackground.setScaleType(ImageView.ScaleType.FIT_XY);
            addView(ivBackground);
            
            LinearLayout vgContentRoot = new LinearLayout(hContext);
            vgContentRoot.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            vgContentRoot.setOrientation(LinearLayout.VERTICAL);
            vgContentRoot.setGravity(Gravity.CENTER);
            addView(vgContentRoot);

            FrameLayout vgContent = new FrameLayout(hContext);
            // A height of 0 with weight 1 gives the content area whatever height the ad container
            // leaves in the column.
            vgContent.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
            vgContentRoot.addView(vgContent);

            m_vgScreenContainer = new FrameLayout(hContext);
            // Fills the content area; every screen is stacked in this one container.
            m_vgScreenContainer.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
            vgContent.addView(m_vgScreenContainer);

            // Built with the game's puzzle and added last to the column, so it is placed below the
            // screen area.
            m_hAdContainer = new AdContainer(hContext, hPuzzle);
            vgContentRoot.addView(m_hAdContainer);
        }
        
        public ViewGroup getScreenContainer() {
            return m_vgScreenContainer;
        }

        public AdContainer getAdContainer () {
            return m_hAdContainer;
        }
    }
}
