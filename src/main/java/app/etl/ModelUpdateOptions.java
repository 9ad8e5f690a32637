package app.etl;

/**
 * The options of the model update that follows a process update; none is set yet.
 */
public class ModelUpdateOptions {
}
