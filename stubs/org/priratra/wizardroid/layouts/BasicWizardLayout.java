package org.priratra.wizardroid.layouts;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.priratra.wizardroid.R;
import org.priratra.wizardroid.WizardFlow;
import org.priratra.wizardroid.WizardStep;
import org.priratra.wizardroid.persistence.ContextVariable;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the WizarDroid library, which no registry serves. A wizard in the
 * wizardroid_basic_wizard layout: one step at a time in its step container, with Previous and
 * Next (Finish on the last step). Going forward adds the next step to the back stack, so going
 * back shows the earlier step as the user left it.
 */
public abstract class BasicWizardLayout extends Fragment implements View.OnClickListener {

    /** The values of the @ContextVariable fields, by field name. */
    private final Map<String, Object> context = new HashMap<>();
    /** The steps shown so far, the current one last. */
    private final List<WizardStep> shown = new ArrayList<>();
    private WizardFlow flow;
    private boolean[] completed;
    private Button nextButton;
    private Button previousButton;

    /** The wizard's steps. */
    public abstract WizardFlow onSetup();

    /** Called when Finish is pressed on the last step: closes the screen that holds the wizard. */
    public void onWizardComplete() {
        getActivity().finish();
    }

    /** A step became completed or incomplete. */
    public void onStepStateChanged(boolean isCompleted) {
        completed[shown.size() - 1] = isCompleted;
        updateButtons();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.wizardroid_basic_wizard, container, false);
        nextButton = (Button) view.findViewById(R.id.wizard_next_button);
        previousButton = (Button) view.findViewById(R.id.wizard_previous_button);
        nextButton.setOnClickListener(this);
        previousButton.setOnClickListener(this);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        if (flow == null) {
            flow = onSetup();
            completed = new boolean[flow.getStepsCount()];
            showStep(false);
        }
        updateButtons();
    }

    @Override
    public void onClick(View view) {
        boolean forward = view.getId() == R.id.wizard_next_button;
        WizardStep step = shown.get(shown.size() - 1);
        step.onExit(forward ? WizardStep.EXIT_NEXT : WizardStep.EXIT_PREVIOUS);
        copyContext(step, true);
        copyContext(this, false);

        if (!forward) {
            shown.remove(shown.size() - 1);
            copyContext(shown.get(shown.size() - 1), false);
            getChildFragmentManager().popBackStackImmediate();
        } else if (shown.size() == flow.getStepsCount()) {
            onWizardComplete();
            return;
        } else {
            showStep(true);
        }
        updateButtons();
    }

    /** Shows the step after the ones shown, its context variables set before its view is made. */
    private void showStep(boolean addToBackStack) {
        WizardStep step = (WizardStep) Fragment.instantiate(getContext(),
                flow.getStep(shown.size()).getName());
        copyContext(step, false);
        shown.add(step);
        if (addToBackStack) {
            getChildFragmentManager().beginTransaction().replace(R.id.step_container, step)
                    .addToBackStack(null).commit();
            getChildFragmentManager().executePendingTransactions();
        } else {
            getChildFragmentManager().beginTransaction().add(R.id.step_container, step).commit();
        }
    }

    private void updateButtons() {
        int position = shown.size() - 1;
        boolean last = position == flow.getStepsCount() - 1;
        nextButton.setText(last ? R.string.action_finish : R.string.action_next);
        nextButton.setEnabled(!flow.isRequired(position) || completed[position]);
        previousButton.setEnabled(position > 0);
    }

    /** Saves the object's @ContextVariable fields into the context, or sets them from it. */
    private void copyContext(Object target, boolean save) {
        for (Field field : target.getClass().getDeclaredFields()) {
            if (!field.isAnnotationPresent(ContextVariable.class)) {
                continue;
            }
            field.setAccessible(true);
            try {
                if (save) {
                    context.put(field.getName(), field.get(target));
                } else if (context.containsKey(field.getName())) {
                    field.set(target, context.get(field.getName()));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
