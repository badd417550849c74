/*
 * Stand-in for com.yarolegovich:lovely-dialog (served nowhere reachable): a title and a message.
 */
package com.yarolegovich.lovelydialog;

import android.content.Context;

public class LovelyInfoDialog extends AbsLovelyDialog<LovelyInfoDialog> {
    public LovelyInfoDialog(Context context) {
        super(context);
    }
}
