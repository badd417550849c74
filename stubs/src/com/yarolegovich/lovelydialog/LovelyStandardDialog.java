/*
 * Stand-in for com.yarolegovich:lovely-dialog (served nowhere reachable): a message with a
 * positive button whose click reaches the given listener.
 */
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.view.View;

public class LovelyStandardDialog extends AbsLovelyDialog<LovelyStandardDialog> {
    /**
     * Ignores buttonLayout, unlike the library.
     */
    public LovelyStandardDialog(Context context, ButtonLayout buttonLayout) {
        super(context);
    }

    public LovelyStandardDialog setPositiveButton(int text, View.OnClickListener listener) {
        return setPositive(text, listener);
    }

    public enum ButtonLayout {
        VERTICAL
    }
}
