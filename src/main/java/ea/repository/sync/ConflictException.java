/*
 * Checked exception for sync conflicts. Its two factories describe each step as "[key] activity:
 * name" and place that text into a localized message through Messages.format.
 */
package ea.repository.sync;

import app.datatable.Step;
import app.i18n.Messages;

@SuppressWarnings("serial")
class ConflictException extends Exception {

    /**
     * Built when an earlier step is still open but a later step in the same sequence is already
     * completed or skipped. Here known is the open step and newer is the step that is already
     * done.
     */
    public static ConflictException conflictBetween(Step known, Step newer) {
        String known1 = "[" + StepKeys.stepKey(known) + "] " + known.getActivity().getName() + ": " + known.getName();
        String newer1 = "[" + StepKeys.stepKey(newer) + "] " + newer.getActivity().getName() + ": " + newer.getName();
        return new ConflictException(Messages.format(
                "The step \"{0}\" is not yet completed, but the future step \"{1}\" was done already.",
                new String[] { known1, newer1 }));
    }

    public static ConflictException newContentConflict(Step p1Step) {
        String p1Text = "[" + StepKeys.stepKey(p1Step) + "] " + p1Step.getActivity().getName() + ": "
                + p1Step.getName();
        return new ConflictException(Messages.format(
                "New coming contents are detected in step \"{0}\", please resolve the conflicts first.",
                new String[] { p1Text }));
    }

    public ConflictException(String message) {
        super(message);
    }
}
