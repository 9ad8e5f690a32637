/*
 * Handles "galleryShown" by adding the host's gallery key to a shared set when param[0] is true
 * and removing it when param[0] is false.
 */
package app.jsbridge;

import java.util.HashSet;

import app.browser.ProcessMapEditor;

public class GalleryShownFunction extends JsFunctionBase {

    /**
     * This is the set the creator passed in, not a copy, so anything else holding it sees these
     * changes.
     */
    private final HashSet<String> shownGalleries;


    public GalleryShownFunction(ProcessMapEditor browserProcessMapEditor, HashSet<String> shownGalleries) {
        super(browserProcessMapEditor);

        this.shownGalleries = shownGalleries;
    }


    @Override
    public String getFunctionName() {
        return "galleryShown";
    }

    @Override
    public void handleEvent(Object... param) {
        Boolean flag = (Boolean) param[0];
        if (flag) {
            shownGalleries.add(host.getGalleryKey());
        }
        else {
            shownGalleries.remove(host.getGalleryKey());
        }
    }
}
