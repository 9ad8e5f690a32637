package app.analytics;

/**
 * The usage events the connect dialog reports.
 */
public enum AnalyticsEvents {
    CONNECT_DIALOG,
    CONNECT_CHOICE,
    SIGN_UP,
    LOCAL_SETUP,
    LOG_IN
}
