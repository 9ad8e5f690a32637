package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.BrowserEvent;
import com.teamdev.jxbrowser.chromium.events.FailLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.FrameLoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadEvent;
import com.teamdev.jxbrowser.chromium.events.LoadListener;
import com.teamdev.jxbrowser.chromium.events.NetError;
import com.teamdev.jxbrowser.chromium.events.ProvisionalLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.RenderEvent;
import com.teamdev.jxbrowser.chromium.events.RenderListener;
import com.teamdev.jxbrowser.chromium.events.StartLoadingEvent;

import java.util.HashSet;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import app.support.ErrorLogger;

/**
 * Handles load failures and crashes of a browser and schedules retries.<br/>
 * Retries are scheduled from
 * {@link #onFailLoadingFrame(FailLoadingEvent)},
 * {@link #onRenderUnresponsive(RenderEvent)} and
 * {@link #onRenderGone(RenderEvent)}.
 **/
class BrowserRecoveryListener implements LoadListener, RenderListener {
	/**
	 * Core size 0, at most one thread and an unbounded queue, so retries run one at a time in
	 * order. An idle thread ends after 1000 ms.
	 */
	private ThreadPoolExecutor retryExecutor = new ThreadPoolExecutor(0, 1,
			(long) 1000, TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());

	/**
	 * Only the task stored here acts when it runs. Scheduling a newer retry, or loading a URL not
	 * in trackedUrls, clears or replaces it, so queued older tasks do nothing.
	 */
	volatile Runnable pendingRetry;// record the last planned retry, allowing to
									// cancel the planned retry.

	HashSet<String> trackedUrls = new HashSet<String>();

	/**
	 * The constructor attaches this listener to a browser.
	 * 
	 * @param b
	 *            - the browser to be attached with the listener.
	 */
	public BrowserRecoveryListener(Browser b) {
		b.addLoadListener(this);
		b.addRenderListener(this);
	}// BrowserRecoveryListener(Browser)

	@Override
	public void onDocumentLoadedInFrame(FrameLoadEvent evt) {

		Browser b = evt.getBrowser();
		String validatedURL = b.getURL();
		// Loads of URLs the handler is retrying must not cancel the retry that caused them.
		if (!trackedUrls.contains(validatedURL))
			// a URL that is not being retried cancels the planned retry.
			pendingRetry = null;

	}// end onDocumentLoadedInFrame(FrameLoadEvent)

	@Override
	public void onDocumentLoadedInMainFrame(LoadEvent evt) {

		Browser b = evt.getBrowser();
		String validatedURL = b.getURL();
		if (!trackedUrls.contains(validatedURL))
			// a URL that is not being retried cancels the planned retry.
			pendingRetry = null;

	}// end onDocumentLoadedInMainFrame(LoadEvent)

	@Override
	public void onFailLoadingFrame(FailLoadingEvent evt) {
		Browser b = evt.getBrowser();
		String url = evt.getValidatedURL();

		// Only NetError.ABORTED counts as aborted; every other error code is a failed load.
		if (NetError.ABORTED == evt.getErrorCode()) {
			scheduleRetry(FailureKind.LoadAborted, b, url);
		} else {
			scheduleRetry(FailureKind.LoadFailed, b, url);
		}

	}// end onFailLoadingFrame(FailLoadingEvent)

	@Override
	public void onFinishLoadingFrame(FinishLoadingEvent evt) {

		// the blank page does not start the cooldown
		String blankUrl = "about:blank";
		// Finishing the blank page does not count as a successful load.
		if (!blankUrl.equals(evt.getValidatedURL()))
			startCooldown(evt);
	}// end onFinishLoadingFrame(FinishLoadingEvent)

	private void startCooldown(BrowserEvent evt) {
		// start a thread that resets the retry count after a while
		Browser b = evt.getBrowser();
		String key = BrowserFactory.browserRegistry.getUrl(b);
		// A cooldown starts only after at least one retry and only if none is registered for this
		// browser. The thread is registered before it starts.
		if (BrowserFactory.sessionTracker.getCount(key) > 0
				&& BrowserFactory.sessionTracker.getThread(key) == null) {
			Thread t = new CooldownThread(this, key);
			BrowserFactory.sessionTracker.setThread(key, t);
			// Daemon, so a pending cooldown never keeps the JVM alive.
			t.setDaemon(true);
			t.start();
		}
	}// end startCooldown(BrowserEvent)

	@Override
	public void onProvisionalLoadingFrame(ProvisionalLoadingEvent evt) {
		String validatedURL = evt.getURL();
		if (!trackedUrls.contains(validatedURL))
			// a URL that is not being retried cancels the planned retry.
			pendingRetry = null;

	}// end onProvisionalLoadingFrame(ProvisionalLoadingEvent)

	@Override
	public void onStartLoadingFrame(StartLoadingEvent evt) {
	}// end onStartLoadingFrame(StartLoadingEvent)

	@Override
	public void onRenderCreated(RenderEvent evt) {
	}// end onRenderCreated(RenderEvent)

	@Override
	public void onRenderGone(RenderEvent evt) {
		Browser b = evt.getBrowser();
		scheduleRetry(FailureKind.Crashed, b, b.getURL());
	}// end onRenderGone(RenderEvent)

	@Override
	public void onRenderResponsive(RenderEvent evt) {
	}// end onRenderResponsive(RenderEvent)

	/**
	 * A hang is handled like a crash.
	 */
	@Override
	public void onRenderUnresponsive(RenderEvent evt) {
		Browser b = evt.getBrowser();
		scheduleRetry(FailureKind.Crashed, b, b.getURL());
	}

	void scheduleRetry(FailureKind kind, Browser b, String url) {

		// A group matches only if the URL contains every host in it, and an empty group matches
		// every URL. Any matching group skips the retry.
		for (String[] hosts : BrowserFactory.whitelistedHostGroups) {
			boolean whitelistedUrl = true;
			for (String host : hosts) {
				if (!url.contains(host)) {
					whitelistedUrl = false;
					break;
				}
			}
			if (whitelistedUrl) {
				ErrorLogger.log("[browser] "
						+ BrowserFactory.browserRegistry.getUrl(b) + " ignore retry URL: "
						+ url);
				return;
			}
		}
		// schedule retry
		RetryTask task = new RetryTask(this, b, kind, url);
		pendingRetry = task;
		retryExecutor.execute(task);
	}// end scheduleRetry(FailureKind,Browser,String)

	public void detach(Browser b) {

		// detach the related listeners
		b.removeLoadListener(this);
		b.removeRenderListener(this);
	}

}// end BrowserRecoveryListener
