/*
 * Base of the play screens. The view stacks a header for level, moves and time, a grid area that
 * takes the leftover height, and a button bar. Subclasses set the image Uri and index, then supply
 * the grid size, the level text, the result data and what happens after the result dialog. newGame
 * cuts the decoded image into N x N TileViews and shuffles the tile array. Each pair of taps swaps
 * two positions and counts one move, and the solved check after every tap chains the solved
 * dialog, the result dialog and dialogResultDismiss. The clock adds up running spans and runs only
 * between onShow/onActivityResume and onHide/onActivityPause.
 */
package screen;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.net.Uri;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import dialog.DialogScreenHintColor;

import game.IGame;

import helper.BitmapHelper;

import java.util.Random;

import res.ResDimens;
import res.ResString;

import view.ButtonContainer;

/**
 * The play screen: the image cut into N x N tiles and shuffled. A tap on a tile and then on another
 * swaps the two, one move; the puzzle is solved when every tile is home.
 */
public abstract class ScreenPlayBase extends ScreenPuzzleBase {

    /** What a solved game hands to the solved and result dialogs. */
    public static final class ResultData {
        public final int m_iMoves;
        /**
         * In whole seconds, as getTime gives them.
         */
        public final int m_iTime;
        /** 0 moves when the game keeps no record. */
        public final int m_iRecordMoves;
        public final int m_iRecordTime;
        public final boolean m_bNewRecord;
        /** -1 for a player's own image. */
        public final int m_iImageIndex;
        public final Bitmap m_hImage;

        public ResultData(int iMoves, int iTime, int iRecordMoves, int iRecordTime, boolean bNewRecord, int iImageIndex, Bitmap hImage) {
            m_iMoves = iMoves;
            m_iTime = iTime;
            m_iRecordMoves = iRecordMoves;
            m_iRecordTime = iRecordTime;
            m_bNewRecord = bNewRecord;
            m_iImageIndex = iImageIndex;
            m_hImage = hImage;
        }
    }

    private static final int BUTTON_ID_BACK = 1;
    private static final int BUTTON_ID_RESHUFFLE = 2;
    private static final int BUTTON_ID_HINT_COLOR = 3;
    /** Tile views have the ids TILE_ID_BASE + their position. */
    public static final int TILE_ID_BASE = 100;

    private final Random m_hRandom = new Random();
    private final TextView m_tvLevel;
    private final TextView m_tvMoves;
    private final TextView m_tvTime;
    private final LinearLayout m_vgGrid;
    /**
     * Re-posts itself every 1000 ms to refresh the time label; stopTime removes it. startTime
     * posts it only when the clock is standing, so only one chain runs.
     */
    private final Runnable m_hTimer = new Runnable() {
        @Override
        public void run() {
            updateTime();
            m_hGame.getHandler().postDelayed(this, 1000);
        }
    };

    /** Set by a screen before a new game: the image and its index, -1 for a player's image. */
    protected Uri m_hImageUri;
    protected int m_iImageIndex;
    /**
     * N, the number of rows and of columns.
     */
    protected int m_iGridSize;
    protected int m_iMoves;
    /**
     * Null when the Uri cannot be decoded; tiles then draw only their frame and number.
     */
    private Bitmap m_hImage;
    /** The home position of the tile shown at each position. */
    private int[] m_arrTile;
    /**
     * Indexed by position, like m_arrTile.
     */
    private TileView[] m_arrTileView;
    /**
     * -1 while no tile is selected; otherwise the position of the first tap of a pair.
     */
    private int m_iSelected = -1;
    /**
     * Once set, taps are ignored and startTime does nothing until the next newGame.
     */
    private boolean m_bSolved;
    /**
     * Milliseconds from clock runs that have ended; getTime adds the running span, if any.
     */
    private long m_lTimeMillis;
    /** The uptime the clock started at, -1 while it stands. */
    private long m_lTimeStart = -1;
    private int m_iHintColor = Color.WHITE;

