package app.oblanex;

/** The holder of the confirmation intents of pack state updates; built only, as no job uses it. */
public final class StateUpdateNotifier {
}
