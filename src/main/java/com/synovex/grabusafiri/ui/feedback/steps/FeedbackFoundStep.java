/*
 * Builds a wizard step with two radio buttons, radio_found and radio_found_not, and keeps the
 * choice in the found field. onCreateView inflates the layout and wires one shared click listener
 * to both buttons. It then presets their selected state from found. The listener calls
 * notifyCompleted when the clicked button ends up checked, and notifyIncomplete otherwise. On exit
 * with code 0, bindDataFields copies the first button's checked state into found.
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

public class FeedbackFoundStep extends WizardStep {

    @ContextVariable
    private boolean found;

	private RadioButton   foundRadio;
    private RadioButton   foundNotRadio;

    /**
     * Click listener for the found radio buttons
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
        	RadioButton radioBtn = (RadioButton)v;
        	boolean checked = radioBtn.isChecked();
           	switch(v.getId()){
            case R.id.radio_found:
                if (checked)
                    notifyCompleted();
                else
                    notifyIncomplete();
                break;
            case R.id.radio_found_not:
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
        View v = inflater.inflate(R.layout.feedback_found_step, container, false);

        // Bind the relevant views
        foundRadio = v.findViewById(R.id.radio_found);
        foundNotRadio = v.findViewById(R.id.radio_found_not);
                
        // Listeners 
        foundRadio.setOnClickListener(onClickListener);
        foundNotRadio.setOnClickListener(onClickListener);
        
        //Initial values
        foundRadio.setSelected(found);
        foundNotRadio.setSelected(found);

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
    	// Only radio_found is read, so found is true exactly when it is checked. A pair with
    	// neither button checked also yields false.
    	found = foundRadio.isChecked();
    }

}
