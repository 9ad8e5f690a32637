/*
 * Checks the ViewCache singleton with a delegate that hands out proxy BrowserFrames and records
 * each key it is asked to create and each frame that gets disposed. The cache keeps separate
 * normal and preview views per project and key, creates one only when asked to, and disposes it
 * through removeView. Because the cache is shared, the test clears its views and delegate in a
 * finally block so later tests start without them.
 */
package app.diagram.editor;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.jupiter.api.Test;

import com.vp.vpserver.shared.processmap.PmActivityDTO;

import app.datatable.Diagram;
import app.datatable.ElementRef;
import app.model.ModelRepository;

class ViewCacheTest
{
    /** Creates frames that note their key and count their dispose calls. */
    private static final class Delegate implements ViewCacheDelegate
    {
        final List<String> created = new ArrayList<String>();
        final List<String> disposed = new ArrayList<String>();

        @Override
        public BrowserFrame createView(ModelRepository project, MapKind kind, String key, boolean normal)
        {
            created.add(key);
            // A dynamic proxy implements BrowserFrame without a real window; every call returns
            // null, and dispose calls are logged under the key.
            return (BrowserFrame) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { BrowserFrame.class },
                    (proxy, method, args) -> {
                        if (method.getName().equals("dispose"))
                            disposed.add(key);
                        return null;
                    });
        }

        public PanelView createOutline(ModelRepository project, MapKind kind) { return null; }
        public ArrayList<PmActivityDTO> getActivities() { return null; }
        public ArrayList<PmActivityDTO> getActivityCopies() { return null; }
        public void relink(ElementRef oldRef, ElementRef newRef) { }
        /**
         * Runs ok immediately, so callback paths complete synchronously in the test.
         */
        public void runWithCallbacks(Diagram element, Runnable ok, Runnable stop) { ok.run(); }
        public void openElement(Diagram element) { }
        public void closeElement(Diagram element) { }
    }

    @Test
    void viewsAreKeptPerProjectAndKey()
    {
        ViewCache cache = ViewCache.getInstance();
        Delegate delegate = new Delegate();
        cache.setDelegate(delegate);
        ModelRepository project = new ModelRepository();
        try {
            // With the last argument false, a missing view is not created, so the result is null.
            assertNull(cache.getOrCreateView(project, MapKind.ProcessCanvas, "Map (d1)", true, false));
            BrowserFrame normal = cache.getOrCreateView(project, MapKind.ProcessCanvas, "Map (d1)", true, true);
            // The preview is created under the key with " Preview" appended, as the created list
            // shows.
            BrowserFrame preview = cache.getOrCreateView(project, MapKind.ProcessCanvas, "Map (d1)", false, true);
            assertNotSame(normal, preview);
            // A repeat request returns the cached normal frame without calling the delegate again.
            assertSame(normal, cache.getOrCreateView(project, MapKind.ProcessCanvas, "Map (d1)", true, true));
            assertEquals(List.of("Map (d1)", "Map (d1) Preview"), delegate.created);

            // removeView with false disposes only the preview; the normal view stays and is still
            // returned without being created again.
            cache.removeView(project, "Map (d1)", false);
            assertEquals(List.of("Map (d1) Preview"), delegate.disposed);
            assertNull(cache.getOrCreateView(project, MapKind.ProcessCanvas, "Map (d1)", false, false));
            assertSame(normal, cache.getOrCreateView(project, MapKind.ProcessCanvas, "Map (d1)", true, false));
        } finally {
            // Clearing the views and the delegate keeps the shared singleton from carrying this
            // test's frames into other tests.
            cache.removeView(project, "Map (d1)", true);
            cache.setDelegate(null);
        }
    }

    @Test
    void withoutDelegateNoCallbackRuns()
    {
        ViewCache cache = ViewCache.getInstance();
        cache.setDelegate(null);
        boolean[] ran = new boolean[1];
        // Both callbacks set the flag, so false shows that neither ok nor stop ran without a
        // delegate.
        cache.runWithCallbacks(null, () -> ran[0] = true, () -> ran[0] = true);
        assertEquals(false, ran[0]);
        assertNull(cache.getActivities());
    }
}
