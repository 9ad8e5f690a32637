/*
 * Defines one shared string key constant, isInSameUserActivity.
 */
package app.datatable;

public class UserActivityKeys
{
    public static final String IS_IN_SAME_USER_ACTIVITY = "isInSameUserActivity";
}
