/*
 * Builds a vertical dialog screen of a title, a content column and a button row, which subclasses
 * fill with addText and addButton. Every button, and any view given m_hOnClick, passes its view id
 * to onClick. Subclasses override onClick to act on their own ids and call up to close the dialog.
 * A subclass's onShow may set m_hOnDialogClick, through which OK reports BUTTON_POSITIVE after the
 * dismiss.
 */
package dialog;

import android.app.Activity;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import res.ResDimens;

import view.ButtonContainer;
import view.CustomButton;
import view.TitleView;

/**
 * A screen of the dialog: a title, its content and a row of buttons.
 */
public abstract class DialogScreenBase extends LinearLayout {

    /**
     * Subclass views that use m_hOnClick need ids distinct from these, since onClick sees only the
     * view id.
     */
    protected static final int BUTTON_ID_OK = 1;
    protected static final int BUTTON_ID_CANCEL = 2;

    protected final Activity m_hActivity;
    protected final DialogManager m_hDialogManager;
    protected final TitleView m_hTitle;
    protected final LinearLayout m_vgContent;
    protected final ButtonContainer m_vgButtonContainer;
    /** Set by a screen's onShow where OK answers BUTTON_POSITIVE to a listener. */
    protected DialogInterface.OnClickListener m_hOnDialogClick;

    protected final View.OnClickListener m_hOnClick = new View.OnClickListener() {
        @Override
        public void onClick(View hView) {
            DialogScreenBase.this.onClick(hView.getId());
        }
    };

    public DialogScreenBase(Activity hActivity, DialogManager hDialogManager, String sTitle) {
        super(hActivity);
        m_hActivity = hActivity;
        m_hDialogManager = hDialogManager;
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        // 10 dip converted to pixels for this display; it pads both the screen and the content
        // box.
        final int iDip10 = ResDimens.getDip(getResources().getDisplayMetrics(), 10);
        setPadding(iDip10, iDip10, iDip10, iDip10);

        m_hTitle = new TitleView(hActivity, getResources().getDisplayMetrics());
        m_hTitle.setTitle(sTitle);
        addView(m_hTitle);

        m_vgContent = new LinearLayout(hActivity);
        m_vgContent.setOrientation(LinearLayout.VERTICAL);
        m_vgContent.setGravity(Gravity.CENTER);
        m_vgContent.setPadding(iDip10, iDip10, iDip10, iDip10);
        m_vgContent.setBackgroundColor(0xe0101820);
        addView(m_vgContent, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

        m_vgButtonContainer = new ButtonContainer(hActivity);
        addView(m_vgButtonContainer);
    }

    protected TextView addText(String sText) {
        TextView tvText = new TextView(m_hActivity);
        tvText.setText(sText);
        tvText.setTextColor(Color.WHITE);
        tvText.setTextSize(18);
        tvText.setGravity(Gravity.CENTER);
        m_vgContent.addView(tvText);
        return tvText;
    }

    protected CustomButton addButton(int iViewId, String sDrawableResName) {
        return m_vgButtonContainer.createButton(iViewId, sDrawableResName, m_hOnClick);
    }

    /** A button closes the dialog; OK then answers BUTTON_POSITIVE to the listener, if one is set. */
    protected void onClick(int iViewId) {
        // Dismisses first, then reports OK. Cancel and any other id only dismiss.
        m_hDialogManager.dismiss();
        if (iViewId == BUTTON_ID_OK && m_hOnDialogClick != null) m_hOnDialogClick.onClick(m_hDialogManager, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Defaults to true; DialogScreenQuit overrides it with the value given to its onShow.
     */
    public boolean unlockScreenOnDismiss() {
        return true;
    }

    /**
     * Overridden by screens that show a bitmap, to clear it; the base holds none.
     */
    public void cleanUp() {}
}
