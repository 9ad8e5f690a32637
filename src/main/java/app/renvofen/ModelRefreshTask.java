/*
 * Runs after a list-model trapezoid diagram is opened. It writes the project id and diagram id
 * back onto the handle element under the configured key names. It then hands a source array to
 * syncProcessPort for every port in the diagram's band boxes and every port placed directly on the
 * diagram, and finally opens the diagram in the view cache.
 */
package app.renvofen;

import app.model.ModelRepository;
import app.datatable.Band;
import app.datatable.BandCollection;
import app.datatable.Box;
import app.datatable.BoxCollection;
import app.datatable.Diagram;
import app.datatable.DiagramElement;
import app.datatable.ElementRef;
import app.datatable.ElementRepository;
import app.datatable.PortCollection;
import app.datatable.SprintEditor;
import app.diagram.editor.ViewCache;

class ModelRefreshTask implements Runnable {
    @Override
    public void run() {
        ElementRepository repository = this.repository.getElementRepository();
        DiagramElement model = repository.findElement(owner.sourceModelId);
        if (model != null) {
            // These writes are what ListModelTrapezoidAction reads on the next open to recognise
            // and reuse the existing relay task.
            model.setModelPropertyAsString(nameKey, nameValue);
            model.setModelPropertyAsString(idKey, modelId);
            Object sources[];
            // For "SprintTeam" the sprint editor is looked up by its list-model id; if it is
            // missing, sources stays null and no port is synced.
            if ("SprintTeam".equals(owner.portSource.getKind())) {
                SprintEditor sprint = (SprintEditor) repository.findElement(owner.portSource.getListModelBy());
                if (sprint != null) {
                    sources = new Object[] { sprint, model };
                } else {
                    sources = null;
                }
            } else {
                // Other kinds get a one-element array; syncProcessPort returns early for kinds
                // other than "SprintTeam", so index 1 is never read.
                sources = new Object[] { model };
            }
            if (sources != null) {
                Diagram document = (Diagram) repository.findElement(modelId);
                // Process ports inside the boxes of every band
                BandCollection folder = document.getBands(false);
                if (folder != null && !folder.isMetaModelElementEmpty()) {
                    Box aboxes[];
                    PortCollection parts;
                    for (Band band : folder.toBandArray()) {
                        BoxCollection box = band.getBoxes(false);
                        if (box == null || box.isMetaModelElementEmpty()) {
                            continue;
                        }

                        aboxes = box.toBoxArray();
                        for (Box boxes : aboxes) {
                            parts = boxes.getPorts(false);
                            if (parts == null || parts.isMetaModelElementEmpty()) {
                                continue;
                            }

                            for (ElementRef handle : parts.toPortArray()) {
                                owner.syncProcessPort(handle, sources);
                            }
                        }
                    }

                }
                // Process ports placed directly on the diagram
                PortCollection parts = document.getPorts(false);
                if (parts != null && !parts.isMetaModelElementEmpty()) {
                    for (ElementRef handle : parts.toPortArray()) {
                        owner.syncProcessPort(handle, sources);
                    }

                }
            }
        }
        // The diagram is looked up again and opened even when the handle element was not found;
        // only a missing diagram skips this step.
        Diagram document = (Diagram) repository.findElement(modelId);
        if (document != null) {
            ViewCache.getInstance().openElement(document);
        }
    }

    final ModelRepository repository;
    final String nameKey;
    final String nameValue;
    final String idKey;
    final String modelId;
    final ListModelTrapezoidOpenTask owner;

    ModelRefreshTask(ListModelTrapezoidOpenTask owner, ModelRepository repository, String nameKey, String nameValue, String idKey, String modelId) {
        this.owner = owner;
        this.repository = repository;
        this.nameKey = nameKey;
        this.nameValue = nameValue;
        this.idKey = idKey;
        this.modelId = modelId;
    }
}
