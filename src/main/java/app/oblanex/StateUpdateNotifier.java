package app.oblanex;

/** Holds the confirmation intents that the pack state updates bring. */
public final class StateUpdateNotifier {
}
