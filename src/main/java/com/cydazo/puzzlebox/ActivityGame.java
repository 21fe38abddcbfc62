/*
 * Runs a puzzle game as one Activity whose screens are views stacked in a frame. Each screen is
 * created on first use and cached by id, under a clickable overlay that blocks touches during
 * transitions, with an ad strip below. onCreate validates the package and broadcasts so that other
 * puzzle activities quit. It then loads the puzzle and builds the layout before showing the first
 * screen. switchScreen locks input, checks the ad and hides the old screen, then in two posted
 * handler steps unlocks, asks the new screen whether to show, and swaps visibility. quit sets a
 * flag so that onDestroy ends the process.
 */
package com.cydazo.puzzlebox;

import ad.AdContainer;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import data.Puzzle;

import dialog.DialogManager;

import eula.Eula;

import game.IGame;

import helper.Constants;
import helper.CrashHandler;
import helper.L;
import helper.PuzzleConfig;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import main.PuzzleTypeConfig;

import res.Res;

import screen.ScreenBase;
import screen.ScreenGameMode;
import screen.ScreenMorePuzzleList;
import screen.ScreenMyPuzzle;
import screen.ScreenMyPuzzleImageGridSize;
import screen.ScreenMyPuzzleList;
import screen.ScreenPlayMyPuzzle;
import screen.ScreenPlayPuzzleCasual;
import screen.ScreenPlayPuzzleProgress;
import screen.ScreenPuzzle;
import screen.ScreenPuzzleImage;
import screen.ScreenPuzzleNotRegistered;
import screen.ScreenSolvedAll;

public class ActivityGame extends Activity implements IGame
{
    /**
     * Handler bound to the thread that creates the activity; switchScreen posts its staged work
     * here, and screens reach it through getHandler.
     */
    private final Handler m_hHandler = new Handler();

    private KillReceiver m_hKillReceiver;
    private ScreenContainer m_hScreenContainer;
    private ScreenBase m_hScreenCurrent;
    private AdContainer m_hAdContainer;
    private View m_vgLockScreen;
    private DialogManager m_hDialogManager;

    private Puzzle m_hPuzzle;

    /**
     * Set only by quit(); onDestroy reads it to decide whether to exit the process.
     */
    private boolean m_bQuitRequest = false;

    @Override
    public void onCreate( Bundle hBundleSavedInstanceState )
    {
        // Init
        super.onCreate( hBundleSavedInstanceState );
        Constants.init( this );

        // Create
        if ( Constants.debug() ) L.v( getClass().getSimpleName(), "onCreate" );
        new CrashHandler( this );
        m_hKillReceiver = new KillReceiver( this );

        // Validate puzzle type
        if ( !validPuzzleType() ) throw new RuntimeException( "Invalid puzzle type" );

        // Screen
        getWindow().setFlags( WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON );

        // Eula
        Eula.showEula( this );

        // Kill other puzzles
        m_hKillReceiver.killOtherPuzzles( this );

        // Register globally to receive kill other puzzles intent
        IntentFilter hIntentFilter = new IntentFilter( KillReceiver.KILL_OTHER_PUZZLES_ACTION );
        // Registered after this activity's own kill broadcast is sent; onReceive also ignores
        // intents that carry this package's own id.
        registerReceiver( m_hKillReceiver, hIntentFilter );

        // Create puzzle
        m_hPuzzle = Puzzle.create( this );
        // A null puzzle stops startup. The loaders run in this order because the next-unsolved
        // index is loaded using the image count loaded just before.
        if ( m_hPuzzle == null ) throw new RuntimeException( "Invalid puzzle" );
        m_hPuzzle.loadImageCount( this );
        m_hPuzzle.loadImageIndexNextUnsolved( this, m_hPuzzle.getImageCount() );
        m_hPuzzle.loadPuzzleImageData( this );
        m_hPuzzle.setInfo( PuzzleConfig.getInfo( this ) );
        m_hPuzzle.setGridSizeMin( PuzzleConfig.getGridSizeMin( this ) );
        m_hPuzzle.setGridSizeMax( PuzzleConfig.getGridSizeMax( this ) );
        // The ad key is stored on the puzzle before ActivityRootLayout builds the AdContainer,
        // which reads it in its constructor.
        m_hPuzzle.setAdWhirlKey( PuzzleConfig.getAdWhirlKey( this ) );

        // Dialog manager
        m_hDialogManager = new DialogManager( this, this );

        // Layout
        ActivityRootLayout hActivityRootLayout = new ActivityRootLayout( this, m_hPuzzle );
        // Keeps direct references to the three parts, so switchScreen and the lock methods need no
        // view lookups.
        m_hScreenContainer = hActivityRootLayout.getScreenContainer();
        m_vgLockScreen = hActivityRootLayout.getLockScreen();
        m_hAdContainer = hActivityRootLayout.getAdContainer();
        setContentView( hActivityRootLayout );

        // First screen
        if ( !Constants.debug() )
        {
            // When Constants.debug() is false the first screen is 2 (ScreenPuzzle), otherwise 1
            // (ScreenGameMode); reset is true for this first show.
            switchScreen( 2, true );
        }
        else
        {
            switchScreen( 1, true );
        }
    }

