/*
 * Runs the feedback wizard that the entry screen shows when launched with a true feedback extra,
 * as the detail screens launch it after a call. There are two steps: a found answer enables Next,
 * Next swaps in a satisfied step whose button reads Finish, and Finish finishes the entry screen
 * and starts it again with an exit extra. Answers are read from FeedbackWizard's private fields by
 * reflection. A separate one-step wizard checks that a required step keeps Next disabled until it
 * is answered.
 */
package com.synovex.grabusafiri.ui.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.widget.Button;
import android.widget.RadioButton;

import com.synovex.grabusafiri.AppEntryFullscreenActivity;
import com.synovex.grabusafiri.R;
import com.synovex.grabusafiri.Screens;
import com.synovex.grabusafiri.ui.feedback.steps.FeedbackArrivalStep;
import com.synovex.grabusafiri.ui.feedback.wizards.FeedbackWizard;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.priratra.wizardroid.WizardFlow;
import org.priratra.wizardroid.layouts.BasicWizardLayout;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class FeedbackWizardTest {

    /** The entry screen as the detail screens relaunch it after a call. */
    private static AppEntryFullscreenActivity afterACall() {
        // The package's launch intent starts the entry screen, the same screen the detail screens
        // relaunch after a call.
        Intent launch = Screens.app().getPackageManager().getLaunchIntentForPackage(Screens.app().getPackageName());
        return Screens.start(launch.putExtra("feedback", true));
    }

    private static Button next(Activity screen) {
        return (Button) screen.findViewById(R.id.wizard_next_button);
    }

    private static boolean wizardField(Activity screen, String name) throws Exception {
        // The wizard is the fragment held in feedbackContainer; its found and satisfied booleans
        // are read by name through reflection.
        Object wizard = ((FragmentActivity) screen).getSupportFragmentManager().findFragmentById(R.id.feedbackContainer);
        java.lang.reflect.Field field = FeedbackWizard.class.getDeclaredField(name);
        field.setAccessible(true);
        return field.getBoolean(wizard);
    }

    @Test
    public void afterACallTheWizardAsksTwoQuestionsThenTheAppCloses() throws Exception {
        AppEntryFullscreenActivity entry = afterACall();
        assertFalse(next(entry).isEnabled());
        // Only the first step is attached, so the satisfied radio is not in the view tree yet.
        assertNull(entry.findViewById(R.id.radio_satisfied));

        entry.findViewById(R.id.radio_found).performClick();
        assertTrue(next(entry).isEnabled());
        assertEquals("Next", next(entry).getText().toString());
        next(entry).performClick();

        // Moving on removes the first step's views from the screen.
        assertNull(entry.findViewById(R.id.radio_found));
        assertEquals("Finish", next(entry).getText().toString());
        entry.findViewById(R.id.radio_satisfied).performClick();
        next(entry).performClick();

        assertTrue(wizardField(entry, "found"));
        assertTrue(wizardField(entry, "satisfied"));
        assertTrue(entry.isFinishing());
        Intent exit = shadowOf(entry).getNextStartedActivity();
        // The relaunch carries an exit extra, and a screen started with it finishes at once.
        assertTrue(exit.getBooleanExtra("exit", false));
        assertTrue(Screens.start(exit).isFinishing());
    }

    @Test
    public void goingBackKeepsTheFirstAnswer() throws Exception {
        AppEntryFullscreenActivity entry = afterACall();
        entry.findViewById(R.id.radio_found).performClick();
        next(entry).performClick();
        // Going back restores the first step's checked radio and stored answer and keeps Next
        // enabled, while Previous is disabled on the first step.
        entry.findViewById(R.id.wizard_previous_button).performClick();

        assertTrue(((RadioButton) entry.findViewById(R.id.radio_found)).isChecked());
        assertTrue(wizardField(entry, "found"));
        assertTrue(next(entry).isEnabled());
        assertFalse(entry.findViewById(R.id.wizard_previous_button).isEnabled());
    }

    /** A wizard of the arrival step alone, required. */
    public static class ArrivalWizard extends BasicWizardLayout {
        @Override
        public WizardFlow onSetup() {
            // The step is added with true, which marks it required.
            return new WizardFlow.Builder().addStep(FeedbackArrivalStep.class, true).create();
        }
    }

    @Test
    public void aRequiredStepKeepsNextDisabledUntilItCompletes() {
        // Either arrival answer, on time or late, must complete the step by itself, so each runs
        // on a new activity.
        for (int radio : new int[]{R.id.radio_on_time, R.id.radio_on_late}) {
            FragmentActivity screen = Robolectric.setupActivity(FragmentActivity.class);
            // commitNow attaches the wizard at once rather than on a later looper pass.
            screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new ArrivalWizard())
                    .commitNow();
            // The step's views appear only after the wizard sets up its flow, so the test waits
            // for the radio first.
            Screens.waitUntil(() -> screen.findViewById(radio) != null);
            assertFalse(next(screen).isEnabled());
            // Being the only step, it is also the last, so the button reads Finish.
            assertEquals("Finish", next(screen).getText().toString());

            screen.findViewById(radio).performClick();
            assertTrue(next(screen).isEnabled());
        }
    }
}