    public ScreenPlayBase(int iScreenId, Activity hActivity, IGame hGame) {
        super(iScreenId, hActivity, hGame);
        final DisplayMetrics hMetrics = getResources().getDisplayMetrics();

        // header
        LinearLayout vgHeader = new LinearLayout(hActivity);
        vgHeader.setOrientation(LinearLayout.VERTICAL);
        vgHeader.setBackgroundColor(0xff2a4060);
        m_tvLevel = addHeaderText(vgHeader);
        m_tvMoves = addHeaderText(vgHeader);
        m_tvTime = addHeaderText(vgHeader);
        addView(vgHeader);

        // the grid, centred in the space that the header and the buttons leave
        LinearLayout vgGridContainer = new LinearLayout(hActivity);
        vgGridContainer.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        vgGridContainer.setGravity(Gravity.CENTER);
        m_vgGrid = new LinearLayout(hActivity);
        m_vgGrid.setOrientation(LinearLayout.VERTICAL);
        vgGridContainer.addView(m_vgGrid);
        addView(vgGridContainer);

        // A local container, separate from the base class's m_vgButtonContainer, added below the
        // grid; 48 dip high.
        ButtonContainer vgButtonContainer = new ButtonContainer(hActivity, ResDimens.getDip(hMetrics, 48));
        vgButtonContainer.createButton(BUTTON_ID_BACK, "btn_img_back", m_hOnClick);
        vgButtonContainer.createButton(BUTTON_ID_RESHUFFLE, "btn_img_reshuffle", m_hOnClick);
        vgButtonContainer.createButton(BUTTON_ID_HINT_COLOR, "btn_img_hint", m_hOnClick);
        addView(vgButtonContainer);
    }

    private TextView addHeaderText(LinearLayout vgHeader) {
        TextView tvText = new TextView(m_hActivity);
        tvText.setTextColor(Color.WHITE);
        tvText.setGravity(Gravity.CENTER);
        vgHeader.addView(tvText, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        return tvText;
    }

    protected abstract String getDisplayLevel();

    protected abstract int calculateNewGridSize();

    protected abstract ResultData getResultData();

    protected abstract void dialogResultDismiss(ResultData hResultData);

    protected abstract void onBackPress();

    /** A reset starts a new game on the image that the screen has set. */
    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData) {
        super.beforeShow(iSwitchBackScreenId, bReset, hData);
        // m_arrTile is null before the first game, so the first show always builds one; a later
        // non-reset show resumes the game in progress.
        if (bReset || m_arrTile == null) newGame();
        return true;
    }

    /** Cuts the image into a new shuffled grid; moves and time start at 0. */
    protected void newGame() {
        m_iGridSize = calculateNewGridSize();
        // The image is decoded again for each new game, from whatever Uri the subclass set.
        m_hImage = BitmapHelper.createBitmapFromUri(m_hActivity, m_hImageUri);
        m_tvLevel.setText(getDisplayLevel());

        int iTileCount = m_iGridSize * m_iGridSize;
        m_arrTile = new int[iTileCount];
        m_arrTileView = new TileView[iTileCount];
        m_vgGrid.removeAllViews();
        DisplayMetrics hMetrics = getResources().getDisplayMetrics();
        // Multiplies before dividing to keep precision; for example, on 1080 x 1920 with N = 4:
        // 1080 * 9 / 10 = 972, then 972 / 4 = 243 px per tile.
        int iTileSize = Math.min(hMetrics.widthPixels, hMetrics.heightPixels) * 9 / 10 / m_iGridSize;
        for (int iRow = 0; iRow < m_iGridSize; iRow++) {
            LinearLayout vgRow = new LinearLayout(m_hActivity);
            for (int iColumn = 0; iColumn < m_iGridSize; iColumn++) {
                // Positions run row by row; with N = 4, row 2, column 1 is position 9.
                int iPosition = iRow * m_iGridSize + iColumn;
                m_arrTileView[iPosition] = new TileView(m_hActivity, iPosition);
                vgRow.addView(m_arrTileView[iPosition], new LinearLayout.LayoutParams(iTileSize, iTileSize));
            }
            m_vgGrid.addView(vgRow);
        }
        m_bSolved = false;
        // The clock stands at 0 for the new game until startTime runs.
        m_lTimeStart = -1;
        reshuffle();
    }

