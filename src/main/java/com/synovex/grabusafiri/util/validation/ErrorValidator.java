/*
 * Callback for the form-validation library that reports each failed field: a visible EditText gets
 * an inline "Required!" error and focus, and any other view gets a long toast using the
 * constructor's context.
 */
package com.synovex.grabusafiri.util.validation;

import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import eu.inmite.android.lib.validations.form.FormValidator;
import eu.inmite.android.lib.validations.form.iface.IValidationCallback;

import java.util.List;

public class ErrorValidator implements IValidationCallback {
    final String error_message = "Required!";
    private boolean _focus;
    private Context _context;
    private boolean set;

    public ErrorValidator(Context context, boolean focus) {
        this._focus = focus;
        this._context = context;
    }

    public ErrorValidator() {
    }

    @Override
    public void validationComplete(boolean result, List<FormValidator.ValidationFail> fails, List<View> passed) {
        for (FormValidator.ValidationFail fail : fails) {
            View view = fail.view;
            // A hidden EditText falls through to the toast, since an inline error on an invisible
            // field would not be seen.
            if ((view instanceof EditText) && view.getVisibility() == View.VISIBLE) {
                ((EditText) view).setError(error_message);
                // Focus is requested once per failure, so with several failures the last visible
                // field processed keeps it.
                view.requestFocus();

            } else {
                Toast.makeText(_context, error_message, Toast.LENGTH_LONG)
                        .show();
            }
        }

    }
}
