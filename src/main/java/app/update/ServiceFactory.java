/*
 * Holder whose meaning depends on which constructor was used. With the three-argument form used by
 * AppUpdateManagerFactory, get builds an AppUpdateServiceClient from a ContextProvider and a
 * DirectorySizer provider. The no-argument form sets kind 1 with a concurrent map and a reference
 * queue, and toString for kind 2 writes primary and secondary as from/to JSON fields.
 */
package app.update;

import android.content.Context;

import com.onesignal.x2_2;

import common.Preconditions;
import common.Provider;

import java.lang.ref.ReferenceQueue;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public final class ServiceFactory implements Provider {

  public final int kind;

  public Object primary;

  public Object secondary;

  @Override
  public final Object get() {
    ContextProvider contextProvider = (ContextProvider) primary;
    Context context = (Context) contextProvider.payloadHolder.value;
    Preconditions.checkNotNull(context);
    // get does not look at kind and always casts primary to ContextProvider, so it works only with
    // the three-argument constructor.
    Object directorySizer = ((Provider) secondary).get();
    return new AppUpdateServiceClient(context, (DirectorySizer) directorySizer);
  }

  public ServiceFactory(Object contextProvider, Object directorySizerProvider, int kind) {
    this.kind = kind;
    primary = contextProvider;
    secondary = directorySizerProvider;
  }

  public ServiceFactory() {
    this.kind = 1;
    primary = new ConcurrentHashMap(16, 0.75F, 10);
    secondary = new ReferenceQueue();
  }

  @Override
  public final String toString() {
    switch (this.kind) {
      case 2:
        JSONObject json = new JSONObject();
        try {
          json.put("from", ((x2_2) this.primary).a());
          json.put("to", ((x2_2) this.secondary).a());
        } catch (JSONException e) {
          e.printStackTrace();
        }
        return json.toString();
      default:
        return super.toString();
    }
  }
}
