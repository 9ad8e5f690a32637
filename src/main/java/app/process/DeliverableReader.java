/*
 * Parses a deliverable archive into DeliverableContent. It first collects every matrix by id, then
 * walks each activity, its steps and their artifacts, and links each step to a matrix through the
 * step's matrix attribute. Lists keep document order, so everything comes out in the order it
 * appears.
 */
package app.process;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.archive.DeliverableArchive;
import app.deliverable.DeliverableContent;
import app.deliverable.ImportedActivity;
import app.deliverable.ImportedArtifact;
import app.deliverable.ImportedMatrix;
import app.deliverable.ImportedStep;

/**
 * Reads the activities, steps, artifacts and matrices of a deliverable file:
 * &lt;deliverable&gt; holds &lt;matrix id name/&gt; and &lt;activity id name&gt; elements, each activity
 * &lt;step id name matrix&gt; elements, each step &lt;artifact name kind/&gt; elements.
 */
public final class DeliverableReader
{
    private DeliverableReader()
    {
    }

    public static DeliverableContent read(File file) throws IOException
    {
        Document doc = DeliverableArchive.read(file);
        // Matrices are read first so that every step can find its matrix wherever it sits in the
        // file. A later matrix with the same id replaces the earlier value but keeps the earlier
        // slot in the order.
        Map<String, ImportedMatrix> matrices = new LinkedHashMap<String, ImportedMatrix>();
        NodeList ms = doc.getElementsByTagName("matrix");
        for (int i = 0; i < ms.getLength(); i++) {
            Element m = (Element) ms.item(i);
            matrices.put(m.getAttribute("id"), new ImportedMatrix(m.getAttribute("id"), m.getAttribute("name")));
        }
        List<ImportedActivity> activities = new ArrayList<ImportedActivity>();
        NodeList as = doc.getElementsByTagName("activity");
        for (int i = 0; i < as.getLength(); i++) {
            Element a = (Element) as.item(i);
            List<ImportedStep> steps = new ArrayList<ImportedStep>();
            // getElementsByTagName searches all descendants, not only direct children, so nested
            // elements of that tag are picked up too.
            NodeList ss = a.getElementsByTagName("step");
            for (int j = 0; j < ss.getLength(); j++) {
                Element s = (Element) ss.item(j);
                List<ImportedArtifact> artifacts = new ArrayList<ImportedArtifact>();
                NodeList rs = s.getElementsByTagName("artifact");
                for (int k = 0; k < rs.getLength(); k++) {
                    Element r = (Element) rs.item(k);
                    artifacts.add(new ImportedArtifact(r.getAttribute("name"), r.getAttribute("kind")));
                }
                // A step whose matrix id names no matrix gets null for its matrix.
                steps.add(new ImportedStep(s.getAttribute("id"), s.getAttribute("name"),
                        matrices.get(s.getAttribute("matrix")), artifacts.toArray(new ImportedArtifact[0])));
            }
            activities.add(new ImportedActivity(a.getAttribute("id"), a.getAttribute("name"),
                    steps.toArray(new ImportedStep[0])));
        }
        // Matrices come from the map, so each id appears once.
        return new DeliverableContent(activities.toArray(new ImportedActivity[0]),
                matrices.values().toArray(new ImportedMatrix[0]));
    }
}
