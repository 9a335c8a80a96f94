/*
 * Builds a wizard step with two radio buttons, radio_satisfied and radio_satisfied_not, and keeps
 * the choice in the satisfied field. onCreateView inflates the layout and attaches one shared
 * click listener to both buttons. It then presets their selected state from satisfied. A click
 * calls notifyCompleted if the clicked button ends up checked, and notifyIncomplete otherwise.
 * With exit code 0, onExit calls bindDataFields, which writes the first button's checked state
 * into satisfied.
 */
package com.synovex.grabusafiri.ui.feedback.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.synovex.grabusafiri.R;

import org.priratra.wizardroid.WizardStep;
import org.priratra.wizardroid.persistence.ContextVariable;

public class FeedbackSatisfyStep extends WizardStep {

    @ContextVariable
    private boolean found;
    
    @ContextVariable
    private boolean satisfied;

	private RadioButton satisfyRadio;
    private RadioButton satisfyNotRadio;

    /**
     * Click listener for the satisfaction radio buttons
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	RadioButton radioBtn = (RadioButton)v;
        	boolean checked = radioBtn.isChecked();
           	switch(v.getId()){
            case R.id.radio_satisfied:
                if (checked)
                    notifyCompleted();
                else
                    notifyIncomplete();
                break;
            case R.id.radio_satisfied_not:
                if (checked)
                    notifyCompleted();
                else
                    notifyIncomplete();
                break;
            default:
            	return;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feedback_satisfy_step, container, false);

        // Bind the relevant views
        satisfyRadio = v.findViewById(R.id.radio_satisfied);
        satisfyNotRadio = v.findViewById(R.id.radio_satisfied_not);
                
        // Listeners 
        satisfyRadio.setOnClickListener(onClickListener);
        satisfyNotRadio.setOnClickListener(onClickListener);

        //Initial values
        satisfyRadio.setSelected(satisfied);
        satisfyNotRadio.setSelected(satisfied);

        return v;
    }

    @Override
    public void onExit(int exitCode) {
        switch (exitCode){
            case 0:
                bindDataFields();
                break;
            default:
                break;
        }
    }

    private void bindDataFields() {
    	// Only radio_satisfied is read, so satisfied is true just when it is checked. An unchecked
    	// pair gives false.
    	satisfied = satisfyRadio.isChecked();
    }

}
