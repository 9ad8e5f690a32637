package app.database;

import java.util.Date;
import java.util.Objects;

/**
 * IdFormatBase plus name, alias, pattern, comment and two dates. Setters store values unchecked,
 * so any field may be null.
 */
public class IdFormatRecord extends IdFormatBase implements Described {
	private String name;
	private String alias;
	private String pattern;
	private String comment;
	private Date createdDate;
	private Date modifiedDate;
	/**
	 * Constructs an IdFormatRecord with all fields null.
	 */
	public IdFormatRecord() {
	}

	/**
	 * Constructs an IdFormatRecord with the provided values.
	 * 
	 * @param code
	 * @param modelType
	 * @param name
	 * @param prefix
	 * @param suffix
	 * @param guid
	 * @param alias
	 * @param pattern
	 * @param comment
	 * @param createdDate
	 * @param modifiedDate
	 */
	public IdFormatRecord(String code, String modelType, String name, String prefix,
			String suffix, String guid, String alias, String pattern,
			String comment, Date createdDate, Date modifiedDate) {
		// Name is the third argument here but is kept in this class; the base gets code,
		// modelType, prefix, suffix and guid.
		super(code, modelType, prefix, suffix, guid);

		this.name = name;
		this.alias = alias;
		this.pattern = pattern;
		this.comment = comment;

		this.createdDate = createdDate;
		this.modifiedDate = modifiedDate;
	}

	/**
	 * @return the name
	 */
	public String getName() {
		return this.name;
	}

	/**
	 * @param name the name to set
	 */
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * @return the alias
	 */
	@Override
	public String getAlias() {
		return this.alias;
	}

	/**
	 * @param alias the alias to set
	 */
	public void setAlias(String alias) {
		this.alias = alias;
	}

	/**
	 * @return the pattern
	 */
	public String getPattern() {
		return this.pattern;
	}

	/**
	 * @param pattern the pattern to set
	 */
	public void setPattern(String pattern) {
		this.pattern = pattern;
	}

	/**
	 * @return the comment
	 */
	public String getComment() {
		return this.comment;
	}

	/**
	 * @param comment the comment to set
	 */
	public void setComment(String comment) {
		this.comment = comment;
	}

	/**
	 * @return the createdDate
	 */
	public Date getCreatedDate() {
		return this.createdDate;
	}

	/**
	 * @param createdDate the createdDate to set
	 */
	public void setCreatedDate(Date createdDate) {
		this.createdDate = createdDate;
	}

	/**
	 * @return the modifiedDate
	 */
	public Date getModifiedDate() {
		return this.modifiedDate;
	}

	/**
	 * @param modifiedDate the modifiedDate to set
	 */
	public void setModifiedDate(Date modifiedDate) {
		this.modifiedDate = modifiedDate;
	}

	/**
	 * Compares every field except name, so two records that differ only in name are equal.
	 */
	@Override
	public boolean equals(Object target) {
		// match identity of objects first
		if (target == this)  {
			return true;
		}
		if (target instanceof IdFormatRecord) {
			IdFormatRecord other = (IdFormatRecord) target;
			if (!Equality.areEqual(other.getCode(), getCode())) {
				return false;
			}
			if (!Equality.areEqual(other.getAlias(), getAlias())) {
				return false;
			}
			if (!Equality.areEqual(other.getGuid(), getGuid())) {
				return false;
			}
			if (!Equality.areEqual(other.getPrefix(), getPrefix())) {
				return false;
			}
			if (!Equality.areEqual(other.getSuffix(), getSuffix())) {
				return false;
			}
			if (!Equality.areEqual(other.getModelType(), getModelType())) {
				return false;
			}
			if (!Equality.areEqual(other.getCreatedDate(), getCreatedDate())) {
				return false;
			}
			if (!Equality.areEqual(other.getModifiedDate(), getModifiedDate())) {
				return false;
			}
			if (!Equality.areEqual(other.getPattern(), getPattern())) {
				return false;
			}
			if (!Equality.areEqual(other.getComment(), getComment())) {
				return false;
			}
			return true;
		}
		// IdFormatBase does not override equals, so this is Object's identity check. With the
		// same-object case handled above, it returns false for any other type.
		return super.equals(target);
	}

	/**
	 * Hashes the same fields that equals compares.
	 */
	@Override
	public int hashCode() {
		return Objects.hash(getCode(), getAlias(), getGuid(), getPrefix(), getSuffix(),
				getModelType(), getCreatedDate(), getModifiedDate(), getPattern(), getComment());
	}

	private String parentId;
	private String data;

	/** The model type, for a record of a stored element. */
	public String getType() {
		return getModelType();
	}

	/** The id of the stored element's parent, or null for a top-level element. */
	public String getParentId() {
		return this.parentId;
	}

	public void setParentId(String parentId) {
		this.parentId = parentId;
	}

	/** The stored data of the element (its entry), for PropertyDataParser. */
	public String getData() {
		return this.data;
	}

	public void setData(String data) {
		this.data = data;
	}
}
