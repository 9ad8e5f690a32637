package v.model;

/**
 * The answer given to an options section while an option's configuration is set up.
 */
public class SetupResponse {
}
