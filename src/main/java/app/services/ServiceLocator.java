/*
 * An eager singleton holding the running AppContext, a few factories and a list of registered
 * services searched by type. INSTANCE is made during class initialization, so the view router,
 * toolbar factory, WebSync and view factory are created then, before any getter is called.
 * Services live in a CopyOnWriteArrayList, so register can run while getServices iterates.
 */
package app.services;

import app.bridge.AppContext;

/**
 * The application's shared services, reached from anywhere through {@link #getInstance()}.
 */
public final class ServiceLocator {

    private static final ServiceLocator INSTANCE = new ServiceLocator();

    /**
     * Volatile, so a write from one thread is seen by others.
     */
    private volatile boolean editorReady;

    private AppContext application;

    private final java.util.List<Object> services = new java.util.concurrent.CopyOnWriteArrayList<Object>();

    private ServiceLocator() {
    }

    public static ServiceLocator getInstance() {
        return INSTANCE;
    }

    /** Records whether the web diagram editor has loaded and can take commands. */
    public void setEditorReady(boolean editorReady) {
        this.editorReady = editorReady;
    }

    /** Lays the application's main window out again, after a change of the licence or the editors. */
    public void update() {
        // Does nothing before setApplication is called or while the application has no main frame.
        if (application != null && application.getMainFrame() != null) {
            application.getMainFrame().revalidate();
            application.getMainFrame().repaint();
        }
    }

    private final v.cow.ViewRouter viewRouter = new v.cow.ViewRouter();

    /** The router of the web diagram editors' life-cycle events. */
    public v.cow.ViewRouter getViewRouter() {
        return viewRouter;
    }

    /** The running application, as its start registered it. */
    public AppContext getApplication() {
        return application;
    }

    public void setApplication(AppContext application) {
        this.application = application;
    }

    private final app.toolbar.ToolbarFactory toolbarFactory = new app.toolbar.ToolbarFactory();

    /** Makes the toolbars of diagram hosts. */
    public app.toolbar.ToolbarFactory getToolbarFactory() {
        return toolbarFactory;
    }

    /** Registers a service; it is found by every type it implements. */
    public void register(Object service) {
        // Duplicates are not checked, so a service registered twice is listed twice by
        // getServices.
        services.add(service);
    }

    /** The registered services of the type, in the order they were registered, as an array of that type. */
    @SuppressWarnings("unchecked")
    public <T> T[] getServices(Class<T> type) {
        // Array.newInstance builds an array of the requested type, so callers get a real T[].
        // Example: A (a Runnable) then B (not) give getServices(Runnable.class) a Runnable[] of
        // length 1.
        return services.stream().filter(type::isInstance).toArray(n -> (T[]) java.lang.reflect.Array.newInstance(type, n));
    }

    private final app.welbevia.WebSync welbeVia = new app.welbevia.WebSync();

    /** Web sync of the process extensions. */
    public app.welbevia.WebSync getWelbeVia() {
        return welbeVia;
    }

    private final ViewFactory viewFactory = new ViewFactory();

    /** Makes the views of schemas and asks for target diagrams. */
    public ViewFactory viewFactory() {
        return viewFactory;
    }
}
