package app.bridge;

import app.activity.ActivityProvider;

/**
 * The service registry's key for activity providers: a registered activity provider.
 */
public interface ActivityService extends ActivityProvider {
}
