/*
 * Creates, configures and disposes embedded Chromium browsers, and keeps them in a static registry
 * shared by every factory instance. Loading the class sets the engineering-mode flag, a zoom level
 * derived from the display scale, and file logging for the browser's three loggers. createBrowser
 * sets process-wide Chromium switches and directories, then builds or reuses one shared browser
 * context; if the browser cannot start, it falls back to a temporary profile. configure then
 * attaches dialog, popup, download, spell-check and script handlers, and records the view and
 * recovery handler in the registry. shutdownAll and disposeBrowser tear browsers down and report
 * failures to a dispose listener.
 */
package app.browser2;

import com.teamdev.jxbrowser.chromium.Browser;
import com.teamdev.jxbrowser.chromium.BrowserContext;
import com.teamdev.jxbrowser.chromium.BrowserContextParams;
import com.teamdev.jxbrowser.chromium.BrowserException;
import com.teamdev.jxbrowser.chromium.BrowserPreferences;
import com.teamdev.jxbrowser.chromium.BrowserType;
import com.teamdev.jxbrowser.chromium.CustomProxyConfig;
import com.teamdev.jxbrowser.chromium.DownloadHandler;
import com.teamdev.jxbrowser.chromium.LoggerProvider;
import com.teamdev.jxbrowser.chromium.ProductInfo;
import com.teamdev.jxbrowser.chromium.SpellCheckerService;
import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.logging.FileHandler;
import java.util.logging.Handler;
import java.util.logging.Level;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;

import app.core.Application;
import app.support.AppDirs;
import app.support.DisplayScale;
import app.support.ErrorLogger;
import app.support.JavaVersion;
import app.support.PlatformInfo;
import app.support.ProxySettings;
import app.support.Settings;
import app.support.SystemDpi;
import app.support.VersionUtils;
import app.util.BrowserStartup;
import app.util.FileCopier;

public class BrowserFactory {
    /**
     * True only when the file engineering_mode.txt is found by AppDirs.resolveUserFile. It raises
     * all browser logging to Level.ALL and adds the remote debugging switch in createBrowser.
     */
    static final boolean engineeringMode;
    private static final int MAX_ATTEMPTS = 10;
    private static final int WAIT_MILLIS = 3000;
    private static final long CACHE_EXPIRY_MILLIS = 1000 * 60;
    /**
     * Holds one group of five host strings. The entries are arrays, so the set compares them by
     * identity, not by content.
     */
    static final Set<String[]> whitelistedHostGroups;
    static Double scaleFactor; /* null, or Chromium zoom level (log base 1.2 of the scale) */
    static {
        whitelistedHostGroups = new HashSet<String[]>();
        whitelistedHostGroups.add(new String[] {
            "content.googleapis.com",
            "static",
            "proxy.html",
            "usegapi",
            "apps-static"
        });
        // The resolved file may be null as well as missing; either case leaves engineering mode
        // off.
        File f = AppDirs.resolveUserFile("engineering_mode.txt", false);
        engineeringMode = f != null && f.exists();

        // Linux uses the display scale directly, while Windows on Java 9 or later uses its
        // reciprocal. For example, a system DPI scale of 1.5 gives 1/1.5 ≈ 0.667, which falls in
        // the 0.67 bucket of toLogit and yields about -2.23. Other platforms leave the zoom
        // untouched.
        if (PlatformInfo.isLinux()) {
            scaleFactor = toLogit(DisplayScale.getInstance().getScale());
        } else if (PlatformInfo.isWindows() && JavaVersion.getMajor() >= 9) {
            scaleFactor = toLogit(1f / SystemDpi.getScale(true));
        } else {
            scaleFactor = null; /* No change */
        }

        // Only engineering mode raises every browser logger to Level.ALL; otherwise the library's
        // default level stays.
        if (engineeringMode) {
            LoggerProvider.setLevel(Level.ALL);
        }
        // Each of the three loggers gets its own file in the browser-logs folder next to the
        // application's error log.
        redirectLogger(LoggerProvider.getBrowserLogger(), "browser.log");
        redirectLogger(LoggerProvider.getIPCLogger(), "browser-ipc.log");
        redirectLogger(LoggerProvider.getChromiumProcessLogger(), "chromium.log");
    }

