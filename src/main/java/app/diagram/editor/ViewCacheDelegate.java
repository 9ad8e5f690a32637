/*
 * Supplies what ViewCache cannot do itself: it builds browser views and outlines when the cache
 * misses, provides the two activity lists, relinks element references, and opens, closes or runs
 * callbacks on a diagram.
 */
package app.diagram.editor;

import com.vp.vpserver.shared.processmap.PmActivityDTO;

import java.util.ArrayList;

import app.datatable.Diagram;
import app.datatable.ElementRef;
import app.model.ModelRepository;

/// 画面キャッシュ情報。
public interface ViewCacheDelegate {
    /**
     * Receives the key ViewCache has already suffixed, along with the normal-screen flag.
     */
    BrowserFrame createView(ModelRepository aSoftware, MapKind role, String id, boolean s2);
    PanelView createOutline(ModelRepository aSoftware, MapKind name);
    ArrayList<PmActivityDTO> getActivities();
    ArrayList<PmActivityDTO> getActivityCopies();
    void relink(ElementRef role, ElementRef role2);
    void runWithCallbacks(Diagram element, Runnable okCallback, Runnable stopCallback);
    void openElement(Diagram element);
    void closeElement(Diagram element);
}
