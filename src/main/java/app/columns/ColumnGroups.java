/*
 * Holds the localized labels of the column groups, each read from Messages once when the class is
 * initialized, so they keep the language active at that moment. ALL_GROUPS lists every label in a
 * fixed order: General, Details, Custom Properties, Relationship, Project Management, Others,
 * Unknown, Multiple Stereotypes.
 */
package app.columns;

import app.i18n.Messages;

public class ColumnGroups
{
    public static final String GENERAL;
    public static final String DETAILS;
    public static final String PROJECT_MANAGEMENT;
    public static final String OTHERS;
    public static final String RELATIONSHIP;
    public static final String CUSTOM_PROPERTIES;
    public static final String MULTIPLE_STEREOTYPES;
    public static final String UNKNOWN;
    public static final String[] ALL_GROUPS;
    
    static {
        GENERAL = Messages.get("General");
        DETAILS = Messages.get("Details");
        PROJECT_MANAGEMENT = Messages.get("Project Management");
        OTHERS = Messages.get("Others");
        RELATIONSHIP = Messages.get("Relationship");
        CUSTOM_PROPERTIES = Messages.get("Custom Properties");
        MULTIPLE_STEREOTYPES = Messages.get("Multiple Stereotypes");
        UNKNOWN = Messages.get("Unknown");
        ALL_GROUPS = new String[] { app.columns.ColumnGroups.GENERAL, app.columns.ColumnGroups.DETAILS, app.columns.ColumnGroups.CUSTOM_PROPERTIES, app.columns.ColumnGroups.RELATIONSHIP, app.columns.ColumnGroups.PROJECT_MANAGEMENT, app.columns.ColumnGroups.OTHERS, app.columns.ColumnGroups.UNKNOWN, app.columns.ColumnGroups.MULTIPLE_STEREOTYPES };
    }
}
