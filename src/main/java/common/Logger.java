package common;

import android.util.Log;

import java.util.Locale;

/** A logger for one tag; core.Logger is the same class. */
public class Logger {

  public final String tag;

  public Logger(String tag) {
    this.tag = tag;
  }

  public void log(int priority, String format, Object... args) {
    // Locale.US keeps number formatting the same whatever the device locale is.
    Log.println(priority, tag, String.format(Locale.US, format, args));
  }

  public void error(String format, Throwable throwable, Object... args) {
    // The throwable's stack trace is logged with the message.
    Log.e(tag, String.format(Locale.US, format, args), throwable);
  }
}