    //Converts a scale factor to the closest Chromium zoom level
    private static double toLogit(float scale) {
        // Each branch is an inclusive upper bound checked in ascending order, so the first bound
        // at or above scale wins. For example, 1.25 returns 1.2239…, 1.3 falls through to the 1.5
        // bucket and returns 2.2239…, anything at or below 0.25 (zero and negatives too) returns
        // the lowest level, and anything above 4 returns the highest. Some bounds are double
        // literals, so the float is widened before the comparison.
        if (scale <= 0.25f) {
            return -7.6035680338478615d;
        } else if (scale <= 0.33) {
            return -6.0311726618503405d;
        } else if (scale <= 0.5f) {
            return -3.8017840169239308d;
        } else if (scale <= 0.67) {
            return -2.2293886449264093d;
        } else if (scale <= 0.75f) {
            return -1.5778829311823859d; 
        } else if (scale <= 0.9) {
            return -0.5778829311823857d;
        } else if (scale <= 1f) {
            return 0d;
        } else if (scale <= 1.1) {
            return 0.5227586988632231d;
        } else if (scale <= 1.25f) {
            return 1.2239010857415449d;
        } else if (scale <= 1.5f) {
            return 2.223901085741545d;
        } else if (scale <= 1.75f) {
            return 3.069389038663465d;
        } else if (scale <= 2f) {
            return 3.8017840169239308d;
        } else if (scale <= 2.5f) {
            return 5.025685102665476d;
        } else if (scale <= 3f) {
            return 6.025685102665476d;
        } else if (scale <= 4f) {
            return 7.6035680338478615d;
        } else {
            return 8.827469119589406d;
        }
    }

    /**
     * Static, so every factory instance registers browsers into the same registry and disposes
     * them from it. It also stores each browser's name, temporary data dir, view and recovery
     * handler.
     */
    static BrowserRegistry browserRegistry = new BrowserRegistry();
    static ThreadStateRegistry sessionTracker = new ThreadStateRegistry();

    /**
     * Created by the first createBrowser call and reused for every later browser; only the
     * fallback path in createBrowser replaces it.
     */
    private static BrowserContext browserContext;

    /**
     * Disposes every registered browser with one shared listener, then waits a bounded time for
     * the registry to empty.
     */
    public static void shutdownAll() {
        if (!browserRegistry.isEmpty()) {
            BrowserErrorListener listener = createDisposeListener();
            for (Browser browser : browserRegistry.getBrowsers()) {
                disposeBrowserWith(browser, listener);
            }
            // Polls up to 30 times at 100 ms, about 3 seconds in all, and returns even if browsers
            // are still registered. An interrupt only cuts that sleep short.
            int attempts = 30;
            while (!browserRegistry.isEmpty() && attempts-- > 0) {
                try {
                    Thread.sleep(100);
                } catch (InterruptedException e) {}
            }
        }
    }

    public static void disposeBrowser(final Browser browser) {
        disposeBrowserWith(browser, createDisposeListener());
    }

    private static BrowserErrorListener createDisposeListener() {
        return new DefaultDisposeListener();
    }

    /**
     * The listener is attached before stop and dispose so it can observe the dispose. If any step
     * throws, the error is logged and also passed to listener.onError along with the browser.
     */
    private static void disposeBrowserWith(final Browser browser, final BrowserErrorListener listener) {
        try {
            browser.addDisposeListener(listener);
            browser.stop();
            browser.dispose();
        } catch (Exception e) {
            ErrorLogger.log(e);
            listener.onError(browser, e);
        }
    }

    private static final String DATA_DIR_KEY = "browser-data-dir";

