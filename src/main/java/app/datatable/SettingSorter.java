/*
 * Groups static helpers that share no state except the background task queue and its set of queued
 * keys. The reference helpers walk either the elements that refer to an element or the element's
 * own reference properties, and filter them by model type. submit runs tasks one at a time off the
 * event dispatch thread and brings each result back to that thread.
 */
package app.datatable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

/**
 * Static helpers for comparing texts and following the references between elements.
 */
public final class SettingSorter {

    private SettingSorter() {
    }

    /** Whether the texts are equal; null equals only null. */
    public static boolean sameText(String a, String b) {
        return sameText(a, b, false);
    }

    /** Whether the texts are equal, ignoring case if asked; null equals only null. */
    public static boolean sameText(String a, String b, boolean ignoreCase) {
        if (a == null || b == null) {
            // For example, (null, null) gives true and (null, "") gives false.
            return a == b;
        }
        return ignoreCase ? a.equalsIgnoreCase(b) : a.equals(b);
    }

    /** The numbers in the collection's order. */
    public static int[] toIntArray(Collection<Integer> numbers) {
        int[] result = new int[numbers.size()];
        int i = 0;
        for (Iterator<Integer> it = numbers.iterator(); it.hasNext();) {
            // The collection must hold no null, because unboxing a null fails.
            result[i++] = it.next().intValue();
        }
        return result;
    }

    /** The first element of the model type whose property refers to the element, or null. */
    public static DiagramElement findReferrer(DiagramElement element, String modelType, String propertyName) {
        DiagramElement[] referrers = findLinkedElements(element, modelType, propertyName, true);
        // The order follows the references iterator, so "first" means the first referrer that the
        // iterator yields.
        return referrers.length > 0 ? referrers[0] : null;
    }

    /**
     * The elements linked with the element through the property: those whose property refers to
     * it (referrers true), or those that its own property refers to. Only those of the model type
     * are answered, or all when it is null.
     */
    public static DiagramElement[] findLinkedElements(DiagramElement element, String modelType, String propertyName,
            boolean referrers) {
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        if (referrers) {
            for (Iterator it = element.referencedByIterator(); it.hasNext();) {
                PropertyReferencedBy reference = (PropertyReferencedBy) it.next();
                // Only references made through the named property count.
                if (propertyName.equals(reference.getPropertyName())) {
                    addOfType(result, (DiagramElement) reference.getElement(), modelType);
                }
            }
        } else {
            // A collection property is read whole. When there is no collection, the property is
            // read as a single reference, and a null reference adds nothing.
            MetaElementCollection collection = element.getModelPropertyAsMetaModelElementCollection(propertyName, false);
            if (collection != null) {
                for (MetaModelElement linked : collection.toMetaModelElementArray()) {
                    addOfType(result, (DiagramElement) linked, modelType);
                }
            } else {
                addOfType(result, (DiagramElement) element.getModelPropertyAsMetaModelElement(propertyName), modelType);
            }
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    private static void addOfType(List<DiagramElement> result, DiagramElement element, String modelType) {
        // A null modelType accepts every element; null elements are always dropped.
        if (element != null && (modelType == null || modelType.equals(element.getModelType()))) {
            result.add(element);
        }
    }

    /** The names of a pattern list, separated by ',' or ';', trimmed; none for null. */
    public static String[] splitPattern(String pattern) {
        List<String> names = new ArrayList<String>();
        if (pattern != null) {
            // For example, " a, b;;c " gives "a", "b", "c": empty and blank pieces are dropped.
            for (String name : pattern.split("[,;]")) {
                if (name.trim().length() > 0) {
                    names.add(name.trim());
                }
            }
        }
        return names.toArray(new String[names.size()]);
    }

    /** The children of the element of the model types (all when none are given) that the filter, if any, accepts. */
    public static DiagramElement[] matchingChildren(DiagramElement parent, String[] modelTypes, ElementFilter filter) {
        List<DiagramElement> result = new ArrayList<DiagramElement>();
        for (DiagramElement child : parent.toChildrenArray()) {
            // With no types given, every child passes the type test; otherwise the loop stops at
            // the first type equal to the child's.
            boolean typed = modelTypes == null || modelTypes.length == 0;
            for (int i = 0; !typed && i < modelTypes.length; i++) {
                typed = modelTypes[i].equals(child.getModelType());
            }
            // The filter is consulted only after the type test passes.
            if (typed && (filter == null || filter.accept(child))) {
                result.add(child);
            }
        }
        return result.toArray(new DiagramElement[result.size()]);
    }

    /** Whether the element is drawn on a diagram of the project, so that its view can be shown. */
    public static boolean isVisualizable(DiagramElement element, app.model.ModelRepository repository) {
        DiagramElement parent = element.getParent();
        // The parent must be found in the repository by its id as that very object, and its model
        // type must end in "Diagram", for example "ClassDiagram".
        return parent != null && repository.findById(parent.getId()) == parent && parent.getModelType().endsWith("Diagram");
    }

    /**
     * One daemon thread runs every queued task in submission order, one at a time, and does not
     * keep the application running on exit.
     */
    private static final java.util.concurrent.ExecutorService queue = java.util.concurrent.Executors.newSingleThreadExecutor(r -> {
        Thread thread = new Thread(r, "Task queue");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Keys of tasks that are queued or running; shared across threads, since submit and the worker
     * both change it.
     */
    private static final java.util.Set<Object> queuedKeys = java.util.concurrent.ConcurrentHashMap.newKeySet();

    /**
     * Queues the task on the background task thread; a task whose key is already queued is
     * dropped. Its result is handled on the event dispatch thread; a failure is logged and
     * handed on as the result's error. The tasks map, when given, records the queued task by key.
     */
    public static void submit(final app.task.Task task, java.util.LinkedHashMap tasks) {
        // add is atomic, so of two calls with the same key, only one gets past this test.
        if (!queuedKeys.add(task.getKey()))
            return;
        // The caller's map receives the task on the caller's thread, before the task is queued.
        if (tasks != null)
            tasks.put(task.getKey(), task);
        queue.execute(() -> {
            app.task.TaskResult result;
            // Only a RuntimeException is turned into an error result.
            try {
                result = task.execute();
            } catch (RuntimeException e) {
                app.support.ErrorLogger.log("Task " + task.getName() + " failed", e);
                result = new app.task.TaskResult(e);
            } finally {
                // The key is freed as soon as execute ends, before onResult runs, so the same key
                // can be queued again while the previous result is still being delivered.
                queuedKeys.remove(task.getKey());
            }
            final app.task.TaskResult done = result;
            // Both normal and failed results reach onResult on the event dispatch thread.
            javax.swing.SwingUtilities.invokeLater(() -> task.onResult(done));
        });
    }

    /** Sorts the settings by nickname, ignoring case. */
    public static void sort(TransformSetting[] settings) {
        // Sorts the array in place; null nicknames come first, so "beta", null, "Alpha" becomes
        // null, "Alpha", "beta".
        java.util.Arrays.sort(settings, java.util.Comparator.comparing(TransformSetting::getNickname,
                java.util.Comparator.nullsFirst(String.CASE_INSENSITIVE_ORDER)));
    }
}
