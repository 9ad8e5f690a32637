package app.etl;

public enum LicenseType {
    Default("tEFvrXaD.AACAQj5"),
    Evaluation("BXDvrXaD.AACAQj."),
    NotEvaluation("n7nvrXaD.AACAQkA");

    private final String code;

    /**
     * Creates a new kind.
     * @param code the code to use
     */
    LicenseType(String code) {
        this.code = code;
    }

    /**
     * Returns the string code associated with this type.
     * @return the type code
     */
    public String getCode() {
        return this.code;
    }

    /**
     * Returns the string code for this kind.
     * @return the code
     */
    @Override
    public String toString() {
        return getCode();
    }

    /**
     * Finds the right kind for a given code.
     * @param code the code to find
     * @return the kind or <code>null</code>
     */
    public static LicenseType fromCode(String code) {
        if (code != null) {
            LicenseType[] arr = { Default, Evaluation, NotEvaluation };
            for (LicenseType type : arr) {
                if (code.equals( type.getCode() )) {
                    return type;
                }
            }
        }
        return null;
    }
}
