/*
 * An action that a key runs while a tool is active; run takes no arguments.
 */
package v.canvas;

/**
 * What a key does while a tool is on.
 */
public interface KeyCommand {
	void run();
}