    /**
     * Backs up earlier logs for this logger, then routes all its output to a single new file
     * handler in the browser-logs folder.
     */
    private static void redirectLogger(Logger logger, String logName) {
        File logDir = ErrorLogger.getLogFile().getParentFile();
        File backupDir = new File(logDir, "browser-logs");
        backupDir.mkdirs();
        // Copies, without deleting, every file in the log directory whose name begins with logName
        // into browser-logs. A null listing skips this step.
        File[] oldLogs = logDir.listFiles();
        if (oldLogs != null) {
            for (File f : oldLogs) { //Old logs go to the backup folder
                String name = f.getName();
                if (name.startsWith(logName)) {
                    FileCopier.copy(f, new File(backupDir, name));
                }
            }
        }
        try {
            // A limit of 0 means no size limit, and 99 is the file count. If opening the handler
            // throws IOException, the logger keeps its current handlers, because they are removed
            // only after the new handler opens.
            FileHandler handler = new FileHandler(new File(backupDir, logName).getAbsolutePath(), 0, 99);
            handler.setFormatter(new SimpleFormatter());
            Handler[] handlers = logger.getHandlers();
            // Existing handlers are removed so that output goes only to the new file.
            for (Handler existingHandler : handlers) {
                logger.removeHandler(existingHandler);
            }
            logger.addHandler(handler);
        } catch (IOException e) {
            ErrorLogger.log(e);
        }
    }

    private static BrowserType browserType() {
        return Settings.getBoolean("HeavyweightBrowser")? BrowserType.HEAVYWEIGHT : BrowserType.LIGHTWEIGHT;
    }

    /**
     * Hook for subclasses. createBrowser calls it when it catches any failure, just before
     * returning null.
     */
    protected void onFailure() {}

    /**
     * Returns null while BrowserStartup reports a startup in progress, or on any failure.
     * Otherwise it returns a new browser registered under name, ready to be passed to configure.
     */
    public Browser createBrowser(String name) {
        if (BrowserStartup.isInProgress()) {
            return null;
        }
        // Chromium switches are process-wide preferences, so each call resets them. The language
        // is en on Mac and en-US elsewhere, and engineering mode adds remote debugging on port
        // 9222.
        String switches = PlatformInfo.isMac()
            ? "--lang=en"
            : "--lang=en-US";
        if (engineeringMode) {
             BrowserPreferences.setChromiumSwitches(new String[] {"--remote-debugging-port=9222", switches});
        } else {
             BrowserPreferences.setChromiumSwitches(new String[] {switches});
        }

        String chromiumBaseDir = Settings.getString("ChromiumBaseDir");
        String chromiumDir = BrowserPreferences.getDefaultChromiumDir();
        // When ChromiumBaseDir is set, only the last name of the default directory is kept and
        // placed under that base. On 64-bit systems _x64 is appended and the result is always
        // applied; 32-bit systems change the directory only when a base was given. For example, a
        // default of /opt/jxbrowser-chromium-X with base /data becomes
        // /data/jxbrowser-chromium-X_x64 on 64-bit.
        if (chromiumDir != null) {
            if (chromiumBaseDir != null) {
                (new File(chromiumBaseDir)).mkdirs();
                chromiumDir = new File(chromiumBaseDir, new File(chromiumDir).getName()).getAbsolutePath();
            }
            if (PlatformInfo.is64Bit()) {
                chromiumDir = chromiumDir + "_x64";
                BrowserPreferences.setChromiumDir(chromiumDir);
            } else if (chromiumBaseDir != null) {
                BrowserPreferences.setChromiumDir(chromiumDir);
            }
        }

        try {
            String dir = browserDataDir();
            BrowserContextParams params = new BrowserContextParams(dir);
            ProxySettings psa = ProxySettings.getInstance();
            // A proxy is applied only when it is enabled and the host is not blank. Both schemes
            // use the same host and port, giving a string like http=proxy:8080;https=proxy:8080,
            // and hosts from http.nonProxyHosts bypass it, with <local> as the default.
            if (psa.isEnabled()) {
                if (psa.getHost() != null && psa.getHost().trim().length() > 0) {
                    StringBuilder proxyString = new StringBuilder();
                    proxyString.append("http=").append(psa.getHost()).append(":").append(psa.getPort());
                    proxyString.append(";");
                    proxyString.append("https=").append(psa.getHost()).append(":").append(psa.getPort());

                    String excludes = System.getProperty("http.nonProxyHosts");
                    if (excludes == null || excludes.length() <= 0) {
                        excludes = "<local>";
                    }
                    CustomProxyConfig config = new CustomProxyConfig(proxyString.toString(), excludes);
                    params.setProxyConfig(config);
                }
            }
            // The params built above take effect only when no shared context exists yet. Later
            // calls keep the first context, including its proxy and data directory.
            if (browserContext == null) {
                browserContext = new BrowserContext(params);
            }
            Browser browser;
            File tmpDir = null;
            try {
                browser = newBrowser();
            } catch (BrowserException e) {
                // createTempFile reserves a unique name, and deleting the file leaves that path
                // free to serve as a fresh profile directory.
                tmpDir = File.createTempFile("browserDataDir", ".tmp");
                tmpDir.delete();
                params = new BrowserContextParams(tmpDir.getAbsolutePath());

                // The fallback builds the same proxy string but passes no bypass list.
                if (psa.isEnabled()) {
                    if (psa.getHost() != null && psa.getHost().trim().length() > 0) {
                        StringBuilder proxyString = new StringBuilder();
                        proxyString.append("http=").append(psa.getHost()).append(":").append(psa.getPort());
                        proxyString.append(";");
                        proxyString.append("https=").append(psa.getHost()).append(":").append(psa.getPort());

                        CustomProxyConfig config = new CustomProxyConfig(proxyString.toString());
                        params.setProxyConfig(config);
                    }
                }

                // This replaces the shared context, so later browsers also use the temporary
                // profile. A second BrowserException here is caught by the outer handler.
                browserContext = new BrowserContext(params);
                browser = newBrowser();
            }
            if (browser != null) {
                // tmpDir is null unless the fallback ran, which lets the registry tell which
                // browsers own a temporary profile.
                browserRegistry.register(browser, name, tmpDir);
            }

            return browser;
        } catch (Throwable t) {
            ErrorLogger.log(t);
            onFailure();
            return null;
        }
    }

