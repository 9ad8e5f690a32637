package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * Retries loading a URL after the browser crashed, failed to load it or
 * aborted loading it. URLs that are being retried are passed to the
 * {@link UrlSink}.
 **/
public interface RecoveryHandler {
	/**
	 * Receives the browser's current URL after a renderer crash or hang.
	 */
	void onCrashed(Browser b,String targetUrl,UrlSink sink);
	/**
	 * Receives the validated URL of the frame that failed. URLs the handler reloads should be
	 * passed to sink.collect.
	 */
	void onLoadFailed(Browser b,String validatedUrl,UrlSink sink);
	void onLoadAborted(Browser b,String validatedUrl,UrlSink sink);

}
