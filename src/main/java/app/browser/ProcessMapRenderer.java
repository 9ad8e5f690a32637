/*
 * Renders a process map into an image using a browser page in render mode. The page registers only
 * the map-opened and model-status callbacks, behind a bridge that holds a copy of them. render
 * asks the page script for its preferred size and resizes the browser, first with a margin and
 * then exactly, polling until the page height matches. It then reads the image from the embedded
 * widget and retries a bounded number of times while the image size does not match.
 */
package app.browser;

import com.teamdev.jxbrowser.chromium.JSObject;
import com.teamdev.jxbrowser.chromium.JSValue;
import com.teamdev.jxbrowser.chromium.swing.internal.LightWeightWidget;

import java.awt.Component;
import java.awt.image.RenderedImage;
import java.util.ArrayList;

import app.browser2.NamedJsCallback;
import app.diagram.editor.AuthInfo;
import app.diagram.editor.MapKind;
import app.diagram.editor.PanelView;
import app.diagram.editor.ProcessViewHandlerBase;
import app.etl.MapReference;
import app.jsbridge.CalculateModelStatuses;
import app.jsbridge.ProcessMapOpened;
import app.jsbridge.CanvasDesktopBridge;
import app.model.ModelRepository;
import app.support.DisplayScale;
import app.support.ErrorLogger;

/**
 * Renders a process map into an image.
 */
public class ProcessMapRenderer extends BrowserPage<ProcessViewHandlerBase> implements PanelView {
	final BrowserViewFactory	host;

	/**
	 * Diagram render.
	 * 
	 * @param host
	 *            Application host.
	 * @param project
	 *            Model project.
	 * @param type
	 *            Map type.
	 */
	@SuppressWarnings("deprecation")
	public ProcessMapRenderer(BrowserViewFactory host, ModelRepository project, MapKind type) {
		// The view mode is always Render and the page name is fixed, whatever map kind is given.
		super(host, project, type, "Process Map Render", ViewMode.Render);
		this.host = host;
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#configureListeners(java.util.ArrayList)
	 */
	@Override
	protected void configureListeners(ArrayList<NamedJsCallback> listeners) {
		listeners.add(new ProcessMapOpened(this));
		listeners.add(new CalculateModelStatuses(this));
		// The bridge is inserted first and holds a snapshot of the two callbacks, not itself.
		listeners.add(0, new CanvasDesktopBridge(new ArrayList<>(listeners)));
	}

	@Override
	public boolean buildFormUrl(String serverUrl, String sessionKey, int projectId, MapReference target) {
		// The map opens read-only as a viewer, with no text or display name.
		return this.open(serverUrl, sessionKey, projectId, target, null, null, AuthInfo.Viewer);
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#getComponent()
	 */
	@Override
	public Component getComponent() {
		// The raw browser panel is returned, not the superclass component.
		return this.browserPanel;
	}

	@Override
	public RenderedImage render() {
		// Five retries allow up to six capture attempts.
		return this.renderWithRetry(5);
	}

	private RenderedImage renderWithRetry(int retryCount) {
		// Check browser
		if (this.browser != null) {
			final JSValue value = BrowserViewFactory.evaluateScript(this.browser, "window.processmap.getPreferredSize()");
			if (value != null) {
				final JSObject size = value.asObject();
				final int width = DisplayScale.getInstance().scale(size.getProperty("width").asNumber().getInteger());
				final int height = DisplayScale.getInstance().scale(size.getProperty("height").asNumber().getInteger());
				// Resize with a margin first, then to the exact size
				this.waitForSize(width + DisplayScale.getInstance().scale(50), height + DisplayScale.getInstance().scale(50));
				this.waitForSize(width, height);
				try {
					Thread.sleep(100);
				} catch (final InterruptedException ex) {
					ErrorLogger.log(ex);
				}
				// Render image
				final RenderedImage image = (RenderedImage) ((LightWeightWidget) this.browserView.getComponent(0)).getImage();
				// When retries are exhausted, the last image is returned even if it is null or the
				// wrong size.
				if (image == null || image.getWidth() != width || image.getHeight() != height) {
					if (retryCount > 0) {
						return this.renderWithRetry(retryCount - 1);
					}
				}
				return image;
			}
		}
		return null;
	}

	private void waitForSize(int width, int height) {
		// Polls every 100 ms until the scaled window.innerHeight equals the requested height,
		// giving up after about 5000 ms. Only the height is compared. endTime actually holds the
		// start time.
		this.browser.setSize(width, height);
		final long endTime = System.currentTimeMillis();
		long elapsedTime = 0;
		do {
			try {
				Thread.sleep(100);
			} catch (final InterruptedException ex) {
				ErrorLogger.log(ex);
			}
			final JSValue value = BrowserViewFactory.evaluateScript(this.browser, "window.innerHeight");
			if (value != null && DisplayScale.getInstance().scale(value.asNumber().getInteger()) == height) {
				break;
			}
			elapsedTime = System.currentTimeMillis() - endTime;
		} while (elapsedTime < 5000);
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#clearPage()
	 */
	@Override
	public void clearPage() {
		super.clearPage();
	}

	/*
	 * (non-Javadoc)
	 * @see app.browser.BrowserPage#dispose()
	 */
	@Override
	public void dispose() {
		super.dispose();
	}

	@Override
	public ProcessViewHandlerBase getProcessModel() {
		return super.getObserver();
	}
}
