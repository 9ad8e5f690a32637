package v.model;

/**
 * The answer given to an options section while an option is configured.
 */
public class ConfigureResponse {
}