    private static Browser newBrowser() {
        return new Browser(browserType(), browserContext);
    }


    /**
     * Expects a browser from createBrowser. It wires per-browser handlers, each given this factory
     * and the view, then records the view and recovery handler in the shared registry.
     */
    public void configure(final Browser browser, BrowserView view, NamedJsCallback[] callbacks, RecoveryHandler mainMenuHandler, boolean useTempDir) {
        if (Application.getInstance().getSpellCheckSettings().isEnabled()) {
            SpellCheckerService spellChecker = browser.getContext().getSpellCheckerService();
            spellChecker.setEnabled(true);
            spellChecker.setLanguage(spellCheckLanguage());
            browser.setContextMenuHandler(new SpellCheckContextMenuHandler(view, browser));
        }
        browser.setDialogHandler(new DialogHandler(this, view, view));
        browser.setPopupHandler(new PopupHandler(this, view));
        DownloadHandler downloadHandler;
        // useTempDir selects TempFileDownloadHandler; otherwise downloads go through
        // SaveDownloadHandler, which setSilentDownload leaves unchanged.
        if (useTempDir) {
            downloadHandler = new TempFileDownloadHandler(this, view);
        } else {
            downloadHandler = new SaveDownloadHandler(this, view);
        }
        browser.setDownloadHandler(downloadHandler);
        browser.addLoadListener(new JsFunctionPublisher(this, callbacks, browser, view));

        // notifyCrash later looks up the handler for this same browser in the registry.
        browserRegistry.setView(browser, view);
        browserRegistry.setMenuHandler(browser, mainMenuHandler);
    }

    /**
     * Only an IllegalStateException schedules a retry, with FailureKind.Crashed and the failing
     * url, and only when the registry holds a handler for the browser. Any other exception is
     * ignored.
     */
    public static void notifyCrash(Browser browser, String url, Exception e) {
        if (e instanceof IllegalStateException) {
            BrowserRecoveryListener crashHandler = browserRegistry.getSpellHandler(browser);
            if (crashHandler != null) {
                crashHandler.scheduleRetry(FailureKind.Crashed, browser, url);
            }
        }
    }