    /**
     * True only if an activity answering START_PUZZLE_ACTION belongs to this package, so the app
     * must declare that action in an intent filter.
     */
    private boolean validPuzzleType()
    {
        PackageManager hPackageManager = getPackageManager();

        Intent hIntent = new Intent( PuzzleTypeConfig.START_PUZZLE_ACTION );

        List<ResolveInfo> arrResolveInfoPuzzle = hPackageManager.queryIntentActivities( hIntent, PackageManager.GET_INTENT_FILTERS );

        String sPackageName = this.getPackageName();

        for ( ResolveInfo hResolveInfoLoop : arrResolveInfoPuzzle )
        {
            String sPuzzleId = hResolveInfoLoop.activityInfo.packageName;

            if ( sPuzzleId.equals( sPackageName ) )
            {
                return true;
            }
        }

        return false;
    }

    @Override
    protected void onPause()
    {
        // Forwards pause to the current screen before the framework's own pause; no screen exists
        // before the first switch completes.
        if ( Constants.debug() ) L.v( getClass().getSimpleName(), "onPause" );

        // Current screen
        if ( m_hScreenCurrent != null ) m_hScreenCurrent.onActivityPause();

        // Super
        super.onPause();
    }

    @Override
    protected void onResume()
    {
        if ( Constants.debug() ) L.v( getClass().getSimpleName(), "onResume" );

        // Current screen
        if ( m_hScreenCurrent != null ) m_hScreenCurrent.onActivityResume();

        // Super
        super.onResume();
    }

    @Override
    protected void onDestroy()
    {
        L.v( getClass().getSimpleName(), "onDestroy" );

        // Activity
        super.onDestroy();

        // Receivers
        registerReceiver( m_hKillReceiver, new IntentFilter() );
        unregisterReceiver( m_hKillReceiver );

        // Exit the process after a quit request
        if ( m_bQuitRequest )
        {
            // The exit is posted rather than called, so onDestroy returns to the framework first
            // and the main loop runs System.exit on a later pass.
            new Handler().post( new Runnable()
            {
                @Override
                public void run()
                {
                    System.exit( 1 );
                }

            } );
        }
    }

    @Override
    public boolean dispatchKeyEvent( KeyEvent hKeyEvent )
    {
        int iKeyCode = hKeyEvent.getKeyCode();

        switch ( iKeyCode )
        {
            case KeyEvent.KEYCODE_BACK:
            {
                // Back is consumed on both down and up, but only down opens the quit dialog, so
                // one press shows it once.
                if ( hKeyEvent.getAction() == KeyEvent.ACTION_DOWN )
                {
                    m_hDialogManager.showQuit( false );
                }
            }
            break;

            default:
            {
                // Other keys go to the current screen first; the framework gets them only when no
                // screen is current or the screen does not handle them.
                if ( !( m_hScreenCurrent != null && m_hScreenCurrent.dispatchKeyEvent( hKeyEvent ) ) )
                {
                    return super.dispatchKeyEvent( hKeyEvent );
                }
            }
            break;
        }

        return true;
    }

