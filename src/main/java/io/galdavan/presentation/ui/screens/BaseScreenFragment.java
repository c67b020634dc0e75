package io.galdavan.presentation.ui.screens;

import android.widget.EditText;

import io.galdavan.presentation.ui.utils.DialogManager;

/**
 * Base of every screen fragment, the fragment twin of BaseActivity: presenters bound through
 * presenterBinder get the fragment's lifecycle, and a DialogManager handed to setDialogManager
 * closes its dialog when the fragment is destroyed.
 */
public class BaseScreenFragment extends com.c.a.a.a.c.b {
    protected final com.c.a.a.a.b.a.c_2 presenterBinder = new com.c.a.a.a.b.a.e_2();

    public BaseScreenFragment() {
        // Done in the constructor, before any lifecycle callback can reach this fragment.
        a((com.c.a.a.a.a.e_2) presenterBinder);
    }

    public void setDialogManager(DialogManager dialogManager) {
        a(dialogManager);
    }

    /**
     * Focuses the input with the cursor after its text.
     */
    protected void prepareInput(EditText editText) {
        // Selection at the text length puts the cursor after the last character; an empty field
        // gives position 0.
        editText.setSelection(editText.getText().length());
        editText.requestFocus();
    }
}
