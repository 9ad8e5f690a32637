/*
 * Callback that receives only the new on/off state of a feature.
 */
package app.collab;

/**
 * Told when a collaboration feature of a project is switched on or off.
 */
public interface JitListener {
    void featureChanged(boolean enabled);
}
