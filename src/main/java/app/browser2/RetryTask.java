/*
 * Runs on the recovery listener's executor to perform one retry after a failed load or a crash. It
 * acts only while it is still the listener's pendingRetry, and it counts attempts per registry key
 * in the session tracker. For attempts 1 to 10 it calls the browser's RecoveryHandler; after that
 * it raises a user alert.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;

import java.awt.Component;

import javax.swing.SwingUtilities;

import app.i18n.Messages;
import app.notification.NotificationCenter;
import app.notification.NotificationKind;
import app.support.ErrorLogger;

/**
 * Retries a failed load, or informs the user after too many retries.
 **/
class RetryTask implements Runnable {
	final Browser browser;
	final FailureKind failureKind;
	final String url;
	final BrowserRecoveryListener recovery;
	
	RetryTask( BrowserRecoveryListener recovery,Browser b,FailureKind failureKind,String url ) {
		this.recovery = recovery;
		this.browser = b;
		this.failureKind = failureKind;
		this.url = url;
		
	}//end RetryTask( BrowserRecoveryListener,Browser,FailureKind,String )

	@Override
	public void run() {
		// A newer failure, or a load of an untracked URL, replaces or clears pendingRetry, which
		// turns this task into a no-op.
		if(recovery.pendingRetry==this) {
			String key = BrowserFactory.browserRegistry.getUrl( browser );
			int oldCount = BrowserFactory.sessionTracker.getCount(key);
			int count = oldCount+1;
			BrowserFactory.sessionTracker.setCount(key,count );
			// Once the thread is cleared, a running CooldownThread for this key no longer finds
			// itself registered, so it will not reset the count.
			BrowserFactory.sessionTracker.setThread( key,null );
			
			if(count<=10) {
				
				//keep retrying automatically up to 10 times.
				if(count != 1) {
					// Only attempts after the first one wait. For example, count 1 calls the
					// handler at once, while count 4 first waits 3 seconds.
					try {
						Thread.sleep( 3000 );
					} catch (InterruptedException e) {
						ErrorLogger.log(e);
					}
				}
				// The check is repeated because the wait gives other events time to cancel or
				// replace this retry.
				if(recovery.pendingRetry==this) {
					RecoveryHandler handler = BrowserFactory.browserRegistry.getMenuHandler( browser );
					// The collector adds each URL the handler reloads to trackedUrls, so load
					// events for those URLs do not cancel retries.
					UrlSink urlRequester = new RetryUrlCollector(this);
					
					if(FailureKind.Crashed==failureKind)handler.onCrashed( browser,url,urlRequester );
					else if(FailureKind.LoadFailed==failureKind)handler.onLoadFailed( browser,url,urlRequester );
					else if(FailureKind.LoadAborted==failureKind)handler.onLoadAborted( browser,url,urlRequester );
				}
				
			} else {//after too many retries, inform the user
				
				Component w = SwingUtilities.getRoot(BrowserFactory.browserRegistry.getView(browser));
				String msg = null;
				// After more than 10 attempts, an alert naming the key is shown for crashes and
				// load failures, while aborted loads stay silent.
				if( FailureKind.Crashed==failureKind ) msg = Messages.format("{0} has crashed several times. Please save your project and restart Visual Paradigm. If this problem remains, please report to our support team.",new String[]{key});
				else if( FailureKind.LoadFailed==failureKind ) msg = Messages.format("{0} has failed to load several times. Please save your project and restart Visual Paradigm. If this problem remains, please report to our support team.",new String[]{key});
				else if( FailureKind.LoadAborted==failureKind ) msg = null;
				
				if(msg!=null)NotificationCenter.getInstance().show(NotificationKind.ALERT,new SupportLinkAction(this,w), msg, true);
				
			}//end if(count > x)
			
			// pendingRetry is cleared only if this task is still current, so a newer task
			// scheduled in the meantime is kept.
			if(recovery.pendingRetry==this) recovery.pendingRetry = null;
			
		}//end if(recovery.retry)
		
	}//end run()

}//end RetryTask
