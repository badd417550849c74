/*
 * Stand-in for com.yarolegovich:lovely-dialog (served nowhere reachable): the part its dialogs
 * share, on Android's own AlertDialog. A coloured top holds the title, a message may follow, and
 * the positive button runs its View.OnClickListener without closing the dialog by itself.
 */
package com.yarolegovich.lovelydialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * In this stub, show builds a new AlertDialog on every call and returns nothing, while the
 * library's show returns the Dialog it shows.
 */
public abstract class AbsLovelyDialog<T extends AbsLovelyDialog<T>> {
    protected final Context context;
    protected final LinearLayout content;
    private final TextView top;
    private final TextView message;
    private int positiveText;
    private View.OnClickListener positiveClick;
    private AlertDialog dialog;

    AbsLovelyDialog(Context context) {
        this.context = context;
        content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        top = new TextView(context);
        top.setTextColor(Color.WHITE);
        top.setBackgroundColor(Color.DKGRAY);
        top.setPadding(48, 48, 48, 48);
        message = new TextView(context);
        message.setPadding(48, 24, 48, 24);
        message.setVisibility(View.GONE);
        content.addView(top);
        content.addView(message);
    }

    @SuppressWarnings("unchecked")
    private T self() {
        return (T) this;
    }

    public T setTopColorRes(int colorRes) {
        top.setBackgroundColor(context.getResources().getColor(colorRes));
        return self();
    }

    public T setTitle(String title) {
        top.setText(title);
        return self();
    }

    public T setMessage(String text) {
        message.setText(text);
        message.setVisibility(View.VISIBLE);
        return self();
    }

    T setPositive(int text, View.OnClickListener click) {
        positiveText = text;
        positiveClick = click;
        return self();
    }

    public void show() {
        dialog = new AlertDialog.Builder(context).setView(content).create();
        if (positiveClick != null) {
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, context.getString(positiveText),
                    (DialogInterface.OnClickListener) null);
        }
        dialog.show();
        if (positiveClick != null) {
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(positiveClick);
        }
    }

    public void dismiss() {
        dialog.dismiss();
    }
}
