package app.browser2;

/**
 * Resets the retry count of a browser after one minute.
 **/
class CooldownThread extends Thread {
	final String key;
	final BrowserRecoveryListener owner;
	
	CooldownThread( BrowserRecoveryListener owner,String key ) {
		super( );
		this.owner = owner;
		this.key = key;
		
	}

	public void run() {
		try {
			// After 60000 ms the count is reset only if this thread is still the registered
			// cooldown. A retry in between unregisters it.
			Thread.sleep( 60000 );
			if( BrowserFactory.sessionTracker.getThread( key )==this ) {
				BrowserFactory.sessionTracker.setCount( key,0 );
				BrowserFactory.sessionTracker.setThread( key,null );
				owner.trackedUrls.clear();
			}
		} catch( Exception ex ) {//ignored
		}//try-catch
		
	}//end run()

}//end CooldownThread
