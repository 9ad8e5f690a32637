/*
 * Checks QueryResolver.create on queries of the form FROM sources WHERE conditions, run against a
 * fresh repository. The result lists the matching elements in the order the sources are named,
 * together with the parsed source names. The second argument names a grouping to search in, and
 * the repository is the only other input that is not null.
 */
package ui.filter;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

import app.datatable.DiagramElement;
import app.model.ModelRepository;

class QueryResolverTest
{
    @Test
    void keepsTheElementsOfTheSourcesThatMeetTheFilter()
    {
        ModelRepository project = ModelRepository.create();
        DiagramElement pay = project.createNamedElement("UseCase", "Pay");
        project.createNamedElement("UseCase", "Ship");
        DiagramElement clerk = project.createNamedElement("Actor", "Payroll clerk");

        // Pay and Payroll clerk match the trailing wildcard but Ship does not; the UseCase match
        // comes before the Actor one because UseCase is named first.
        QueryResult result = QueryResolver.create("FROM UseCase, Actor WHERE name=Pay*", null, project, null, null);

        assertArrayEquals(new DiagramElement[] { pay, clerk }, result.elements);
        assertArrayEquals(new String[] { "UseCase", "Actor" }, result.query.names);
    }

    @Test
    void comparesNumbersAndJoinsAlternatives()
    {
        ModelRepository project = ModelRepository.create();
        DiagramElement low = project.createNamedElement("Requirement", "Low");
        low.setModelPropertyAsInt("risk", 2);
        DiagramElement high = project.createNamedElement("Requirement", "High");
        high.setModelPropertyAsInt("risk", 10);
        DiagramElement old = project.createNamedElement("Requirement", "Old");
        old.setModelPropertyAsInt("risk", 10);

        // With & both tests must hold: Low fails risk>=3 with 2 and Old fails the name test,
        // leaving High. With | either may hold, so Low (2 < 3) and Old (by name) are kept.
        assertArrayEquals(new DiagramElement[] { high },
                QueryResolver.create("FROM Requirement WHERE risk>=3&name!=Old", null, project, null, null).elements);
        assertArrayEquals(new DiagramElement[] { low, old },
                QueryResolver.create("FROM Requirement WHERE risk<3|name=Old", null, project, null, null).elements);
    }

    @Test
    void searchesInTheNamedGroupingAndMakesItOnce()
    {
        ModelRepository project = ModelRepository.create();
        project.createNamedElement("UseCase", "Outside");

        // The first run finds nothing under Sales, since Outside lies outside it, yet leaves a
        // grouping behind that the next line adds a child to.
        QueryResult first = QueryResolver.create("FROM UseCase", "Sales", project, null, null);
        DiagramElement inside = project.findElements("AlvoTorGrouping")[0].createChild("UseCase", "Inside");
        QueryResult second = QueryResolver.create("FROM UseCase", "Sales", project, null, null);

        // No match gives null rather than an empty array; the later count of 1 shows the second
        // run reused the grouping instead of making another.
        assertNull(first.elements);
        assertArrayEquals(new DiagramElement[] { inside }, second.elements);
        assertEquals(1, project.findElements("AlvoTorGrouping").length);
    }

    @Test
    void aQueryWithoutSourcesFindsNothing()
    {
        // No names after FROM means no sources, so elements is null and names is empty.
        QueryResult result = QueryResolver.create("FROM", null, ModelRepository.create(), null, null);

        assertNull(result.elements);
        assertEquals(0, result.query.names.length);
    }
}
