package app.notifier;

/** The component's other name for its config, common.CoreConfig. */
public class Notifier {
}
