/*
 * Immutable pair that answers the two JSON strings it was built with, in the same order, as first
 * and second. Either of them may be null.
 */
package app.diagram.editor;

import com.teamdev.jxbrowser.chromium.JSONString;

/**
 * The step-artifact popup answer: the element's JSON (id, name, thumbnail...) and its menu actions, either may be null.
 */
class JsonPayload implements JsonPair {
	private final ProcessCanvas owner;
	private final JSONString first;
	private final JSONString second;

	JsonPayload(ProcessCanvas owner, JSONString first, JSONString second) {
		this.owner = owner;
		this.first = first;
		this.second = second;
	}

	@Override
	public JSONString getFirst() {
		return this.first;
	}

	@Override
	public JSONString getSecond() {
		return this.second;
	}
}
