/*
 * Builds a wizard step with two radio buttons, radio_on_time and radio_on_late, and marks the step
 * completed or incomplete based on whether the clicked button ends up checked. onCreateView
 * inflates the layout and attaches one shared click listener to both buttons. onExit calls
 * bindDataFields only for exit code 0.
 */
package com.synovex.grabusafiri.ui.feedback.steps;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import com.synovex.grabusafiri.R;

import org.priratra.wizardroid.WizardStep;

public class FeedbackArrivalStep extends WizardStep {

    private RadioButton   onTimeRadio;
    private RadioButton   lateTimeRadio;

    /**
     * Click listener for the arrival radio buttons
     */
    private View.OnClickListener onClickListener = new View.OnClickListener() {
        // The view is cast to RadioButton, so this listener must only be attached to radio
        // buttons. Both ids take the same path, and any other id falls through the switch with no
        // effect.
        @Override
        public void onClick(View v) {
        	RadioButton radioBtn = (RadioButton)v;
        	boolean checked = radioBtn.isChecked();
           	switch(v.getId()){
            case R.id.radio_on_time:
                if (checked)
                    notifyCompleted();
                else
                    notifyIncomplete();
                break;
            case R.id.radio_on_late:
                if (checked)
                    notifyCompleted();
                else
                    notifyIncomplete();
                break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.feedback_arrival_step, container, false);

        // Bind the relevant views
        onTimeRadio = v.findViewById(R.id.radio_on_time);
        lateTimeRadio = v.findViewById(R.id.radio_on_late);
                
        // Listeners 
        lateTimeRadio.setOnClickListener(onClickListener);
        onTimeRadio.setOnClickListener(onClickListener);
                               
        return v;
    }

    @Override
    public void onExit(int exitCode) {
        // Any exit code other than 0 skips binding entirely.
        switch (exitCode){
            case 0:
                bindDataFields();
                break;
            default:
                break;
        }
    }

    private void bindDataFields() {
    }

}
