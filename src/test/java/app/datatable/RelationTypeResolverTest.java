/*
 * Checks which relationship types and end types are offered between element types.
 * relationshipTypesBetween lists the connector types for a source and target pair.
 * RelationTypeResolver answers which types are compatible, which sit at an end, which can parent a
 * children column, and which a reference property allows. The types helper wraps type names in a
 * ModelFilterSet, the form the resolver takes.
 */
package app.datatable;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Arrays;

import org.junit.jupiter.api.Test;

import app.alvotor.ReferenceProperty;
import v.modelfilter.ModelFilter;

class RelationTypeResolverTest {

	private static ModelFilterSet types(String... names) {
		return new ModelFilterSet(ModelFilter.ofNames(names));
	}

	@Test
	void relationshipTypesOfferedBetweenTwoElementTypes() {
		// Abstraction declares no ends: like the other generic connectors it connects the defaults
		assertEquals(Arrays.asList("Abstraction", "Association"), Arrays.asList(DataTableJobs.relationshipTypesBetween("Actor", "UseCase")));
		assertTrue(Arrays.asList(DataTableJobs.relationshipTypesBetween("UseCase", "UseCase")).containsAll(Arrays.asList("Dependency", "Generalization")));
		// An unrelated pair yields an empty array rather than null, so callers can take its
		// length.
		assertEquals(0, DataTableJobs.relationshipTypesBetween("Requirement", "Class").length);
	}

	@Test
	void compatibleTypesFollowTheEndPairsAndTheUseCaseRule() {
		// Both Requirement and BSElement must be among the types a Dependency can reach from a
		// UseCase.
		ModelFilter[] found = RelationTypeResolver.findCompatibleTypes("Dependency", types("UseCase"));
		assertTrue(Arrays.asList(found).contains(ModelFilter.ofBuiltIn("Requirement")));
		assertTrue(Arrays.asList(found).contains(ModelFilter.ofBuiltIn("BSElement")));
		// a directed pair offers its source only from the target's side
		assertEquals(Arrays.asList(ModelFilter.ofBuiltIn("Class")), Arrays.asList(RelationTypeResolver.getEndTypes("Realization", true)).subList(0, 1));
		// children columns offer the parent types, or the defaults for a type that names none
		assertArrayEquals(new ModelFilter[] { ModelFilter.ofBuiltIn("Model") }, RelationTypeResolver.getTypesOfElements(types("Requirement")));
		assertArrayEquals(new ModelFilter[] { ModelFilter.ofBuiltIn("Model"), ModelFilter.ofBuiltIn("UseCase"), ModelFilter.ofBuiltIn("Actor") },
				RelationTypeResolver.getTypesOfElements(types("Unknown")));
	}

	@Test
	void allowedTypesOfAReferenceWithoutTypesFallBack() {
		// A reference whose type list is null falls back to Stereotype for the stereotypes
		// reference, while one that names TaggedValueContainer offers exactly that type.
		assertArrayEquals(new ModelFilter[] { ModelFilter.ofBuiltIn("Stereotype") },
				RelationTypeResolver.getAllowedTypes(types("UseCase"), new ReferenceProperty("stereotypes", 8, "Stereotypes", null)));
		assertArrayEquals(new ModelFilter[] { ModelFilter.ofBuiltIn("TaggedValueContainer") },
				RelationTypeResolver.getAllowedTypes(types("UseCase"), new ReferenceProperty("taggedValues", 10, "Tagged Values", new String[] { "TaggedValueContainer" })));
	}
}
