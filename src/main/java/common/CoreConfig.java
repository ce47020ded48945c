package common;

import app.notifier.Notifier;

/** The config flags of the asset-pack component; none is read yet. */
public class CoreConfig extends Notifier {
}
