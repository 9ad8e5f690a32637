/* Stand-in for the embedded browser library (com.teamdev.jxbrowser 6.x API, not on Maven Central): no Chromium runs. */
package com.teamdev.jxbrowser.chromium.events;

import com.teamdev.jxbrowser.chromium.Browser;

/**
 * Holds one console message; getSource gives its source string, so getBrowser reads the Browser
 * from EventObject's source.
 */
public class ConsoleEvent extends BrowserEvent {
    public enum Level { DEBUG, LOG, WARNING, ERROR }

    private final Level level;
    private final int lineNumber;
    private final String message;
    private final String source;

    public ConsoleEvent(Browser browser, Level level, int lineNumber, String message, String source) {
        super(browser);
        this.level = level;
        this.lineNumber = lineNumber;
        this.message = message;
        this.source = source;
    }

    public Level getLevel() { return level; }
    public int getLineNumber() { return lineNumber; }
    public String getMessage() { return message; }
    @Override
    public String getSource() { return source; }
    @Override
    public Browser getBrowser() { return (Browser) super.getSource(); }
}
