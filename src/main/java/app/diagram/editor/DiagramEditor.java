/*
 * Hosts a script-driven diagram view inside a Swing panel and bridges it to the desktop
 * application: it takes PNG or SVG snapshots, saves, and reloads when the server copy is newer.
 * Snapshots go through render, which claims a single slot guarded by renderLock, asks the view's
 * script for an image, then polls until the view pushes the result back through setPngReply or
 * setSvgReply. Calls into the view go through callViewerWithDefault, which only reaches the view
 * while needsRefresh is set or isBusy() is true; runGuarded sets needsRefresh for the span of one
 * call. Saving queues a SaveTask and sets modified, so the next reload compares local and server
 * times and queues a refresh task when the server is newer.
 */
package app.diagram.editor;

import com.vp.vpserver.shared.webdiagram.WDDiagramDetailDTO;

import java.awt.Component;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.HeadlessException;
import java.awt.Image;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.awt.image.RenderedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.JFrame;

import app.datatable.SettingSorter;
import app.etl.Diagram;
import app.etl.ExportPageRenderable;
import app.etl.ExportRenderable;
import app.etl.ExportStyled;
import app.etl.MapDiagram;
import app.etl.IconLoader;
import app.etl.MapReference;
import app.etl.PngOptions;
import app.services.ServiceLocator;
import v.cow.ViewRouter;
import app.json.JsonObject;
import app.codec.Base64Codec;
import app.support.ErrorLogger;
import v.czm.Application;
import app.config.FeatureFlags;
import v.cnh.SaveReason;
import v.cnh.DiagramDetails;
import v.czo.SettingEntry;
import v.czo.AccessRule;
import v.czs.SettingsStore;
import v.cpi.PermissionHelper;
import v.djz.DelayedTask;
import v.djz.FormatSettings;
import v.bxu.ImageConverter;

public abstract class DiagramEditor extends DiagramEditorPanel {

	public DiagramEditor(MapKind _kind, String _url, MapDiagram _doc, boolean _toolbar) {
		super(_kind, _url, _doc, _toolbar);
	}

	public void queueUpdate(String callback, String json, int setting, MapReference targetType) {
		scheduleUpdate(callback, json, setting, targetType);
	}

	protected boolean shouldShowPending() {
		return false;
	}

	/**
	 * PNG data URL pushed back by the view for the current render; null means no reply yet, which
	 * is what waitForPending polls for.
	 */
	private String pendingPng = null;

	/**
	 * A null reply is stored as an empty string so waitForPending still sees a reply and stops
	 * polling; decodePngDataUrl then returns null because the data-URL prefix is missing.
	 */
	public void setPngReply(String _png) {
		String tmp = _png;
		if (tmp == null) {
			tmp = emptyValue();
		}
		pendingPng = tmp;
	}

	private String pendingSvg = null;

	/**
	 * A null reply becomes an empty string so the SVG wait in render ends instead of running to
	 * the deadline.
	 */
	public void setSvgReply(String _svg) {
		String tmp = _svg;
		if (tmp == null) {
			tmp = emptyValue();
		}
		pendingSvg = tmp;
	}

	/**
	 * render may switch a PNG request to PNG_FROM_SVG, but both paths yield an Image or null, so
	 * the cast holds.
	 */
	@Override
	protected Image createSnapshotImage() {
		return (Image) render(ImageFormat.PNG);
	}

	/**
	 * Returns the Icon from loadIcon, or null when the viewer is not connected or no reply arrives
	 * before the deadline.
	 */
	@Override
	protected Icon createSnapshotIcon() {
		return (Icon) render(ImageFormat.SVG);
	}

	/**
	 * Monitor for renderRequest; only the object's identity is used.
	 */
	private final Object renderLock = new OwnerHolder(this);
	/**
	 * Format of the render in flight; non-null means another caller holds the single render slot
	 * and must wait.
	 */
	private ImageFormat renderRequest = null;

