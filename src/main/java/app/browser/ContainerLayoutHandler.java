/*
 * Implements the find-bar callbacks for a browser page. It hides the result count and match-case
 * options, makes the browser view fill the overlay, and pins the find bar to the top-right corner
 * on the drag layer. The overlay uses a null layout, so onLayout alone sets both components'
 * bounds.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.swing.BrowserView;

import java.awt.Dimension;

import javax.swing.JLayeredPane;

import app.browser2.FindBar;
import app.browser2.FindBarCallbacks;
import app.browser2.FindBarOverlay;

class ContainerLayoutHandler implements FindBarCallbacks
{
	final BrowserViewFactory controller;
	final BrowserPage page;
	
    ContainerLayoutHandler(BrowserPage page, BrowserViewFactory controller)
	{
		super();
		
		this.page = page;
		this.controller = controller;
	}

	@Override
	public boolean isResultVisible()
	{
		return false;
	}

	@Override
	public boolean isMatchCaseVisible()
	{
		return false;
	}

    @Override
    public void onCreate(FindBarOverlay container, BrowserView view, FindBar findBar)
    {
        container.setLayout(null);
        container.add(view);
        // Putting the find bar on DRAG_LAYER keeps it above the browser view, which shares the
        // same bounds.
        container.add(findBar, JLayeredPane.DRAG_LAYER);
    }

    @Override
    public void onShow(FindBarOverlay container, FindBar findBar)
    {
    	if (!findBar.isVisible()) {
    		findBar.setVisible(true);
    	}
    	// Focuses the search field on every show, even when the bar was already visible.
    	findBar.focusSearchField();
    }

    @Override
    public void onHide(FindBarOverlay container, FindBar findBar)
    {
    	if (findBar.isVisible()) {
    		findBar.setVisible(false);
    		// The search is reset only when a visible bar is hidden; hiding an already hidden bar
    		// does nothing.
    		findBar.resetSearch();
    	}
    }

    @Override
    public void onLayout(FindBarOverlay container, BrowserView view, FindBar findBar)
    {
        view.setBounds(0, 0, container.getWidth(), container.getHeight());
        
        Dimension size = findBar.getPreferredSize();
        // Right-aligns the bar at its preferred size. For example, an 800-wide container and a
        // 300x40 bar give bounds (500, 0, 300, 40).
        findBar.setBounds(container.getWidth() - size.width, 0, size.width, size.height);
    }
}
