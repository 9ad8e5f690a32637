package app.browser2;

/**
 * Records the URLs that are being retried.
 **/
class RetryUrlCollector implements UrlSink {
	/**
	 * Adds each collected URL to the listener's trackedUrls, which stay until a cooldown clears
	 * them.
	 */
	final RetryTask task;
	
	RetryUrlCollector( RetryTask task ) {
		this.task = task;
		
	}

	@Override
	public void collect( String url ) {
		task.recovery.trackedUrls.add( url );
		
	}//end collect(String)

}//end RetryUrlCollector
