/*
 * Drives BrowserFactory directly. open() creates a named browser, configures it with a
 * BrowserView, the given page callbacks and a recovery handler, and loads a localhost page. The
 * browser field holds the last browser created, so that the @AfterEach method disposes it. Answer
 * returns its value to the page at once, while Echo returns nothing and calls back a page function
 * later through callLater. Other tests cover the vpDesktop dispatcher, the retry scheduling of the
 * recovery listener, refusal while the engine starts, removal from the registry on disposal, and
 * where downloads are saved.
 */
package app.browser2;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.DownloadItem;
import com.teamdev.jxbrowser.chromium.JSFunction;
import com.teamdev.jxbrowser.chromium.JSObject;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;
import java.util.Arrays;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import app.util.BrowserStartup;

/** Browser plumbing: the page's calls into Java, retries after a failed load, downloads, disposal. */
class BrowserJobsTest {
    private final BrowserFactory factory = new BrowserFactory();
    /**
     * Set by open() and disposed after each test; a test that disposes the browser itself sets it
     * to null so that it is not disposed twice.
     */
    private Browser browser;

    @AfterEach
    void dispose() {
        if (this.browser != null) {
            BrowserFactory.disposeBrowser(this.browser);
        }
    }

    private Browser open(String name, NamedJsCallback[] callbacks, RecoveryHandler recovery) {
        this.browser = this.factory.createBrowser(name);
        this.factory.configure(this.browser, new BrowserView(this.browser), callbacks, recovery, true);
        this.browser.loadURL("http://localhost/page");
        return this.browser;
    }

    private static JSObject window(Browser browser) {
        return browser.executeJavaScriptAndReturnValue("window").asObject();
    }

    /**
     * A value callback: for the arguments (1, "x") it returns "got [1, x]" to the page's caller
     * directly.
     */
    static class Answer extends ValueJsCallback {
        @Override
        public String getFunctionName() {
            return "answer";
        }

        @Override
        protected Object call(Object... args) {
            return "got " + Arrays.toString(args);
        }
    }

    /**
     * Expects (value, pageFunction). callLater calls the page function with the value after this
     * call returns, which is why the test drains the event thread before it checks the answer.
     */
    static class Echo extends VoidCallback {
        @Override
        public String getFunctionName() {
            return "echo";
        }

        @Override
        protected void execute(Object... args) {
            callLater(args[1], args[0]);
        }
    }

    @Test
    void pageCallsJavaAndJavaAnswersThroughThePagesFunction() throws Exception {
        final Object[] answered = new Object[1];
        Browser b = open("Calls", new NamedJsCallback[] {new Answer(), new Echo()}, null);
        assertEquals("got [1, x]", window(b).getProperty("answer").asFunction().invoke(null, 1, "x").getStringValue());

        JSFunction pageCallback = new JSFunction(args -> answered[0] = args[0]);
        window(b).getProperty("echo").asFunction().invoke(null, "hello", pageCallback);
        SwingUtilities.invokeAndWait(() -> { });
        assertEquals("hello", answered[0]);
    }

    @Test
    void dispatcherCallsTheCallbackNamedByItsFirstArgument() {
        // The anonymous subclass only supplies the dispatcher's own name. invoke treats its first
        // argument as a callback name and passes the rest on, so ("answer", 2) reaches
        // Answer.call(2) and gives "got [2]".
        JsCallbackDispatcher dispatcher = new JsCallbackDispatcher(new java.util.ArrayList<NamedJsCallback>(Arrays.asList(new Answer()))) {
            @Override
            public String getFunctionName() {
                return "vpDesktop";
            }
        };
        assertEquals("got [2]", dispatcher.invoke("answer", 2));
        // A name with no registered callback gives null rather than an error.
        assertNull(dispatcher.invoke("missing"));
    }

    @Test
    void failedLoadIsRetriedThroughTheRecoveryHandler() throws Exception {
        // The retry runs after scheduleRetry returns, so the latch waits up to 5 s for the
        // handler.
        final CountDownLatch retried = new CountDownLatch(1);
        final String[] url = new String[1];
        RecoveryHandler handler = new RecoveryHandler() {
            public void onCrashed(Browser b, String targetUrl, UrlSink sink) {
            }

            public void onLoadFailed(Browser b, String validatedUrl, UrlSink sink) {
                url[0] = validatedUrl;
                sink.collect(validatedUrl);
                retried.countDown();
            }

            public void onLoadAborted(Browser b, String validatedUrl, UrlSink sink) {
            }
        };
        Browser b = open("Retry", null, handler);
        // The registry returns the recovery listener that configure attached to this browser.
        BrowserRecoveryListener recovery = BrowserFactory.browserRegistry.getSpellHandler(b);

        // A URL of a whitelisted host group is never retried.
        recovery.scheduleRetry(FailureKind.LoadFailed, b, "https://content.googleapis.com/static/proxy.html?usegapi=1&apps-static");
        assertNull(recovery.pendingRetry);

        recovery.scheduleRetry(FailureKind.LoadFailed, b, "http://localhost/page");
        assertTrue(retried.await(5, TimeUnit.SECONDS));
        assertEquals("http://localhost/page", url[0]);
        // A retry counts once against the browser's name and records the retried URL.
        assertEquals(1, BrowserFactory.sessionTracker.getCount("Retry"));
        assertTrue(recovery.trackedUrls.contains("http://localhost/page"));
    }

    @Test
    void noBrowserWhileTheEngineStarts() {
        // While the engine is still starting, createBrowser returns null. The finally block clears
        // the flag, so a failed assertion cannot block browser creation in other tests.
        BrowserStartup.setInProgress(true);
        try {
            assertNull(this.factory.createBrowser("Early"));
        } finally {
            BrowserStartup.setInProgress(false);
        }
    }

    @Test
    void disposedBrowserLeavesTheRegistry() {
        Browser b = open("Disposed", null, null);
        BrowserFactory.disposeBrowser(b);
        // Cleared so that the @AfterEach method does not dispose this browser a second time.
        this.browser = null;
        assertFalse(Arrays.asList(BrowserFactory.browserRegistry.getBrowsers()).contains(b));
    }

    @Test
    void downloadWithAShortNameGoesToATempFileOfItsType() {
        Browser b = open("Download", null, null);
        DownloadItem item = new DownloadItem(new File("ab.pdf"));
        // Allowing the download also sets its destination: a temporary file that keeps the
        // two-letter base name "ab" at its start and the ".pdf" type at its end. The file is
        // deleted afterwards.
        assertTrue(b.getDownloadHandler().allowDownload(item));
        assertTrue(item.getDestinationFile().getName().startsWith("ab"));
        assertTrue(item.getDestinationFile().getName().endsWith(".pdf"));
        item.getDestinationFile().delete();
    }
}
