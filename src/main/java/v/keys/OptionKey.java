package v.keys;

/**
 * Names an option that is being configured.
 */
public class OptionKey {
}
