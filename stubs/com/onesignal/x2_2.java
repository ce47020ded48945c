// Stand-in for a OneSignal SDK state object that gives its JSON form (the from/to of a state change).
package com.onesignal;

import org.json.JSONObject;

/** A state, given as JSON by a(). */
public class x2_2 {

  public final JSONObject state = new JSONObject();

  /** The state as a JSONObject holding its values. */
  public JSONObject a() {
    return state;
  }
}
