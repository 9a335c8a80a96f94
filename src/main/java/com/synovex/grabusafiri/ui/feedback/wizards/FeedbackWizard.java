/*
 * Defines a feedback wizard that runs FeedbackFoundStep and then FeedbackSatisfyStep, sharing the
 * found and satisfied context variables with them. On completion it first runs the base handling.
 * It then starts AppEntryFullscreenActivity with the boolean extra "exit" set to true.
 */
package com.synovex.grabusafiri.ui.feedback.wizards;

import android.content.Intent;

import com.synovex.grabusafiri.AppEntryFullscreenActivity;
import com.synovex.grabusafiri.ui.feedback.steps.FeedbackFoundStep;
import com.synovex.grabusafiri.ui.feedback.steps.FeedbackSatisfyStep;

import org.priratra.wizardroid.WizardFlow;
import org.priratra.wizardroid.layouts.BasicWizardLayout;
import org.priratra.wizardroid.persistence.ContextVariable;

public class FeedbackWizard extends BasicWizardLayout {

	@ContextVariable
    private boolean found;
	
	@ContextVariable
	private boolean satisfied;

	@Override
    public WizardFlow onSetup() {
        return new WizardFlow.Builder()
        		.addStep(FeedbackFoundStep.class,true)
				.addStep(FeedbackSatisfyStep.class)
                .create();
    }

    @Override
    public void onWizardComplete() {
        super.onWizardComplete();
        Intent i = new Intent(getActivity().getApplicationContext(),
				AppEntryFullscreenActivity.class);
		i.putExtra("exit", true);
		startActivity(i);
    }
}
