/*
 * Builds a horizontal row that fills its parent's width at a fixed height, and appends icon
 * buttons that split that width equally. Each constructor stores the context and height before
 * init applies the layout, and createButton reuses the stored height for every button.
 */
package view;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import res.Res;
import res.ResDimens;

/** A container for our CustomButtons. */
public final class ButtonContainer extends LinearLayout {

	private final Context m_hContext;
	private final int m_iDipButtonHeight;
	
	public ButtonContainer(Context hContext) { 
		super(hContext);
		m_hContext = hContext;
		// The default height is ResDimens.getDip applied to 48 and this screen's display metrics.
		m_iDipButtonHeight = ResDimens.getDip(getResources().getDisplayMetrics(), 48);
		init(m_iDipButtonHeight);
	}
	
	public ButtonContainer(Context hContext, int iDipHeight) {
		super(hContext);
		m_hContext = hContext;
		// The caller's height is used unconverted.
		m_iDipButtonHeight = iDipHeight;
		init(m_iDipButtonHeight);
	}
	
	private void init(int iDipHeight) {
		setLayoutParams(new LayoutParams(
				LayoutParams.MATCH_PARENT,
				iDipHeight));
		setOrientation(LinearLayout.HORIZONTAL);
	}
	
	public CustomButton createButton(int iViewId, String sDrawableResName, View.OnClickListener hOnClick) {
		CustomButton btnButton = new CustomButton(m_hContext, iViewId);
		// Zero width with weight 1.0 makes the buttons share the row equally, so three buttons
		// each get a third of its width.
		btnButton.setLayoutParams(new LayoutParams(
				0,
				m_iDipButtonHeight,
				1.0f));
		btnButton.setOnClickListener(hOnClick);
		btnButton.setIcon(Res.drawable(m_hContext, sDrawableResName));
		this.addView(btnButton);
		return btnButton;
	}
    
}
