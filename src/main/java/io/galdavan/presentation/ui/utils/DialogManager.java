/*
 * Builds several kinds of AlertDialog (plain message, custom view, titleless view, text input and
 * error) and hands each one to showDialog. showDialog first dismisses the dialog it was last
 * given, then records and shows the new one. The helpers call one another: showInputDialogRes
 * resolves its string resources for showInputDialog, which wraps a text field in a TextInputLayout
 * and passes it to showViewDialog. The error and throwable variants all end in showMessageDialog
 * under the OopsE title.
 */
package io.galdavan.presentation.ui.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.TextInputEditText;
import android.support.design.widget.TextInputLayout;
import android.support.v7.app.AlertDialog;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import io.galdavan.app.R;

/**
 * Keeps at most one dialog on screen for a context that must be an Activity, and closes it when
 * g() (the host's onDestroy) is called.
 */
public class DialogManager extends com.c.a.a.a.a.f {

    /**
     * Holds the last dialog given to showDialog, even one that was not shown because the activity
     * was finishing; dismissDialog clears it.
     */
    private AlertDialog currentDialog;
    private final Context context;

    public DialogManager(Context context)
    {
        this.context=context;
    }

    public Dialog showMessageDialog(String title, String message, DialogInterface.OnClickListener onOkButtonClick)
    {
        return showDialog(new AlertDialog.Builder(context)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, onOkButtonClick)
                .create());
    }

    public Dialog showViewDialog(String title, View view, DialogInterface.OnClickListener onOkButtonClick)
    {
        final AlertDialog dialog
                = new AlertDialog.Builder(context)
                .setTitle(title)
                .setView(view)
                .setPositiveButton(android.R.string.ok, onOkButtonClick).create();
        // The close button is optional in the supplied layout; tapping it only dismisses the
        // dialog, so the OK listener does not run.
        View closeButton = view.findViewById(R.id.close_ImageButton);
        if (closeButton != null)
        {
            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (dialog != null)
                    {
                        dialog.dismiss();
                    }
                }
            });
        }
        return showDialog(dialog);
    }

    public Dialog showDialogView(View view)
    {
        final AlertDialog dialog
                = new AlertDialog.Builder(context)
                .setView(view).create();
        View closeButton = view.findViewById(R.id.close_ImageButton);
        if (closeButton != null)
        {
            closeButton.setOnClickListener(v -> dialog.dismiss());
        }
        // The title feature is removed before showDialog calls show(), because window features
        // have to be requested before the dialog installs its content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return showDialog(dialog);
    }

    public Dialog showInputDialog(String title, String hint, String prev, DialogInterface.OnClickListener ok)
    {
        EditText input = new EditText(context, null, R.style.RobotoEditTextViewStyle);
        input.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

        TextInputEditText inputText = new TextInputEditText(context);
        // A fixed id lets the OK callback find the typed text through the dialog with
        // findViewById(android.R.id.text1).
        inputText.setId(android.R.id.text1);
        inputText.setHint(hint);
        inputText.setText(prev);
        TextInputLayout inputLayout = new TextInputLayout(context);
        inputLayout.addView(inputText);
        // These padding values are raw pixels, so the visible spacing changes with screen density.
        inputLayout.setPadding(30, 20, 30, 20);
        return showViewDialog(title, inputLayout, ok);
    }

    public Dialog showInputDialogRes(int title, int hint, String prev, DialogInterface.OnClickListener ok)
    {
        return showInputDialog(context.getString(title), context.getString(hint), prev, ok);
    }


    public Dialog showErrorDialog(String message, DialogInterface.OnClickListener onOkButtonClick)
    {
        return showMessageDialog(context.getString(R.string.OopsE), message, onOkButtonClick);
    }

    public Dialog showErrorDialogRes(int messageId, DialogInterface.OnClickListener onOkButtonClick)
    {
        return showErrorDialog(context.getString(messageId), onOkButtonClick);
    }

    public Dialog showThrowableDialog(Throwable t, DialogInterface.OnClickListener onOkButtonClick)
    {
        // The body is the throwable's getMessage(), which is null for exceptions built without a
        // message, and then the dialog shows only the title.
        return showErrorDialog(t.getMessage(), onOkButtonClick);
    }

    /**
     * Passing a null listener means the OK button only closes the dialog.
     */
    public Dialog showErrorRes(int textId) {
        return showErrorDialogRes(textId, null);
    }

    public Dialog showThrowable(Throwable t) {
        return showThrowableDialog(t, null);
    }

    public Dialog showDialog(final AlertDialog dialog)
    {
        // Dismissing first is what keeps a single dialog on screen; without it, the earlier dialog
        // would stay open and could no longer be reached through currentDialog.
        dismissDialog();
        currentDialog = dialog;
        // A finishing activity cannot take a new window, so the dialog is recorded and returned
        // but not shown; a null context or null dialog is also skipped here.
        if (context!= null && !((Activity)context).isFinishing())
        {
            if (dialog!=null)
            {
                dialog.show();
            }
        }
        return dialog;
    }

    public void dismissDialog()
    {
        if (currentDialog != null)
        {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    public AlertDialog getDialog()
    {
        return currentDialog;
    }

    @Override
    public void g() {
        // The superclass step runs first, then any open dialog is dismissed so that its window
        // does not outlive the host.
        super.g();
        dismissDialog();
    }
}