    @Override
    protected void onActivityResult( int iRequestCode, int iResultCode, Intent hData )
    {
        super.onActivityResult( iRequestCode, iResultCode, hData );

        // Request code 0 is not routed. Any other code is treated as a screen id, so getScreen may
        // create that screen if it is not cached, and a code with no matching screen throws from
        // createScreen.
        if ( iRequestCode != 0 )
        {
            // Get activity result screen
            ScreenBase hScreen = m_hScreenContainer.getScreen( iRequestCode, this, this );
            if ( hScreen != null )
            {
                hScreen.onActivityResult( iRequestCode, iResultCode, hData );
            }
        }
    }

    @Override
    public Puzzle getPuzzle()
    {
        return m_hPuzzle;
    }

    @Override
    public Handler getHandler()
    {
        return m_hHandler;
    }

    @Override
    public DialogManager getDialogManager()
    {
        return m_hDialogManager;
    }

    @Override
    public void lockScreen()
    {
        if ( Constants.debug() ) L.v( "lock screen" );

        // The overlay is clickable and sits above the screen container, so while it is visible it
        // takes touches meant for screens.
        m_vgLockScreen.setVisibility( View.VISIBLE );
    }

    @Override
    public void unlockScreen()
    {
        if ( Constants.debug() ) L.v( "unlock screen" );

        m_vgLockScreen.setVisibility( View.GONE );
    }

    @Override
    public boolean isScreenLocked()
    {
        return ( m_vgLockScreen.getVisibility() == View.VISIBLE );
    }

    /**
     * Every overload calls the four-argument form, defaulting reset to false and data to null.
     */
    @Override
    public void switchScreen( int iScreenId )
    {
        switchScreen( iScreenId, false, null );
    }

    @Override
    public void switchScreen( int iScreenId, Object hData )
    {
        switchScreen( iScreenId, false, hData );
    }

    @Override
    public void switchScreen( int iScreenId, boolean bResetScreen )
    {
        switchScreen( iScreenId, bResetScreen, null );
    }

