package v.quality;

/**
 * The application's settings of model quality checking.
 */
public class QualitySettings {
}