    /** Shuffles the tiles, never leaving them solved, and sets moves and time to 0. */
    private void reshuffle() {
        // Starts from the solved order, so the loop below always runs at least once.
        for (int i = 0; i < m_arrTile.length; i++) m_arrTile[i] = i;
        while (isSolved()) {
            // A Fisher-Yates pass: each position i, from last to first, swaps with a random
            // position from 0 to i. The pass repeats only while the result is still solved.
            for (int i = m_arrTile.length - 1; i > 0; i--) swap(i, m_hRandom.nextInt(i + 1));
        }
        m_iSelected = -1;
        m_iMoves = 0;
        m_lTimeMillis = 0;
        // A reshuffle mid-game with the clock running restarts it from now, because m_lTimeMillis
        // was reset; a standing clock stays standing.
        if (m_lTimeStart != -1) m_lTimeStart = SystemClock.uptimeMillis();
        m_tvMoves.setText(String.format(ResString.screen_puzzle_label_moves, m_iMoves));
        updateTime();
        invalidateTiles();
    }

    /**
     * Swaps the tiles shown at two positions; a move changes nothing else.
     */
    private void swap(int iPosition1, int iPosition2) {
        int iTile = m_arrTile[iPosition1];
        m_arrTile[iPosition1] = m_arrTile[iPosition2];
        m_arrTile[iPosition2] = iTile;
    }

    /**
     * Solved when each position holds its own home tile.
     */
    private boolean isSolved() {
        for (int i = 0; i < m_arrTile.length; i++) {
            if (m_arrTile[i] != i) return false;
        }
        return true;
    }

    private void invalidateTiles() {
        // Every tile is redrawn, because the selection frame and the hint colour can change as
        // well as the contents.
        for (TileView hTileView : m_arrTileView) hTileView.invalidate();
    }

    private void onTileClick(int iPosition) {
        if (m_bSolved) return;
        // The first tap only selects. A second tap on another tile swaps the two and counts one
        // move. A second tap on the same tile only clears the selection, at no cost.
        if (m_iSelected == -1) {
            m_iSelected = iPosition;
        } else {
            if (m_iSelected != iPosition) {
                swap(m_iSelected, iPosition);
                m_iMoves++;
                m_tvMoves.setText(String.format(ResString.screen_puzzle_label_moves, m_iMoves));
            }
            m_iSelected = -1;
        }
        invalidateTiles();
        // A tap that only selects leaves the order as it was, so only a swap can make this true.
        if (isSolved()) onSolved();
    }

