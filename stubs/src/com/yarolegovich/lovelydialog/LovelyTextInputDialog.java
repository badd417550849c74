/*
 * Stand-in for com.yarolegovich:lovely-dialog (served nowhere reachable): a text field whose
 * confirm button runs the filter; rejected text keeps the dialog open with the error on the field,
 * accepted text closes it and reaches the listener.
 */
package com.yarolegovich.lovelydialog;

import android.content.Context;
import android.widget.EditText;

public class LovelyTextInputDialog extends AbsLovelyDialog<LovelyTextInputDialog> {
    private final EditText input;
    private String error;
    private TextFilter filter;

    public LovelyTextInputDialog(Context context) {
        super(context);
        input = new EditText(context);
        input.setId(android.R.id.edit);
        content.addView(input);
    }

    public LovelyTextInputDialog setInputFilter(String error, TextFilter filter) {
        this.error = error;
        this.filter = filter;
        return this;
    }

    public LovelyTextInputDialog setConfirmButton(int text, final OnTextInputConfirmListener listener) {
        return setPositive(text, v -> {
            String typed = input.getText().toString();
            if (filter != null && !filter.check(typed)) {
                input.setError(error);
            } else {
                dismiss();
                listener.onTextInputConfirmed(typed);
            }
        });
    }

    public interface TextFilter {
        boolean check(String text);
    }

    public interface OnTextInputConfirmListener {
        void onTextInputConfirmed(String text);
    }
}
