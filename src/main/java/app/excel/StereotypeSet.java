package app.excel;

/**
 * The stereotypes an element type is narrowed to: their names (a null name stands for "no
 * stereotype"), and whether an element needs all of them (AND) or any one of them (OR).
 */
public class StereotypeSet {
    private final String[] names;
    private final boolean and;

    public StereotypeSet(String[] names, boolean and) {
        this.names = names;
        this.and = and;
    }

    public String[] getNames() {
        return names;
    }

    public boolean isAnd() {
        return and;
    }
}
