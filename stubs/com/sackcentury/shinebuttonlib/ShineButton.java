// Stand-in for ShineButton, whose only served version needs libraries not served here: a checkable
// image view that shows its state as a solid colour, without the shine animation.
package com.sackcentury.shinebuttonlib;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.widget.ImageView;

public class ShineButton extends ImageView {
    private boolean checked;

    public ShineButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public void setChecked(boolean checked) {
        setChecked(checked, false);
    }

    /**
     * anim is ignored here, unlike ShineButton, which animates.
     */
    public void setChecked(boolean checked, boolean anim) {
        this.checked = checked;
        setImageDrawable(new ColorDrawable(checked ? 0xFFE91E63 : 0xFFBDBDBD));
    }

    public boolean isChecked() {
        return checked;
    }
}
