/*
 * Immutable holder for the three texts of one connection option, read directly through its
 * package-visible final fields.
 */
package app.bridge;

/**
 * The texts of one connection option: its title, a short summary and the longer details shown
 * when the cards are expanded.
 */
class OptionInfo {
    final String title;
    final String summary;
    final String details;

    OptionInfo(String title, String summary, String details) {
        this.title = title;
        this.summary = summary;
        this.details = details;
    }
}
