/*
 * Checks one EditText by hand: empty text marks it "Required!", focuses it and returns false;
 * otherwise it returns true.
 */
package com.synovex.grabusafiri.util.validation;

import android.widget.EditText;

public class ErrorValidatorDynamic {
    private EditText view;

    public ErrorValidatorDynamic(EditText view){
        this.view = view;
    }

    public boolean validate() {
        boolean result = true;

        // Only zero length fails, so text of just spaces passes.
        if ((view instanceof EditText) && view.getText().toString().length() == 0) {
            view.setError("Required!");
            view.requestFocus();

            result = false;

        }


        return result;
    }
}
