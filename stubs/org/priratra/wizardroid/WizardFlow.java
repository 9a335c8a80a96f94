package org.priratra.wizardroid;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the WizarDroid library, which no registry serves. The steps of a wizard in their
 * order, each marked required or not.
 */
public class WizardFlow {

    private final List<Class<? extends WizardStep>> steps;
    private final List<Boolean> required;

    private WizardFlow(List<Class<? extends WizardStep>> steps, List<Boolean> required) {
        this.steps = steps;
        this.required = required;
    }

    public int getStepsCount() {
        return steps.size();
    }

    public Class<? extends WizardStep> getStep(int position) {
        return steps.get(position);
    }

    public boolean isRequired(int position) {
        return required.get(position);
    }

    public static class Builder {

        private final List<Class<? extends WizardStep>> steps = new ArrayList<>();
        private final List<Boolean> required = new ArrayList<>();

        public Builder addStep(Class<? extends WizardStep> step) {
            return addStep(step, false);
        }

        /** A required step must call notifyCompleted() before the user can go on. */
        public Builder addStep(Class<? extends WizardStep> step, boolean isRequired) {
            steps.add(step);
            required.add(isRequired);
            return this;
        }

        /**
         * An empty builder gives a flow with no steps here, whereas WizarDroid's create() throws
         * when no step was added.
         */
        public WizardFlow create() {
            return new WizardFlow(steps, required);
        }
    }
}
