package app.team;

/**
 * Wraps one fixed value, so a held null differs from no holder.
 */
public class ValueHolder<ActualValue> {
    
    private final ActualValue value;
    
    public ValueHolder(ActualValue value) {
        this.value = value;
    }
    
    public ActualValue getValue() {
        return this.value;
    }
}
