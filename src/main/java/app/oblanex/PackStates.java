/*
 * One mutable HashMap of pack states, handed by reference to the objects that use it.
 */
package app.oblanex;

import java.util.HashMap;

public final class PackStates {
    public final HashMap packStates = new HashMap();
}
