/*
 * Provides choices that depend on the project; its constants are the stored texts for a yes/no
 * custom property's true, false and unset states.
 */
package app.datatable;

import app.core.ProjectInfo;

/**
 * Lists the values of a choice that depend on the project, and names the texts under which a
 * yes/no custom property stores its value.
 */
public interface ChoiceSource
{
    /** The text of a yes/no value that is not set. */
    String UNSET = "";

    String TRUE_VALUE = "true";

    String FALSE_VALUE = "false";

    ChoiceList getChoices(ProjectInfo project);
}
