/*
 * The two causes that a save task can carry in its reason field.
 */
package v.cnh;

/**
 * Why a web diagram is saved: on the page's auto save, or after a change.
 */
public enum SaveReason {
    AutoSave,
    Modified
}
