package app.database;

/**
 * Holder of code, model type, prefix, suffix and guid. No field is checked, so each may be null,
 * and guid is kept as text. Equality is Object's identity unless a subclass overrides equals.
 */
public class IdFormatBase {
	private String code;
	private String prefix;
	private String suffix;
	private String modelType;
	private String guid;

	/**
	 * Constructs an IdFormatBase with a null code, modelType, prefix, suffix, and guid.
	 */
	public IdFormatBase() {
	}

	/**
	 * Constructs an IdFormatBase with the provided code, modelType, prefix, suffix, and guid.
	 * 
	 * @param code
	 * @param modelType
	 * @param prefix
	 * @param suffix
	 * @param guid
	 */
	public IdFormatBase(String code, String modelType,
			String prefix, String suffix, String guid) {
		// Arguments arrive with modelType second, before prefix and suffix, and are stored
		// unchanged.
		this.code = code;
		this.modelType = modelType;
		this.prefix = prefix;
		this.suffix = suffix;
		this.guid = guid;
	}

	/**
	 * @return the code
	 */
	public String getCode() {
		return this.code;
	}
	
	/**
	 * @param code the code to set
	 */
	public void setCode(String code) {
		this.code = code;
	}

	/**
	 * @return the modelType
	 */
	public String getModelType() {
		return this.modelType;
	}

	/**
	 * @param modelType the modelType to set
	 */
	public void setModelType(String modelType) {
		this.modelType = modelType;
	}

	/**
	 * @return the prefix
	 */
	public String getPrefix() {
		return this.prefix;
	}

	/**
	 * @param prefix the prefix to set
	 */
	public void setPrefix(String prefix) {
		this.prefix = prefix;
	}

	/**
	 * @return the suffix
	 */
	public String getSuffix() {
		return this.suffix;
	}

	/**
	 * @param suffix the suffix to set
	 */
	public void setSuffix(String suffix) {
		this.suffix = suffix;
	}

	/**
	 * @return the guid
	 */
	public String getGuid() {
		return this.guid;
	}

	/**
	 * @param guid the guid to set
	 */
	public void setGuid(String guid) {
		this.guid = guid;
	}
}
