/*
 * Puts a server page in an embedded browser on a titled panel. The first getBrowser call creates
 * the browser through BrowserFactory, configures it with the functions the subclass's createPages
 * answers, adds a listener that calls onBrowserLoaded, and puts the browser's view in the panel.
 * open loads an address through that same path. dispose releases the browser, so a later
 * getBrowser builds a new one.
 */
package app.bridge;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.events.FinishLoadingEvent;
import com.teamdev.jxbrowser.chromium.events.LoadAdapter;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;

import app.browser2.BrowserFactory;
import app.browser2.NamedJsCallback;

/**
 * A server page in an embedded browser, under a title, whose scripts may call the Java functions
 * that {@link #createPages()} names. {@link #onBrowserLoaded(Browser)} runs when the main frame
 * has loaded.
 */
public abstract class ManagePageBase extends JPanel {
    private final String title;
    private Browser browser;

    protected ManagePageBase(String title) {
        super(new BorderLayout());
        this.title = title;
    }

    public String getTitle() {
        return this.title;
    }

    /** The functions the page's scripts call, published on the page's window object. */
    protected abstract NamedJsCallback[] createPages();

    protected abstract void onBrowserLoaded(Browser browser);

    /** The page's browser, made on the first call; null when no browser could be made. */
    public Browser getBrowser() {
        if (this.browser == null) {
            BrowserFactory factory = new BrowserFactory();
            this.browser = factory.createBrowser(this.title);
            // On failure the field stays null, so every later getBrowser or open call tries to
            // create a browser again.
            if (this.browser == null) {
                this.add(new JLabel("The browser is not available.", JLabel.CENTER), BorderLayout.CENTER);
                return null;
            }
            BrowserView view = new BrowserView(this.browser);
            // createPages is called once for each browser created, not once for each page load.
            factory.configure(this.browser, view, this.createPages(), null, true);
            this.browser.addLoadListener(new LoadAdapter() {
                @Override
                public void onFinishLoadingFrame(FinishLoadingEvent event) {
                    // Subframes also fire this event; only the main frame finishing calls
                    // onBrowserLoaded, once for each page loaded.
                    if (event.isMainFrame()) {
                        ManagePageBase.this.onBrowserLoaded(event.getBrowser());
                    }
                }
            });
            this.add(view, BorderLayout.CENTER);
        }
        return this.browser;
    }

    /** Loads the page at the address. */
    public void open(String url) {
        Browser b = this.getBrowser();
        if (b != null) {
            b.loadURL(url);
        }
    }

    public void dispose() {
        if (this.browser != null) {
            BrowserFactory.disposeBrowser(this.browser);
            // Clearing the field lets the next getBrowser create and configure a fresh browser.
            this.browser = null;
        }
    }
}
