/*
 * Checks, under Robolectric, how failed form fields are shown to the user. ErrorValidator, acting
 * as a form callback, puts "Required!" on a visible failed field and gives it focus, while a
 * hidden failed field gets no error and a toast instead. ErrorValidatorDynamic checks one field by
 * itself and marks it the same way when it is empty. Both tests build their screen with form(), so
 * every field sits in a real activity's layout.
 */
package com.synovex.grabusafiri.util.validation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

import eu.inmite.android.lib.validations.form.FormValidator;

@RunWith(RobolectricTestRunner.class)
public class ErrorValidatorTest {

    /**
     * Lays out the given number of empty EditTexts in one LinearLayout and makes that the
     * activity's content, so the fields are in the view tree that the focus and visibility checks
     * depend on.
     */
    private static EditText[] form(Activity screen, int fields) {
        LinearLayout layout = new LinearLayout(screen);
        EditText[] edits = new EditText[fields];
        for (int i = 0; i < fields; i++) {
            edits[i] = new EditText(screen);
            layout.addView(edits[i]);
        }
        screen.setContentView(layout);
        return edits;
    }

    @Test
    public void aVisibleFieldShowsRequiredAndTakesFocusAHiddenOneAToast() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        EditText[] fields = form(screen, 2);
        // The second field is hidden with GONE, so it is the one expected to be reported by toast
        // rather than by setError.
        fields[1].setVisibility(View.GONE);

        // No passed views are given, and the result is false because both fields are in the failed
        // list.
        new ErrorValidator(screen, true).validationComplete(false, Arrays.asList(
                new FormValidator.ValidationFail(fields[0]), new FormValidator.ValidationFail(fields[1])),
                Collections.<View>emptyList());

        assertEquals("Required!", fields[0].getError().toString());
        assertTrue(fields[0].hasFocus());
        assertNull(fields[1].getError());
        assertEquals("Required!", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEmptyFieldFailsAFilledOnePasses() {
        Activity screen = Robolectric.setupActivity(Activity.class);
        EditText[] fields = form(screen, 2);
        // A single space counts as filled: only an empty text makes a field fail, not a blank one.
        fields[1].setText(" ");

        assertFalse(new ErrorValidatorDynamic(fields[0]).validate());
        assertEquals("Required!", fields[0].getError().toString());
        assertTrue(fields[0].hasFocus());
        assertTrue(new ErrorValidatorDynamic(fields[1]).validate());
        assertNull(fields[1].getError());
    }
}
