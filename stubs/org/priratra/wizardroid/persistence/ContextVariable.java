package org.priratra.wizardroid.persistence;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for the WizarDroid library, which no registry serves. Marks a field that a wizard and
 * its steps share by name: the wizard saves it from a step when the step is left, and sets it in a
 * step before the step's view is made and in the wizard itself.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface ContextVariable {
}
