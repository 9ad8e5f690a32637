/*
 * Pairs a publish result with the take-route value used, holding both unchanged; nothing is
 * checked, so either may be null.
 */
package app.architecture;

/**
 * Outcome of publishing a process version with a route.
 */
public class RouteResult {
    private final PublishResult publishResult;
    private final TakeRoute route;

    public RouteResult(PublishResult publishResult, TakeRoute route) {
        this.publishResult = publishResult;
        this.route = route;
    }

    public PublishResult getPublishResult() {
        return this.publishResult;
    }

    public TakeRoute getRoute() {
        return this.route;
    }
}
