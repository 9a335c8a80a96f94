package org.priratra.wizardroid;

import android.support.v4.app.Fragment;

import org.priratra.wizardroid.layouts.BasicWizardLayout;

/**
 * Stand-in for the WizarDroid library, which no registry serves. One page of a wizard, shown by
 * {@link BasicWizardLayout} in its step container.
 */
public abstract class WizardStep extends Fragment {

    /** The exit code of a step left by going forward. */
    public static final int EXIT_NEXT = 0;
    /** The exit code of a step left by going back. */
    public static final int EXIT_PREVIOUS = 1;

    /** Lets the user go on from this step: a required step keeps Next disabled until this call. */
    public void notifyCompleted() {
        ((BasicWizardLayout) getParentFragment()).onStepStateChanged(true);
    }

    /** Disables Next again on a required step. */
    public void notifyIncomplete() {
        ((BasicWizardLayout) getParentFragment()).onStepStateChanged(false);
    }

    /** Called when the user leaves this step, before its context variables are saved. */
    public void onExit(int exitCode) {
    }
}
