// Stand-in for the OneSignal SDK's notification-payload interface that app.update.PayloadHolder implements.
package com.onesignal;

/** A notification's payload: its JSON text, id, timestamp and restoring flag. */
public interface j_2 {

  /** The JSON payload text. */
  String f();

  /** Whether the notification id is present. */
  boolean h();

  /** The timestamp. */
  Long i();

  /** Whether the notification is being restored. */
  boolean j();

  /** The underlying bundle. */
  Object o();

  /** The notification id. */
  Integer s();

  void u(Long timestamp);

  void x(String jsonPayload);
}
