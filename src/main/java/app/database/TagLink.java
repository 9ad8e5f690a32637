/*
 * Pairs a user story's local key with a tag's local key. Both fields are final, so a link cannot
 * change once made.
 */
package app.database;

/**
 * A tag on a user story: a row of UxUserStoryTag.
 */
public class TagLink {
	private final Integer refId;
	private final Integer tagVpId;

	/**
	 * @param refId the user story's local key
	 * @param tagVpId the tag's local key
	 */
	public TagLink(Integer refId, Integer tagVpId) {
		this.refId = refId;
		this.tagVpId = tagVpId;
	}

	public Integer getRefId() {
		return refId;
	}

	public Integer getTagVpId() {
		return tagVpId;
	}
}