	/**
	 * Claims the slot atomically; returns false at once when it is taken, so render can sleep and
	 * retry.
	 */
	private boolean acquireRequest(ImageFormat _format) {
		synchronized (renderLock) {
			if (renderRequest == null) {
				renderRequest = _format;
				return true;
			}
		}
		return false;
	}

	/**
	 * Gets the image in three stages within one 20-second budget: wait for the view to be ready,
	 * submit a script request, then poll for the pushed reply. A PNG request falls back to
	 * PNG_FROM_SVG when the viewer reports its PNG export not ready, and the SVG reply is then
	 * rasterized. The outer finally releases the slot on every exit, including the early null
	 * returns.
	 */
	private Object render(ImageFormat _format) {
		ImageFormat tmp = _format;
		// Retries every 100 ms with no upper bound; an interrupt is logged and the wait continues.
		while (!acquireRequest(tmp)) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException _e) {
				ErrorLogger.log(_e);
			}
		}
		try {
			// One deadline shared by every wait below: frame sizing, readiness checks and the
			// reply poll must all fit within 20 seconds.
			final long timeout = System.currentTimeMillis() + 20000;
			boolean inProgress = false;
			// Receives the dpi from selectPngProperty, which only runs for PNG submissions; on the
			// SVG fallback it is non-null only if an earlier PNG attempt in this call set it, so
			// the scale is usually 1.
			final StepHolder _pngExport = new StepHolder(this);
			JFrame frameForRender = null;
			try {
				try {
					if (!isShowing()) {
						final String _type = diagram.getTypeName();
						if ("WebDiagramGanttChart".equals(_type) || "Tabular".equals(_type)) {
							// Hidden editors of these types get a sized host frame until the view has a size.
							frameForRender = new JFrame();
							frameForRender.setLayout(new FixedSizeLayout(2048, 2048));
							frameForRender.add(this);
							frameForRender.setVisible(true);
							// Leaves the loop once either viewport dimension is non-zero;
							// awaitReady returns false only after the deadline, and the while
							// condition then ends the loop too.
							while (System.currentTimeMillis() < timeout) {
								if (awaitReady(100, timeout)) {
									MapObserver _viewer = getViewContent(true);
									final double _width = _viewer.viewportWidth();
									final double _height = _viewer.viewportHeight();
									// Both zero means layout has not happened yet; a viewport of
									// 2048 by 0 already ends the wait.
									if ((_width == 0) && (_height == 0)) {
										try {
											Thread.sleep(100);
										} catch (InterruptedException ex) {
											ErrorLogger.log(ex);
										}
									} else {
										break;
									}
								}
							}
						}
					}
				} catch (HeadlessException _ex) {
					// Without a display no frame can be shown; logging and going on lets the
					// render proceed with the view unsized.
					ErrorLogger.log(_ex);
				}
				// Each pass waits for readiness, picks the format and submits; a failed submission
				// reloads the view and tries again until the deadline, while a successful one sets
				// inProgress and ends the loop.
				while ((System.currentTimeMillis() < timeout) && (!inProgress)) {
					if (awaitReady(100, timeout)) {
						if (ImageFormat.PNG == tmp) {
							MapObserver _viewer = getViewContent(true);
							// When the PNG export is not ready, render the SVG into a PNG instead.
							if (_viewer instanceof ProcessCanvasObserver) {
								if (!((ProcessCanvasObserver)_viewer).isReady()) {
									tmp = ImageFormat.PNG_FROM_SVG;
								}
							} else if (_viewer instanceof FormObserver) {
								if (!((FormObserver)_viewer).isReady()) {
									tmp = ImageFormat.PNG_FROM_SVG;
								}
							} else if (_viewer instanceof ProcessBridge) {
								if (!((ProcessBridge)_viewer).isReady()) {
									tmp = ImageFormat.PNG_FROM_SVG;
								}
							} else if (_viewer instanceof WebDiagramObserver) {
								if (!((WebDiagramObserver)_viewer).isReady()) {
									tmp = ImageFormat.PNG_FROM_SVG;
								}
							} else {
								// A viewer of any other kind cannot produce an image, so render
								// gives up with null; the finally blocks still release the frame
								// and the slot.
								return null;
							}
						}
						// Both SVG paths need a connected viewer; an unconnected or unknown viewer
						// gives null right away instead of waiting out the deadline.
						if ((ImageFormat.SVG == tmp) || (ImageFormat.PNG_FROM_SVG == tmp)) {
							MapObserver _viewer = getViewContent(true);
							if (_viewer instanceof ProcessCanvasObserver) {
								if (!((ProcessCanvasObserver)_viewer).isConnected()) {
									return null;
								}
							} else if (_viewer instanceof FormObserver) {
								if (!((FormObserver)_viewer).isConnected()) {
									return null;
								}
							} else if (_viewer instanceof ProcessBridge) {
								if (!((ProcessBridge)_viewer).isConnected()) {
									return null;
								}
							} else if (_viewer instanceof WebDiagramObserver) {
								if (!((WebDiagramObserver)_viewer).isConnected()) {
									return null;
								}
							} else {
								return null;
							}
						}
						// Success only means the script returned a value. The image itself arrives
						// later through setPngReply or setSvgReply.
						if (submitRender(tmp, _pngExport)) {
							inProgress = true;
							break;
						}
						ErrorLogger.log("Unable to render image for " + diagram.getTypeName() + " \"" + diagram.getName()
								+ "\" (" + diagram.getId() + ")");
						// Reload the view and try again.
						getView(false).reload();
						updateDisplay(true);
					} else {
						// awaitReady returned false, so the deadline has passed; stop without
						// submitting.
						break;
					}
				}
				// Only a submitted request gets a reply to wait for; it polls the matching field
				// until it is set or the same deadline runs out.
				if (inProgress) {
					waitForPending(tmp, 100, timeout);
				}
			} finally {
				try {
					// Undoes the temporary hosting; this also runs when the render returned early.
					if (frameForRender != null) {
						frameForRender.remove(this);
						frameForRender.setVisible(false);
					}
				} catch (HeadlessException _e) {
					ErrorLogger.log(_e);
				}
			}
			if ((ImageFormat.SVG == tmp) || (ImageFormat.PNG_FROM_SVG == tmp)) {
				// Read and clear the reply so a later render cannot pick up this one.
				String _svg = pendingSvg;
				pendingSvg = null;
				Object _ret = null;
				if (_svg != null) {
					_ret = loadIcon(_svg);
					// Convert SVG to PNG inside PNG snapshot image requests only.
					if ((_ret instanceof Icon) && (ImageFormat.PNG_FROM_SVG == tmp)) {
						final Icon _svgIcon = (Icon) _ret;
						// Scale is dpi / 100 with a floor of 1: dpi 200 gives 2, so a 300x150 icon
						// becomes a 600x300 image, while dpi 72 gives 0.72, which is raised to 1.
						final double _scale = _pngExport.step != null ?
								Math.max(1, (double) _pngExport.step / 100) : 1;
						final int _width = (int) Math.round(_svgIcon.getIconWidth() * _scale);
						final int _height = (int) Math.round(_svgIcon.getIconHeight() * _scale);
						BufferedImage _pngImage = new BufferedImage(_width, _height, BufferedImage.TYPE_INT_ARGB);
						{
							Graphics _gr = _pngImage.getGraphics();
							// Scaling needs Graphics2D; the original transform is put back after
							// painting.
							if (_gr instanceof Graphics2D) {
								Graphics2D _gr2 = (Graphics2D) _gr;
								AffineTransform _old = _gr2.getTransform();
								try {
									_gr2.scale(_scale, _scale);
									_svgIcon.paintIcon(this, _gr2, 0, 0);
								} finally {
									_gr2.setTransform(_old);
								}
							}
							_ret = _pngImage;
						}
					}
				}
				return _ret;
			}
			// PNG path: the reply is a data URL, and an empty reply or one without the PNG prefix
			// decodes to null.
			String _png = pendingPng;
			pendingPng = null;
			return _png != null ? decodePngDataUrl(_png) : null;
		} finally {
			// Free the slot on every exit path so a caller waiting in acquireRequest can proceed.
			synchronized (renderLock) {
				renderRequest = null;
			}
		}
	}

	/**
	 * Sleeps in _period steps while the view is not ready; returns true only when the view is
	 * ready before the deadline _while, so false means time ran out.
	 */
	private boolean awaitReady(long _period, long _while) {
		while ((System.currentTimeMillis() < _while) && !isViewReady()) {
			try {
				Thread.sleep(_period);
			} catch (InterruptedException ex) {
				ErrorLogger.log(ex);
			}
		}
		return (System.currentTimeMillis() < _while) && isViewReady();
	}

	/**
	 * Clears the matching reply field before asking the script, so waitForPending only sees a
	 * reply produced after this request.
	 */
	private boolean submitRender(ImageFormat _format, StepHolder _pngExport) {
		boolean _ret;
		// Expression has to return any value different from null
		if ((ImageFormat.SVG == _format) || (ImageFormat.PNG_FROM_SVG == _format)) {
			pendingSvg = null;
			_ret = evaluateScript("diagramSvg") != null;
		} else {
			pendingPng = null;
			_ret = evaluateScript(selectPngProperty(_pngExport)) != null;
		}
		return _ret;
	}

	/**
	 * Picks the script expression: plain diagramPngBase64, or diagramPngBase64WithOptions followed
	 * by a JSON options object when the diagram supplies a dpi, which is also stored in
	 * _pngExport. The first matching interface wins, so a diagram that is both
	 * ExportPageRenderable and ExportStyled takes the first branch. For example, dpi 150 on an
	 * ExportStyled diagram appends an object with dpi "150" and no background entry.
	 */
	private String selectPngProperty(StepHolder _pngExport) {
		String _script = "diagramPngBase64";
		if (diagram instanceof ExportPageRenderable) {
			ExportPageRenderable _ipc = (ExportPageRenderable)diagram;
			Integer _step = _ipc.getDpi();
			if (_step != null) {
				_pngExport.step = _step;
				_script = "diagramPngBase64WithOptions" + getPluginsFor(_step);
			}
		} 
		else if (diagram instanceof ExportStyled) {
			ExportStyled _ipc = (ExportStyled)diagram;
			Integer _step = _ipc.getDpi();
			if (_step != null) {
				_pngExport.step = _step;
				_script = "diagramPngBase64WithOptions" + getPluginsFor(_step);
			}
		} 
		else if (diagram instanceof ExportRenderable) {
			ExportRenderable _ipc = (ExportRenderable)diagram;
			PngOptions _exp = _ipc.getPngOptions();
			if (_exp != null) {
				int _step = _exp.getDpi();
				_pngExport.step = _step;
				_script = "diagramPngBase64WithOptions" + buildOptions(_step, _exp.isWithBackground());
			}
		}
		return _script;
	}

	private static String getPluginsFor(int _step) {
		return buildOptions(_step, null);
	}

	/**
	 * Both values are written as strings; withBackground is left out when _background is null, as
	 * for the two dpi-only kinds.
	 */
	private static String buildOptions(int _step, Boolean _background) {
		final JsonObject _options = new JsonObject();
		_options.put("dpi", String.valueOf(_step));
		if (_background != null) {
			_options.put("withBackground", String.valueOf(_background));
		}
		return _options.toString();
	}

	/**
	 * Polls the reply field matching the format until it becomes non-null or the deadline passes;
	 * because the setters store null as an empty string, any reply ends the wait.
	 */
	private void waitForPending(ImageFormat _format, long _period, long _timeout) {
		while ((System.currentTimeMillis() < _timeout)
				&& (ImageFormat.SVG == _format || ImageFormat.PNG_FROM_SVG == _format ?
					pendingSvg == null : pendingPng == null)) {
			try {
				Thread.sleep(_period);
			} catch (InterruptedException ex) {
				ErrorLogger.log(ex);
			}
		}
	}

	/**
	 * Accepts only strings that start with the PNG base64 data-URL prefix; anything else, or bytes
	 * ImageIO cannot read, gives null. A null argument throws NullPointerException at startsWith.
	 */
	protected static Image decodePngDataUrl(String _dataUrl) {
		Image _ret = null;
		final String _prefix = "data:image/png;base64,";
		if (_dataUrl.startsWith(_prefix)) {
			final String _pngBase64 = _dataUrl.substring(_prefix.length());
			final byte[] _pngData = Base64Codec.decode(_pngBase64);
			final ByteArrayInputStream is = new ByteArrayInputStream(_pngData);
			try {
				_ret = ImageIO.read(is);
			} catch (IOException ex) {
				ErrorLogger.log(ex);
			} finally {
				closeQuietly(is);
			}
		}
		return _ret;
	}

	protected static Icon loadIcon(String _svg) {
		return IconLoader.getInstance().load(_svg);
	}

	protected static void closeQuietly(Closeable _is) {
		try {
			_is.close();
		} catch (IOException ex) {
			ErrorLogger.log(ex);
		}
	}

	/**
	 * Writes into the caller's stream, and toByteArray returns everything written to it, so a
	 * reused stream must be empty first or old bytes end up in the data URL.
	 */
	protected static String toPngDataUrl(RenderedImage _image, ByteArrayOutputStream _os)
			throws IOException, UnsupportedEncodingException {
		final byte[] _pngData = encodePng(_image, _os);
		final String _pngBase64 = new String(Base64Codec.encode(_pngData, true), "UTF-8");
		return "data:image/png" + ";base64, " + _pngBase64;
	}

	protected static byte[] encodePng(RenderedImage _image, ByteArrayOutputStream _os) throws IOException {
		ImageIO.write(_image, "png", _os);
		return _os.toByteArray();
	}

	/**
	 * Images that are already RenderedImage pass through unchanged; any other Image is converted
	 * with ImageConverter.toBuffered.
	 */
	protected static RenderedImage toRenderedImage(Image _image) {
		Image _ret = _image;
		if (!(_image instanceof RenderedImage)) {
			_ret = ImageConverter.toBuffered(_image);
		}
		return (RenderedImage) _ret;
	}

	public final void callViewer(ValueVisitor<Void> _view) {
		callViewerWithDefault(_view, null);
	}

	/**
	 * Defaults to false, so queryViewer reports false whenever the view cannot be reached.
	 */
	public final boolean callViewerBoolean(ValueVisitor<Boolean> _view) {
		return callViewerWithDefault(_view, false);
	}

	public final Object callViewerObject(ValueVisitor<Object> _view) {
		return callViewerWithDefault(_view, null);
	}

	/**
	 * Runs the visitor only when needsRefresh is set or the panel is busy, and only when the
	 * view's component sits directly in layers or the panel is busy; in every other case,
	 * including a missing view or component, _defValue comes back unchanged.
	 */
	public final <T> T callViewerWithDefault(ValueVisitor<T> _view, T _defValue) {
		T _ret = _defValue;
		if ((needsRefresh) || (isBusy())) {
			BrowserFrame tab = getView(false);
			if (tab != null) {
				Component _cmp = tab.getComponent();
				if (_cmp != null) {
					if ((_cmp.getParent() == layers) || isBusy()) {
						_ret = _view.apply(tab, _defValue);
					}
				}
			}
		}
		return _ret;
	}

	/**
	 * Looks up the shared ViewRouter on every call; the lifecycle methods below forward to it.
	 */
	protected static ViewRouter createSideTabs() {
		return ServiceLocator.getInstance().getViewRouter();
	}

	private boolean needsLoad = true;// checks for a newer server copy once the view is first attached

	/**
	 * needsLoad is cleared only once the view is attached, so an attach before the view exists
	 * retries the staleness check on the next attach.
	 */
	@Override
	public void onAttach() {
		super.onAttach();
		if (needsLoad) {
			BrowserFrame _tab = getView(false);
			if ((_tab != null) && _tab.isAttached()) {
				needsLoad = false;
				reloadIfStale();
			}
		}
	}

	public void autoSave() {
		saveDiagram(SaveReason.AutoSave);
	}

	public void onWebDiagramModified() {
		saveDiagram(SaveReason.Modified);
	}

	/**
	 * prepareSave runs before the save task is queued under the diagram id. modified makes the
	 * next reload compare against the server copy.
	 */
	private void saveDiagram(SaveReason _reason) {
		((Diagram)diagram).prepareSave();
		// The save task is scheduled under the diagram id and carries the project, type, name and
		// id it needs when it runs.
		FeatureFlags.schedule(diagram.getId(), new SaveTask(this, _reason, project.getProjectId(), diagram.getTypeName(),
				diagram.getName(), diagram.getId()));
		modified = true;// Reload on come back
	}

	/**
	 * Looks up the settings entry for this project and diagram; with no entry yet the diagram
	 * counts as dirty.
	 */
	public boolean isDirty() {
		final String _id = SettingEntry.keyOf(project.getProjectId(), diagram.getId());
		final SettingsStore _ss = Application.getInstance().getSettings();
		SettingEntry _ds = _ss.find(_id);
		if (_ds != null) {
			return _ds.isDirty();
		}
		return true;
	}

	/**
	 * Creates and saves an entry keyed by project and diagram id when none exists, then sets its
	 * dirty flag.
	 */
	public void setModified(boolean _dirty) {
		final String _id = SettingEntry.keyOf(project.getProjectId(), diagram.getId());
		final SettingsStore _ss = Application.getInstance().getSettings();
		SettingEntry _ds = _ss.find(_id);
		if (_ds == null) {
			_ds = new SettingEntry();
			_ds.setKey(_id);
			_ss.save(_ds);
		}
		_ds.setDirty(_dirty);
	}

	private boolean modified;// Reload state variable.

	/**
	 * After the base reload, checks the server copy only when a save happened since the last check
	 * or the project forces sync.
	 */
	@Override
	public void reload() {
		super.reload();
		if (modified || DiagramDetails.isForceSync(project)) {
			reloadIfStale();
		}
	}

	/**
	 * Only the first matching export kind is handled: with the view attached, it fetches the
	 * server details and queues a refresh task when the server time is newer or sync is forced.
	 * Example: local time 1000 and server time 1200 queue a task that reloads the image and
	 * records 1200. modified is cleared even when nothing was fetched or queued.
	 */
	private void reloadIfStale() {
		if (diagram instanceof ExportPageRenderable) {
			ExportPageRenderable _wde = (ExportPageRenderable) diagram;
			final BrowserFrame _form = getView(false);
			if ((_form != null) && _form.isAttached()) {
				final WDDiagramDetailDTO _details = DiagramDetails.fetch(
						project, _wde.getDetailKey(), true);
				if (_details != null) {
					final long _localTime = _wde.getLocalModifiedAt();
					final long _projectTime = _details.getModifiedAt();
					if ((_projectTime > _localTime) || DiagramDetails.isForceSync(project)) {
						SettingSorter.submit(new JxModifiedUpdate(this, _wde, _projectTime), (LinkedHashMap) null);
					}
				}
			}
		} else if (diagram instanceof ExportStyled) {
			ExportStyled _wde = (ExportStyled) diagram;
			final BrowserFrame _form = getView(false);
			if ((_form != null) && _form.isAttached()) {
				final WDDiagramDetailDTO _details = DiagramDetails.fetch(
						project, _wde.getDetailKey(), true);
				if (_details != null) {
					final long _localTime = _wde.getLocalModifiedAt();
					final long _projectTime = _details.getModifiedAt();
					if ((_projectTime > _localTime) || DiagramDetails.isForceSync(project)) {
						SettingSorter.submit(new RnModifiedUpdate(this, _wde, _projectTime), (LinkedHashMap) null);
					}
				}
			}
		} else if (diagram instanceof ExportRenderable) {
			ExportRenderable _wde = (ExportRenderable) diagram;
			final BrowserFrame _form = getView(false);
			if ((_form != null) && _form.isAttached()) {
				final WDDiagramDetailDTO _details = DiagramDetails.fetch(
						project, _wde.getDetailKey(), true);
				if (_details != null) {
					final long _localTime = _wde.getLocalModifiedAt();
					final long _projectTime = _details.getModifiedAt();
					if ((_projectTime > _localTime) || DiagramDetails.isForceSync(project)) {
						SettingSorter.submit(new TfModifiedUpdate(this, _wde, _projectTime), (LinkedHashMap) null);
					}
				}
			}
		}
		modified = false;
	}

	public void save() {
		createSideTabs().save();
	}

	public void onOpen() {
		createSideTabs().open();
	}

	public void onClose() {
		createSideTabs().close();
	}

	public void onShow() {
		createSideTabs().show();
	}

	/**
	 * Unlike the other lifecycle hooks, hiding notifies the project instead of the router.
	 */
	public void onHide() {
		project.notifyHidden();
	}

	/**
	 * Passes every message to the router first, then acts on two of them: the ready message runs
	 * one-time setup, and the loaded message calls flushPendingUpdate, which is empty in this
	 * class.
	 */
	public void removeItem(String _json) {
		String _cmd = _json;
		createSideTabs().dispatch(_cmd);
		if ("webDiagramEditorReady".equals(_cmd)) {
			onEditorReady();
		} else if ("webDiagramEditorLoaded".equals(_cmd)) {
			flushPendingUpdate();
		}
	}

	private String emptyValue() {
		return "";
	}

	/**
	 * The overrides below return fixed empty, zero or false values and ignore their setter
	 * arguments.
	 */
	@Override
	protected String getDescriptionKey() {
		return emptyValue();
	}

	@Override
	protected boolean isRepresentable(Object _n) {
		return false;
	}

	@Override
	protected String getViewName() {
		return emptyValue();
	}

	@Override
	protected byte getStyleType() {
		return 0;
	}

	@Override
	protected byte getLayoutType() {
		return 0;
	}

	@Override
	protected byte getRouteType() {
		return 0;
	}

	@Override
	protected void setStyle(Object _n, byte _s) {
	}

	@Override
	protected byte getStyle(Object _n) {
		return 0;
	}

	@Override
	protected String getTargetName() {
		return emptyValue();
	}

	@Override
	protected void setVersion(Object _n, int _i) {
	}

	@Override
	protected int getVersion(Object _n) {
		return 0;
	}

	@Override
	protected void setCanvasActive(boolean _t) {
	}

	/**
	 * Runs the command at once on the calling thread; CommandRunnable passes it to
	 * queueNotification, which guards a second time.
	 */
	public void queueCommand(String _json) {
		runGuarded(new CommandRunnable(this, _json));
	}

	/**
	 * Sets needsRefresh for the duration of _r so callViewerWithDefault reaches the view, then
	 * restores the saved value even if _r throws; nested calls each restore their own saved value.
	 */
	protected final void runGuarded(Runnable _r) {
		final boolean _o = needsRefresh;
		needsRefresh = true;
		try {
			_r.run();
		} finally {
			needsRefresh = _o;
		}
	}

	public void queueNotification(String _json) {
		runGuarded(new NameSetVisitor(this, _json));
	}

	HashMap<String, Boolean> flagValues = new HashMap<String, Boolean>();

	/**
	 * Not wrapped in runGuarded, so it only reaches the view when needsRefresh is already set or
	 * the panel is busy.
	 */
	public boolean queryViewer(String _flag) {
		return callViewerBoolean(new BooleanPropertyReader(this, _flag));
	}

	/**
	 * Repaints the view only after the ready message has run onEditorReady.
	 */
	public void refreshView() {
		createSideTabs().refresh();
		if (initialized) {
			renderSnapshot();
		}
	}

	/**
	 * Started by startBusy and stopped by stopBusy, except while runSilently is running.
	 */
	private final DelayedTask saveTimer = new DelayedTask(this);

	public void startBusy() {
		saveTimer.start();
	}

	@Override
	public void setFilter(String _docType, HashSet<String> _types) {
		super.setFilter(_docType, _types);
		createSideTabs().refresh();
	}

	private boolean updating = false;

	/**
	 * Ignored while runSilently is active, so the timer keeps running through silent updates.
	 */
	public void stopBusy() {
		if (!updating) {
			saveTimer.stop();
		}
	}

	/**
	 * Returns null when the view cannot be reached, which submitRender treats as a failed request.
	 */
	public Object evaluateScript(String _script) {
		return callViewerObject(new ObjectPropertyReader(this, _script));
	}

	/**
	 * Read only in onEditorReady, so setting it after the editor is ready does not change the
	 * view.
	 */
	private boolean graphDisabled = false;

	public void updateBusyState() {
		graphDisabled = true;
	}

	/**
	 * Set by the first ready message; guards the one-time setup and the snapshot in refreshView.
	 */
	private boolean initialized = false;

	protected void flushPendingUpdate() {
	}

	/**
	 * Runs once: pushes the graph and format-panel options to the viewer, then hands the diagram
	 * to a ProcessCanvasObserver viewer.
	 */
	private void onEditorReady() {
		if (!initialized) {
			initialized = true;
			if (graphDisabled) {
				setViewerOption("graphEnabled", "false");
			}
			if (FormatSettings.isEnabled()) {
				setViewerOption("formatPanelVisible", "true");
			}
			MapObserver _viewer = getViewContent(true);
			if (_viewer instanceof ProcessCanvasObserver) {
				((ProcessCanvasObserver)_viewer).setDiagram(diagram);
			}
		}
	}

	/**
	 * Wrapped in runGuarded so the property reaches the view even when needsRefresh was off.
	 */
	public void setViewerOption(String _flag, String _value) {
		runGuarded(() -> callViewer(new ViewerPropertySetter(this, _flag, _value)));
	}

	/**
	 * Marks a silent span that stopBusy respects, restoring the previous flag even if _r throws.
	 */
	public void runSilently(Runnable _r) {
		final boolean _o = updating;
		updating = true;
		try {
			_r.run();
		} finally {
			updating = _o;
		}
	}

	public void renderSnapshot() {
		runGuarded(() -> callViewer(new ViewerRefresher(this)));
	}

	/**
	 * False when no helper exists for the diagram; otherwise the owner id must be valid and
	 * allowed by the access rule.
	 */
	protected boolean hasEditPermission() {
		boolean _ret = false;
		PermissionHelper permissionHelper = PermissionHelper.of((Diagram)diagram);
		if (permissionHelper != null) {
			AccessRule _ar = permissionHelper.getRule();
			_ret = PermissionHelper.isValidOwner(permissionHelper.getOwnerId()) && _ar.allows(permissionHelper.getOwnerId());
		}
		return _ret;
	}
}
