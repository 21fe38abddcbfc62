/*
 * Builds a black strip of fixed height that holds an AdWhirl ad below the game screens. The
 * constructor picks once which AdWhirl key to use and sets targeting keywords from the puzzle
 * name. No ad view exists until check() is called with an Activity. check() creates the
 * AdWhirlLayout, and recreates it whenever the layout, its manager or its active ration is null.
 */
package ad;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.adwhirl.AdWhirlLayout;
import com.adwhirl.AdWhirlTargeting;

import data.Puzzle;

import helper.Constants;
import helper.L;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Random;
import java.util.Set;

import main.PuzzleTypeConfig;

import res.ResDimens;

public final class AdContainer extends LinearLayout implements AdWhirlLayout.AdWhirlInterface
{
    /**
     * Pixel height that ResDimens.getDip derives from 52 and the display metrics; used for this
     * strip and for the AdWhirlLayout child.
     */
    private final int m_iDipAdHeight;

    private AdWhirlLayout m_hAdWhirlLayout;
    private String m_sAdWhirlKey;

    private static final String[] AD_KEYWORDS_DEFAULT = { "puzzle", "puzzles", "game", "games", "logical", "brain", "solution", "entertainment", "riddle", "pattern", "order", "slide", "drag", "drop", "jigsaw" };
    private static final int MAX_PERCENT = 100;
    /**
     * A random draw of 0..99 picks the puzzle's own key for values 0..89, so it gets 90 of every
     * 100 draws on average.
     */
    private static final int HOW_MANY_PERCENT_FOR_PUZZLE = 90;

    public AdContainer( Context hContext, Puzzle hPuzzle )
    {
        super( hContext );

        // Ad height
        m_iDipAdHeight = ResDimens.getDip( getResources().getDisplayMetrics(), 52 );

        // Ad appearance
        this.setBackgroundColor( Color.BLACK );
        this.setGravity( Gravity.TOP | Gravity.CENTER_HORIZONTAL );
        this.setLayoutParams( new LayoutParams( LayoutParams.FILL_PARENT, m_iDipAdHeight ) );

        // AdWhirl key
        String sAdWhirlKeyPuzzle = hPuzzle.getAdWhirlKey();

        if ( doSetAdWhirlKeyPuzzle( sAdWhirlKeyPuzzle ) )
        {
            m_sAdWhirlKey = sAdWhirlKeyPuzzle;

            if ( Constants.debug() ) L.v( "Puzzle AdWhirlKey" );
        }
        else
        {
            m_sAdWhirlKey = PuzzleTypeConfig.AD_WHIRL_KEY;

            if ( Constants.debug() ) L.v( "Engine AdWhirlKey" );
        }

        // AdWhirl keywords
        String sKeywords = hPuzzle.getName();

        // Example: "Slide-&-Drop" becomes "Slide   Drop" after these two replaces, then "slide
        // drop"; the loop below collapses the runs of spaces to "slide drop", so split yields no
        // empty words.
        sKeywords = sKeywords.replace( "-", " " );
        sKeywords = sKeywords.replace( "&", " " );
        sKeywords = sKeywords.trim();
        sKeywords = sKeywords.toLowerCase();

        while ( sKeywords.contains( "  " ) )
        {
            sKeywords = sKeywords.replace( "  ", " " );
        }

        Set<String> arrKeywords = new HashSet<String>();
        // The set merges the name words with the defaults, so a word such as "slide" that appears
        // in both is kept once.
        arrKeywords.addAll( new HashSet<String>( Arrays.asList( sKeywords.split( " " ) ) ) );
        arrKeywords.addAll( new HashSet<String>( Arrays.asList( AD_KEYWORDS_DEFAULT ) ) );

        // Set through a static call, so the keywords are not held by this instance.
        AdWhirlTargeting.setKeywordSet( arrKeywords );
    }

    private boolean doSetAdWhirlKeyPuzzle( String sAdWhirlKeyPuzzle )
    {
        if ( TextUtils.isEmpty( sAdWhirlKeyPuzzle ) )
        {
            if ( Constants.debug() ) L.v( "Puzzle AdwhirlKey is null!" );

            return false;
        }
        else
        {
            int iRandom = new Random().nextInt( MAX_PERCENT );

            return iRandom < HOW_MANY_PERCENT_FOR_PUZZLE;
        }
    }

    public void check( Activity hActivity )
    {
        // Builds a layout when none exists yet, or when the existing one has a null adWhirlManager
        // or activeRation; otherwise the current ad stays.
        if ( m_hAdWhirlLayout == null || m_hAdWhirlLayout.adWhirlManager == null || m_hAdWhirlLayout.activeRation == null )
        {
            createAdWhirlLayout( hActivity );
        }
    }

    private void createAdWhirlLayout( Activity hActivity )
    {
        // An empty key fails fast when Constants.debug() is true; otherwise the engine key is
        // used.
        if ( TextUtils.isEmpty( m_sAdWhirlKey ) )
        {
            if ( Constants.debug() ) throw new RuntimeException( "No puzzle adwhirl key available" );

            m_sAdWhirlKey = PuzzleTypeConfig.AD_WHIRL_KEY;
        }

        m_hAdWhirlLayout = new AdWhirlLayout( hActivity, m_sAdWhirlKey );
        m_hAdWhirlLayout.setAdWhirlInterface( this );

        try
        {
            // Removing old children first keeps at most one AdWhirlLayout in the strip; an
            // exception while swapping is caught and printed only when Constants.debug() is true.
            removeAllViews();
            addView( m_hAdWhirlLayout, new RelativeLayout.LayoutParams( LayoutParams.FILL_PARENT, m_iDipAdHeight ) );
        }
        catch ( Exception e )
        {
            if ( Constants.debug() ) e.printStackTrace();
        }
    }

    /**
     * Empty callback; setAdWhirlInterface(this) registers this instance with the layout.
     */
    @Override
    public void adWhirlGeneric() {}
}
