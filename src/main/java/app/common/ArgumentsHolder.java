package app.common;

/**
 * Arguments handed through a publish-with-route call.
 */
public class ArgumentsHolder {
}
