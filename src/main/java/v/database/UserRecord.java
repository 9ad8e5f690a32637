/*
 * Member row data with a fixed name, time and avatar; only the id changes, set by UserIndex after
 * an insert or a read through the package-private setId.
 */
package v.database;

/**
 * A member of the project's team, a row of UxMember: the local key (null until stored), the name,
 * and the time of the last change and avatar when known.
 */
public class UserRecord {
	private Integer id;
	private final String name;
	private final Long modifiedAt;
	private final String avatar;

	public UserRecord(String name, Long modifiedAt, String avatar) {
		this.name = name;
		this.modifiedAt = modifiedAt;
		this.avatar = avatar;
	}

	public Integer getId() {
		return id;
	}

	void setId(Integer id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public Long getModifiedAt() {
		return modifiedAt;
	}

	public String getAvatar() {
		return avatar;
	}
}
