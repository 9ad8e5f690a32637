package app.browser2;

/**
 * Collects the URLs that are being retried.
 **/
public interface UrlSink {
	/**
	 * Receives each URL a recovery handler is retrying.
	 */
	void collect(String url);

}
