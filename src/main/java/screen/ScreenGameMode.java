/*
 * Builds the game mode selection screen: a title, a weighted content column holding three
 * full-width mode buttons, and a bottom bar with a back and an info button. Every button gets the
 * inherited listener m_hOnClick and one of the five ids that onClick(int) switches on. beforeShow
 * enables the info button only when the current puzzle has info text. onClick then switches to
 * another screen by number, calls unlockScreen for hot seat, or opens the info dialog.
 */
package screen;

import android.app.Activity;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import dialog.DialogManager;

import game.IGame;

import res.ResDimens;
import res.ResString;

import view.ButtonContainer;
import view.CustomButton;
import view.TitleView;

/**
 * The game mode is selected here before playing.
 * 
 */
public final class ScreenGameMode extends ScreenPuzzleBase {

    /**
     * The five ids must stay distinct, since onClick(int) tells the buttons apart only by them and
     * throws for any other value.
     */
    private static final int            BUTTON_ID_CASUAL            = 3;
    private static final int            BUTTON_ID_HOT_SEAT          = 2;
    private static final int            BUTTON_ID_MORE_PUZZLE_LIST  = 4;
    private static final int            BUTTON_ID_PROGRESS          = 1;
    private static final int            BUTTON_ID_PUZZLE_INFO       = 5;

    /**
     * Fetched once from the game in the constructor and reused for every info dialog.
     */
    private final DialogManager         m_hDialogManager;
    private final View                  m_btnInfo;

    public ScreenGameMode(Activity hActivity, IGame hGame)
    {
        super( 1, hActivity, hGame );

        m_hDialogManager = hGame.getDialogManager();

        final DisplayMetrics hMetrics = getResources().getDisplayMetrics();

        // title
        TitleView hTitle = new TitleView( hActivity, hMetrics );
        hTitle.setTitle( ResString.screen_game_mode_title );
        addView( hTitle );

        // content layout
        LinearLayout vgContentContainer = new LinearLayout( hActivity );
        // Width fills the parent, and the zero height with weight 1 lets the column take the space
        // its siblings leave over in a vertical parent layout.
        vgContentContainer.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, 0, 1 ) );
        vgContentContainer.setOrientation( LinearLayout.VERTICAL );
        vgContentContainer.setGravity( Gravity.CENTER );
        final int iDip25 = ResDimens.getDip( hMetrics, 25 );
        vgContentContainer.setPadding( iDip25, 0, iDip25, 0 );
        addView( vgContentContainer );

        final int iDipButtonHeight = ResDimens.getDip( hMetrics, 48 );

        // the top spacer
        View vBuffer1 = new View( hActivity );
        // Spacer weights are 2, 1, 1 and 2 from top to bottom, so leftover vertical space splits
        // 2:1:1:2; with 120 px spare the gaps get 40, 20, 20 and 40 px and the buttons stay
        // centred.
        vBuffer1.setLayoutParams( new LinearLayout.LayoutParams( 0, 0, 2 ) );
        vgContentContainer.addView( vBuffer1 );

        // the progress button
        CustomButton btnProgress = new CustomButton( hActivity, BUTTON_ID_PROGRESS );
        btnProgress.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, iDipButtonHeight ) );
        btnProgress.setOnClickListener( m_hOnClick );
        btnProgress.setText( ResString.screen_game_mode_progress );
        vgContentContainer.addView( btnProgress );

        // spacer
        View vBuffer2 = new View( hActivity );
        vBuffer2.setLayoutParams( new LinearLayout.LayoutParams( 0, 0, 1 ) );
        vgContentContainer.addView( vBuffer2 );

        // the hot seat button
        CustomButton btnHotSeat = new CustomButton( hActivity, BUTTON_ID_HOT_SEAT );
        btnHotSeat.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, iDipButtonHeight ) );
        btnHotSeat.setOnClickListener( m_hOnClick );
        btnHotSeat.setText( ResString.screen_game_mode_hot_seat );
        vgContentContainer.addView( btnHotSeat );

        // spacer
        View vBuffer3 = new View( hActivity );
        vBuffer3.setLayoutParams( new LinearLayout.LayoutParams( 0, 0, 1 ) );
        vgContentContainer.addView( vBuffer3 );

        // the casual button
        CustomButton btnCasual = new CustomButton( hActivity, BUTTON_ID_CASUAL );
        btnCasual.setLayoutParams( new LinearLayout.LayoutParams( LinearLayout.LayoutParams.FILL_PARENT, iDipButtonHeight ) );
        btnCasual.setOnClickListener( m_hOnClick );
        btnCasual.setText( ResString.screen_game_mode_casual );
        vgContentContainer.addView( btnCasual );

        // the bottom spacer
        View vBuffer4 = new View( hActivity );
        vBuffer4.setLayoutParams( new LinearLayout.LayoutParams( 0, 0, 2 ) );
        vgContentContainer.addView( vBuffer4 );

        // Uses the same iDipButtonHeight as the mode buttons, so both rows match in height.
        ButtonContainer vgButtonContainer = new ButtonContainer( hActivity, iDipButtonHeight );
        vgButtonContainer.createButton( BUTTON_ID_MORE_PUZZLE_LIST, "btn_img_back", m_hOnClick );
        // Kept in a field because beforeShow toggles its enabled state.
        m_btnInfo = vgButtonContainer.createButton( BUTTON_ID_PUZZLE_INFO, "btn_img_info", m_hOnClick );
        addView( vgButtonContainer );
    }

    @Override
    public boolean beforeShow(int iSwitchBackScreenId, boolean bReset, Object hData)
    {
        // The boolean from the base call is ignored; this override returns true in every case.
        super.beforeShow( iSwitchBackScreenId, bReset, hData );

        // TextUtils.isEmpty is true for both null and a zero-length string, so either one disables
        // the info button.
        if (TextUtils.isEmpty( m_hPuzzle.getInfo() ))
            m_btnInfo.setEnabled( false );
        else
            m_btnInfo.setEnabled( true );

        return true;
    }

    @Override
    protected void onClick(int iViewId)
    {
        // The base handler runs first for every id, including the ones handled below.
        super.onClick( iViewId );

        // Casual, more puzzles and progress switch to screens 5, 9 and 2, each with true as the
        // second argument; hot seat does not switch but calls unlockScreen instead.
        switch (iViewId)
        {
            case BUTTON_ID_CASUAL:
                m_hGame.switchScreen( 5, true );
                break;
            case BUTTON_ID_HOT_SEAT:
                m_hGame.unlockScreen();
                break;
            case BUTTON_ID_MORE_PUZZLE_LIST:
                m_hGame.switchScreen( 9, true );
                break;
            case BUTTON_ID_PROGRESS:
                m_hGame.switchScreen( 2, true );
                break;
            case BUTTON_ID_PUZZLE_INFO:
                m_hDialogManager.showPuzzleInfo( m_hPuzzle.getInfo() );
                break;
            // Any id outside the five constants ends here with a RuntimeException, so a new button
            // needs its own case.
            default:
                throw new RuntimeException( "Invalid view id" );
        }
    }
}
