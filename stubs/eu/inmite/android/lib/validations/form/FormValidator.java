package eu.inmite.android.lib.validations.form;

import android.view.View;

/**
 * Stand-in for the android-form-validations library, which no registry serves: only the failure
 * record that validation callbacks receive.
 */
public class FormValidator {

    /** A field that failed validation. */
    public static class ValidationFail {

        public final View view;

        public ValidationFail(View view) {
            this.view = view;
        }
    }
}
