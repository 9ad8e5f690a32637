/*
 * Holds one UxBranch row: the server id, the local key and the name. FIELD_NAME matches the column
 * name.
 */
package app.database;

/**
 * A branch of the project on the team server, a row of UxBranch.
 */
public class BranchEntity {
	public static final String FIELD_NAME = "Name";

	private String twId;
	private Integer vpId;
	private String name;

	public BranchEntity(String twId, Integer vpId, String name) {
		this.twId = twId;
		this.vpId = vpId;
		this.name = name;
	}

	public String getTwId() {
		return twId;
	}

	public void setTwId(String twId) {
		this.twId = twId;
	}

	public Integer getVpId() {
		return vpId;
	}

	/**
	 * The setter has package access, so only this package, as in BranchDao.insert, assigns the
	 * local key.
	 */
	void setVpId(Integer vpId) {
		this.vpId = vpId;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