    private String spellCheckLanguage() {
        // Maps the numeric language setting to a locale tag, and 0 or any unlisted value gives
        // en-US. Two settings map to Portuguese: 6 gives pt-BR and 13 gives pt-PT.
        switch (Application.getInstance().getSpellCheckSettings().getLanguage()) {
            case 1: // UKEnglish,
                return "en-GB";
            case 2: // CAEnglish,
                return "en-CA";
            case 3: // French,
                return "fr-FR";
            case 4: // Spanish,
                return "es-ES";
            case 5: // German,
                return "de-DE";
            case 6: // Portuguese
                return "pt-BR";
            case 7: // Italian,
                return "it-IT";
            case 8: // Swedish,
                return "sv-SE";
            case 9: // Danish,
                return "da-DK";
            case 10: // Dutch,
                return "nl-NL";
            case 11: // Finnish,
                return "fi-FI";
            case 12: // Norwegian,
                return "nb-NO";
            case 13: // Portuguese,
                return "pt-PT";
            case 14: // Polish,
                return "pl";
            default: // StandardEnglish
                return "en-US";
        }
    }

    /**
     * Returns the profile directory path for the browser context, keyed by the Chromium version
     * tag on newer library versions.
     */
    private String browserDataDir() {
        String ver = ProductInfo.getVersion();
        // Library versions up to and including 6.14.2 share one unversioned profile directory.
        if (VersionUtils.compare(ver, "6.14.2") <= 0) {
            return AppDirs.getConfigPath(DATA_DIR_KEY);
        }
        File dataDir = AppDirs.getConfigFile(DATA_DIR_KEY + "-" + chromiumVersionTag());
        // A new versioned directory is seeded by copying the matching sibling profile that sorts
        // last. If none match, or the parent is missing, the path is returned without being
        // created here.
        if (!dataDir.exists()) {
            File dataParentDir = dataDir.getParentFile();
            if (dataParentDir.exists()) {
                String[] similarDataDirs = dataParentDir.list(new ProfileDirFilter(this));
                if (similarDataDirs != null && similarDataDirs.length > 0) {
                    // Order follows characters, not numeric value, so a name ending -9 sorts after
                    // one ending -10.
                    Arrays.sort(similarDataDirs); //Lexical sort
                    FileCopier.copy(AppDirs.getConfigFile(similarDataDirs[similarDataDirs.length -1]), dataDir);//Starts from the last profile in sort order
                }
            }
        }
        return dataDir.getAbsolutePath();
    }

    /**
     * Turns the default Chromium directory name into a tag by dropping the jxbrowser-chromium-
     * prefix and, when present, a trailing dot plus the product version. With product version V,
     * jxbrowser-chromium-C.V becomes C, and a name with neither part is returned whole.
     */
    public static String chromiumVersionTag() {
        File chromiumDir = new File(BrowserPreferences.getDefaultChromiumDir());
        String chromeVerStr = chromiumDir.getName();
        String JXBROWSER_CHROMIUM_PREFIX = "jxbrowser-chromium-";
        if (chromeVerStr.startsWith(JXBROWSER_CHROMIUM_PREFIX)) {
            chromeVerStr = chromeVerStr.substring(JXBROWSER_CHROMIUM_PREFIX.length()); //chop off leading jxbrowser-chromium-
        }
        String jxVerStr = ProductInfo.getVersion();
        if (chromeVerStr.endsWith("." + jxVerStr)) { //chop off the trailing jxbrowser version
            chromeVerStr = chromeVerStr.substring(0, chromeVerStr.length() - jxVerStr.length() - 1);
        }
        return chromeVerStr;
    }

    /**
     * Applies the silent flag only when the browser's handler implements DownloadHandlerSetter and
     * is not a SaveDownloadHandler; otherwise nothing happens.
     */
    public static void setSilentDownload(final Browser browser, boolean enabled) {
        DownloadHandler downloadHandler = browser.getDownloadHandler();
        if (!(downloadHandler instanceof SaveDownloadHandler) && downloadHandler instanceof DownloadHandlerSetter) {
            ((DownloadHandlerSetter) downloadHandler).applyDownloadHandler(browser, enabled);
        }
    }
}
