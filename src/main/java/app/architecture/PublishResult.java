package app.architecture;

/**
 * Outcome of publishing a process version.
 */
public class PublishResult {
}
