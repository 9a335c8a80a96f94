package eu.inmite.android.lib.validations.form.iface;

import android.view.View;

import eu.inmite.android.lib.validations.form.FormValidator;

import java.util.List;

/**
 * Stand-in for the android-form-validations library, which no registry serves: told the outcome
 * of validating a form, with the fields that failed and those that passed.
 */
public interface IValidationCallback {

    void validationComplete(boolean result, List<FormValidator.ValidationFail> fails, List<View> passed);
}
