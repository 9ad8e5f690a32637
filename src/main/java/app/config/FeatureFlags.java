/*
 * Compile-time switches for the licence gates and features, plus a background runner that
 * collapses repeated tasks of one key into a single run.
 */
package app.config;

/**
 * The features of this installation. The licence and edition gates among them answer the
 * restricted value: no licence or edition is installed.
 */
public final class FeatureFlags {

    private FeatureFlags() {
    }

    // Licence and edition gates.

    /** Diagrams open without the per-diagram access check (DiagramAccess, a licence for type 4). */
    public static final boolean unrestricted = false;

    /** Deliverables are editable without a valid process licence. */
    public static final boolean unrestrictedEditing = false;

    /** The Process Designer licence. */
    public static final boolean processDesigner = false;

    /** Process authoring. */
    public static final boolean authorProcess = false;

    public static final boolean bpmnProcessEditable = false;
    public static final boolean bpmnConversationEditable = false;
    public static final boolean bpmnChoreographyEditable = false;
    public static final boolean bpmnModelEditable = false;
    public static final boolean processKitEditable = false;

    public static final boolean SCENARIO_EDITING_SUPPORTED = false;

    /** Shows the notice that names the edition with the missing feature. */
    public static final boolean SHOW_EDITION_NOTICE = true;

    // Features.

    /** Process frames are locked whatever their lock state. */
    public static final boolean alwaysLocked = false;

    /** The process menu items are enabled. */
    public static final boolean menusEnabled = true;

    /** New processes may be created. */
    public static final boolean allowProcessCreation = true;

    /** The agile and task web model types. */
    public static final boolean agileWebModels = true;
    public static final boolean taskWebModels = true;

    /** Process maps open in process-client mode rather than as a viewer. */
    public static final boolean processClientMode = true;

    public static final boolean gridDiagramEnabled = true;

    /** The "Local Workspace" choice when connecting. */
    public static final boolean LOCAL_WORKSPACE_ENABLED = true;

    /** The derived-relationship option of the relationship scope. */
    public static final boolean derivedRelationships = true;

    /**
     * One daemon worker runs the queued jobs one at a time in submission order and does not keep
     * the JVM alive at exit.
     */
    private static final java.util.concurrent.ExecutorService scheduler = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Scheduled saves");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Holds at most one waiting task per key; an entry is removed when its worker job starts.
     */
    private static final java.util.Map<String, Runnable> scheduled = new java.util.concurrent.ConcurrentHashMap<>();

    /**
     * Runs the task in the background; while a task of the same key waits, the newer one takes
     * its place, so a burst of saves of one diagram runs once.
     */
    public static void schedule(final String key, Runnable task) {
        // put returns null only when no task of the key is waiting, so only then is a worker job
        // queued; otherwise the newer task just replaces the waiting one. Example: three schedule
        // calls for "d1" before the worker runs queue one job, which runs the third task.
        if (scheduled.put(key, task) == null) {
            scheduler.execute(() -> {
                // Taking the latest task at run time is what lets replacements win; once removed,
                // a new schedule of the key queues a fresh job, even while this one runs.
                Runnable latest = scheduled.remove(key);
                if (latest != null)
                    latest.run();
            });
        }
    }
}