    /** Stops the time, then shows the solved dialog, its result dialog and the screen's next step. */
    private void onSolved() {
        // Set before stopTime, so a later resume or show cannot start the clock again.
        m_bSolved = true;
        stopTime();
        // Asked for after the clock stops, so the result carries the final time.
        final ResultData hResultData = getResultData();
        // The screen stays locked while the dialogs show; the result dialog opens only when the
        // solved dialog is dismissed.
        m_hGame.lockScreen();
        m_hGame.getDialogManager().showPuzzleSolved(hResultData, new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface hDialog) {
                m_hGame.getDialogManager().showResult(hResultData, new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface hDialog) {
                        dialogResultDismiss(hResultData);
                    }
                });
            }
        });
    }

    /** The result of this game, with the record given. */
    protected ResultData createResultData(int iRecordMoves, int iRecordTime, boolean bNewRecord) {
        // getTime is fixed here, since onSolved has already stopped the clock.
        return new ResultData(m_iMoves, getTime(), iRecordMoves, iRecordTime, bNewRecord, m_iImageIndex, m_hImage);
    }

    /** The time played, in seconds. */
    protected int getTime() {
        // For example, 30000 ms stored and a run started 4500 ms ago give 34500 ms, which
        // truncates to 34 s.
        long lTimeMillis = m_lTimeMillis + (m_lTimeStart == -1 ? 0 : SystemClock.uptimeMillis() - m_lTimeStart);
        return (int) (lTimeMillis / 1000);
    }

    private void updateTime() {
        m_tvTime.setText(ResString.screen_puzzle_label_time + ": " + getTime());
    }

    protected void startTime() {
        // Does nothing when the game is solved or the clock is already running, so repeated show
        // and resume calls do not add time twice.
        if (m_bSolved || m_lTimeStart != -1) return;
        m_lTimeStart = SystemClock.uptimeMillis();
        // post runs the timer at once, then it repeats every second.
        m_hGame.getHandler().post(m_hTimer);
    }

    private void stopTime() {
        if (m_lTimeStart == -1) return;
        // Adds the finished run to the total before marking the clock as standing.
        m_lTimeMillis += SystemClock.uptimeMillis() - m_lTimeStart;
        m_lTimeStart = -1;
        m_hGame.getHandler().removeCallbacks(m_hTimer);
        updateTime();
    }

    /**
     * Paired with onHide, so time counts only while the screen is shown.
     */
    @Override
    public void onShow() {
        startTime();
    }

    @Override
    public void onHide() {
        stopTime();
    }

    /**
     * Paired with onActivityResume, so time spent with the activity paused is not counted.
     */
    @Override
    public void onActivityPause() {
        stopTime();
    }

    @Override
    public void onActivityResume() {
        startTime();
    }

    @Override
    protected void onClick(int iViewId) {
        super.onClick(iViewId);
        switch (iViewId) {
            case BUTTON_ID_BACK:
                onBackPress();
                break;
            case BUTTON_ID_RESHUFFLE:
                m_hGame.getDialogManager().showReshuffle(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface hDialog, int iWhich) {
                        // Only the positive button reshuffles; any other answer keeps the game.
                        if (iWhich == DialogInterface.BUTTON_POSITIVE) reshuffle();
                    }
                });
                break;
            case BUTTON_ID_HINT_COLOR:
                m_hGame.getDialogManager().showHintColor(new DialogScreenHintColor.OnColorChangedListener() {
                    @Override
                    public void onColorChanged(int iColor) {
                        // One colour serves all tiles, so all are redrawn.
                        m_iHintColor = iColor;
                        invalidateTiles();
                    }
                });
                break;
            default:
                // Tiles have their own click listeners and never reach here, so any id other than
                // the three buttons is rejected.
                throw new RuntimeException("Invalid view id");
        }
    }

    /** One tile: its part of the image and its home number in the hint colour. */
    final class TileView extends View {

        /**
         * The position is fixed for the view's life; which tile it shows is read from m_arrTile on
         * each draw.
         */
        private final int m_iPosition;
        private final Paint m_hPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        private final Rect m_hRectSource = new Rect();
        private final Rect m_hRectTarget = new Rect();

        TileView(Context hContext, int iPosition) {
            super(hContext);
            m_iPosition = iPosition;
            setId(TILE_ID_BASE + iPosition);
            m_hPaint.setTextAlign(Paint.Align.CENTER);
            m_hPaint.setShadowLayer(2, 1, 1, Color.BLACK);
            setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View hView) {
                    onTileClick(m_iPosition);
                }
            });
        }

        /** The home number of the tile shown here, counted from 1; read by the tests. */
        int getTile() {
            // The stored home is 0-based; adding 1 matches the number drawn on the tile.
            return m_arrTile[m_iPosition] + 1;
        }

        int getHintColor() {
            return m_iHintColor;
        }

        @Override
        protected void onDraw(Canvas hCanvas) {
            // The home position of the tile shown here decides which part of the image to draw.
            int iTile = m_arrTile[m_iPosition];
            m_hRectTarget.set(0, 0, getWidth(), getHeight());
            if (m_hImage != null) {
                int iWidth = m_hImage.getWidth();
                int iHeight = m_hImage.getHeight();
                int iRow = iTile / m_iGridSize;
                int iColumn = iTile % m_iGridSize;
                // Cuts cell iTile out of the image; with N = 3 and a 300 x 300 image, tile 5 is
                // row 1, column 2, so the source rectangle is 200,100 to 300,200.
                m_hRectSource.set(iColumn * iWidth / m_iGridSize, iRow * iHeight / m_iGridSize, (iColumn + 1) * iWidth / m_iGridSize, (iRow + 1) * iHeight / m_iGridSize);
                hCanvas.drawBitmap(m_hImage, m_hRectSource, m_hRectTarget, null);
            }
            m_hPaint.setStyle(Paint.Style.STROKE);
            // The selected tile gets a yellow frame 6 px wide; every other tile gets a black frame
            // 1 px wide.
            m_hPaint.setStrokeWidth(m_iSelected == m_iPosition ? 6 : 1);
            m_hPaint.setColor(m_iSelected == m_iPosition ? Color.YELLOW : Color.BLACK);
            hCanvas.drawRect(m_hRectTarget, m_hPaint);
            m_hPaint.setStyle(Paint.Style.FILL);
            m_hPaint.setColor(m_iHintColor);
            // The text is a quarter of the tile's height, centred across the tile, with its
            // baseline at half the height.
            m_hPaint.setTextSize(getHeight() / 4f);
            hCanvas.drawText(String.valueOf(iTile + 1), getWidth() / 2f, getHeight() / 2f, m_hPaint);
        }
    }
}
