package view;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;

/** A button with a fixed view id, showing a text or an icon. */
public final class CustomButton extends Button {

    public CustomButton(Context hContext, int iViewId) {
        super(hContext);
        // A fixed id, so a shared listener can tell buttons apart.
        setId(iViewId);
        setGravity(Gravity.CENTER);
    }

    public void setIcon(int iDrawableResId) {
        // Icon above the text at its own size; 0 leaves the other sides empty.
        setCompoundDrawablesWithIntrinsicBounds(0, iDrawableResId, 0, 0);
    }
}
