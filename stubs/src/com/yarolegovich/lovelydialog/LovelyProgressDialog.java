/*
 * Stand-in for com.yarolegovich:lovely-dialog (served nowhere reachable): a title over a spinning
 * progress bar.
 */
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.widget.ProgressBar;

public class LovelyProgressDialog extends AbsLovelyDialog<LovelyProgressDialog> {
    public LovelyProgressDialog(Context context) {
        super(context);
        content.addView(new ProgressBar(context));
    }
}