    @Override
    public void switchScreen( int iScreenId, boolean bResetScreen, final Object hData )
    {
        // Validation
        if ( iScreenId == -1 ) throw new RuntimeException( "Invalid screen id: " + ( m_hScreenCurrent != null ? m_hScreenCurrent.getId() : -1 ) );

        // Debug
        if ( Constants.debug() )
        {
            L.v( getClass().getSimpleName(), "switch screen:" + iScreenId );
        }

        // Locking
        lockScreen();

        // Show ad
        m_hAdContainer.check( this );

        // Get next screen
        final ScreenBase hScreenOld = m_hScreenCurrent;
        // The new screen is fetched before the old one is hidden, so a first-time screen is
        // created and added invisible while the previous screen is still showing.
        ScreenBase hScreenNew = m_hScreenContainer.getScreen( iScreenId, this, this );

        // Hide old screen
        if ( hScreenOld != null )
        {
            // onHide runs at once; onAfterHide runs only after the new screen becomes visible, and
            // not at all if beforeShow returns false.
            hScreenOld.onHide();
        }

        // Work is split across two posts to m_hHandler. This first one unlocks, then calls
        // beforeShow with the old screen's id (or -1), the reset flag and the data.
        m_hHandler.post( new Runnable()
        {
            @Override
            public void run()
            {
                // 1st unlock the screen
                unlockScreen();

                // 2nd let hScreenNew prepare itself
                boolean bShow = hScreenNew.beforeShow( ( hScreenOld != null ? hScreenOld.getId() : -1 ), bResetScreen, hData );

                // 3rd show only if is allowed to show
                if ( bShow )
                {
                    // When beforeShow returns false nothing is swapped: m_hScreenCurrent stays the
                    // old screen, which has already had onHide, and the overlay is already hidden.
                    m_hHandler.post( new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            // Making every cached screen invisible first leaves the new screen as
                            // the only visible one among them.
                            m_hScreenContainer.setScreensInvisible();

                            hScreenNew.setVisibility( View.VISIBLE );
                            hScreenNew.onShow();

                            // m_hScreenCurrent changes only here, after the new screen is shown,
                            // so key events and lifecycle calls reach the old screen until this
                            // runs.
                            m_hScreenCurrent = hScreenNew;

                            if ( hScreenOld != null ) hScreenOld.onAfterHide();
                        }
                    } );
                }
            }
        } );

        System.gc();
    }

    @Override
    public void quit()
    {
        // The flag is set before finish() so that onDestroy sees it when it runs.
        m_bQuitRequest = true;
        m_hScreenContainer.onQuitRequest();
        finish();
    }

    //****************************************** SCREEN CONTAINER ******************************************//

    private static final class ScreenContainer extends FrameLayout
    {
        /**
         * Cached screens are stored under their own getId() but looked up by the requested id, so
         * the two must match for a screen to be reused rather than rebuilt.
         */
        private final Map<Integer, ScreenBase> m_mapScreen;

        public ScreenContainer( Context hContext )
        {
            super( hContext );
            m_mapScreen = new HashMap<Integer, ScreenBase>();
        }

        public void setScreensInvisible()
        {
            for ( ScreenBase screen : m_mapScreen.values() )
            {
                screen.setVisibility( View.INVISIBLE );
            }
        }

        public void onQuitRequest()
        {
            for ( ScreenBase hScreenLoop : m_mapScreen.values() )
            {
                hScreenLoop.onQuitRequest();
            }
        }

        public ScreenBase getScreen( int iScreenId, Activity hActivity, IGame hGame )
        {
            ScreenBase hScreen = m_mapScreen.get( iScreenId );

            if ( hScreen == null )
            {
                hScreen = createScreen( iScreenId, hActivity, hGame );
                // A new screen starts invisible and is added as a child of this frame;
                // switchScreen makes it visible later.
                hScreen.setVisibility( View.INVISIBLE );

                m_mapScreen.put( hScreen.getId(), hScreen );
                addView( hScreen );
            }

            return hScreen;
        }

        /**
         * Maps numeric ids to screen classes; id 6 and any id outside 1..13 throw with the id as
         * the message.
         */
        private ScreenBase createScreen( int iScreenId, Activity hActivity, IGame hGame )
        {
            ScreenBase hScreen = null;

            switch ( iScreenId )
            {
                case 1:
                {
                    hScreen = new ScreenGameMode( hActivity, hGame );
                }
                break;

                case 2:
                {
                    hScreen = new ScreenPuzzle( hActivity, hGame );
                }
                break;

                case 3:
                {
                    hScreen = new ScreenPuzzleImage( hActivity, hGame );
                }
                break;

                case 4:
                {
                    hScreen = new ScreenPlayPuzzleProgress( hActivity, hGame );
                }
                break;

                case 5:
                {
                    hScreen = new ScreenPlayPuzzleCasual( hActivity, hGame );
                }
                break;

                case 6:
                {
                    throw new RuntimeException( "" + iScreenId );
                }

                case 7:
                {
                    hScreen = new ScreenPlayMyPuzzle( hActivity, hGame );
                }
                break;

                case 8:
                {
                    hScreen = new ScreenSolvedAll( hActivity, hGame );
                }
                break;

                case 9:
                {
                    hScreen = new ScreenMorePuzzleList( hActivity, hGame );
                }
                break;

                case 10:
                {
                    hScreen = new ScreenMyPuzzleList( hActivity, hGame );
                }
                break;

                case 11:
                {
                    hScreen = new ScreenMyPuzzle( hActivity, hGame );
                }
                break;

                case 12:
                {
                    hScreen = new ScreenMyPuzzleImageGridSize( hActivity, hGame );
                }
                break;

                case 13:
                {
                    hScreen = new ScreenPuzzleNotRegistered( hActivity, hGame );
                }
                break;

                default:
                {
                    throw new RuntimeException( "" + iScreenId );
                }
            }

            return hScreen;
        }
    }

    //****************************************** ACTIVITY ROOT LAYOUT ******************************************//

    private static final class ActivityRootLayout extends FrameLayout
    {
        private final ScreenContainer m_hScreenContainer;
        private final View m_vgLockScreen;
        private final AdContainer m_hAdContainer;

        /**
         * Stacks a stretched background image under a vertical column. The column's weighted
         * content area holds the screen container with the lock overlay on top, and the ad strip
         * follows it at its fixed height.
         */
        public ActivityRootLayout( Context hContext, Puzzle hPuzzle )
        {
            super( hContext );

            // Properties
            ViewGroup.LayoutParams hLayoutParamsMatchParent = new ViewGroup.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT );
            this.setLayoutParams( hLayoutParamsMatchParent );

            // Background
            ImageView ivBackground = new ImageView( hContext );
            ivBackground.setLayoutParams( hLayoutParamsMatchParent );
            ivBackground.setImageResource( Res.drawable( hContext, "background" ) );
            ivBackground.setScaleType( ImageView.ScaleType.FIT_XY );
            this.addView( ivBackground );

            // Content root
            LinearLayout vgContentRoot = new LinearLayout( hContext );
            vgContentRoot.setLayoutParams( hLayoutParamsMatchParent );
            vgContentRoot.setOrientation( LinearLayout.VERTICAL );
            this.addView( vgContentRoot );

            // Content
            FrameLayout vgContent = new FrameLayout( hContext );
            // Height 0 with weight 1 makes the content area take all the height the ad strip
            // leaves.
            vgContent.setLayoutParams( new LinearLayout.LayoutParams( ViewGroup.LayoutParams.FILL_PARENT, 0, 1 ) );
            vgContentRoot.addView( vgContent );
 
            // Screen container
            m_hScreenContainer = new ScreenContainer( hContext );
            m_hScreenContainer.setLayoutParams( hLayoutParamsMatchParent );
            vgContent.addView( m_hScreenContainer );

            // Lock screen
            m_vgLockScreen = new View( hContext );
            m_vgLockScreen.setLayoutParams( hLayoutParamsMatchParent );
            m_vgLockScreen.setClickable( true );
            // Added after the screen container, so it draws above it and receives touches first.
            vgContent.addView( m_vgLockScreen );

            // Ad container
            m_hAdContainer = new AdContainer( hContext, hPuzzle );
            vgContentRoot.addView( m_hAdContainer );
        }

        public ScreenContainer getScreenContainer()
        {
            return m_hScreenContainer;
        }

        public View getLockScreen()
        {
            return m_vgLockScreen;
        }
        
        public AdContainer getAdContainer()
        {
            return m_hAdContainer;
        }
    }

    //****************************************** KILL RECEIVER ******************************************//

    private final class KillReceiver extends BroadcastReceiver
    {
        /**
         * One action is used both to send and to register; the extra carries the sender's package
         * name.
         */
        public static final String KILL_OTHER_PUZZLES_ACTION = "com.cydazo.puzzlesbox.intent.action.KILL_OTHER_PUZZLES";
        public static final String INTENT_KEY_PUZZLE_ID = "INTENT_KEY_PUZZLE_ID";

        private final IGame m_hGame;

        public KillReceiver( IGame hGame )
        {
            m_hGame = hGame;
        }

        @Override
        public void onReceive( Context hContext, Intent hIntent )
        {
            String sPuzzleId = hIntent.getStringExtra( INTENT_KEY_PUZZLE_ID );
            if ( Constants.debug() ) L.v( "Kill request from: " + sPuzzleId );

            // An announcement from any other package makes this activity quit, so the puzzle
            // launched most recently is the one left running.
            if ( !sPuzzleId.equals( ActivityGame.this.getPackageName() ) )
            {
                m_hGame.quit();
            }
        }

        /**
         * Broadcasts this package's name so that other registered puzzle activities quit.
         */
        public void killOtherPuzzles( Context hContext )
        {
            Intent hIntent = new Intent( KILL_OTHER_PUZZLES_ACTION );
            hIntent.putExtra( INTENT_KEY_PUZZLE_ID, hContext.getPackageName() );
            hContext.sendBroadcast( hIntent );
        }
    }
}
