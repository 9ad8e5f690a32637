package app.printing;

import java.awt.print.Printable;

/**
 * A view that can be printed, page by page.
 */
public interface PrintableView extends Printable {
}
