package mapping;

/** Translates pack states read from the service; the default instance keeps them as they are. */
public class StateMapper {
    /**
     * The one shared mapper; the class has no state, so one instance serves every caller.
     */
    public static final StateMapper INSTANCE = new StateMapper();
}
