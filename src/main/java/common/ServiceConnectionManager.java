package common;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

/**
 * The connection to a Play Store service. It binds by the service's intent on the first post,
 * queues posted tasks until the service is bound and then runs them; the bound interface is
 * {@link #service}. When the bind is refused or answers with no such interface, the queued tasks
 * fail through their sources.
 */
public final class ServiceConnectionManager<S> implements ServiceConnection {

  public static final Logger logger = new Logger("ServiceConnectionManager");

  public final Context context;

  public final Intent intent;

  /** Turns the bound binder into the service interface, or null when it is not one. */
  public final Function<IBinder, S> asInterface;

  public final List<RemoteTask> pendingTasks = new ArrayList<>();

  /** The bound service, null until bound. */
  public S service;

  private boolean binding;

  public ServiceConnectionManager(Context context, Intent intent, Function<IBinder, S> asInterface) {
    this.context = context;
    this.intent = intent;
    this.asInterface = asInterface;
  }

  public void post(RemoteTask task) {
    // The check and the queueing happen under the lock, so a task posted while binding joins the
    // queue instead of running without a service.
    synchronized (this) {
      if (service == null) {
        pendingTasks.add(task);
        // binding lets only the first post bind, and later posts just queue.
        if (!binding) {
          binding = true;
          logger.log(Log.INFO, "Binding to %s", intent.getAction());
          // A refused bind fails the queued tasks at once. Resetting binding lets the next post
          // try again.
          if (!context.bindService(intent, this, Context.BIND_AUTO_CREATE)) {
            failPending("Could not bind to " + intent.getAction());
          }
        }
        return;
      }
    }
    // Once a service is bound, the task runs on the posting thread, outside the lock.
    task.run();
  }

  @Override
  public void onServiceConnected(ComponentName name, IBinder binder) {
    List<RemoteTask> tasks;
    synchronized (this) {
      // A null binder, or one that asInterface rejects, fails every queued task.
      service = binder == null ? null : asInterface.apply(binder);
      if (service == null) {
        failPending("No service answers " + intent.getAction());
        return;
      }
      // The queue is copied and cleared under the lock. The tasks run after the lock is released,
      // so posts from other threads are not held up meanwhile.
      tasks = new ArrayList<>(pendingTasks);
      pendingTasks.clear();
    }
    for (RemoteTask task : tasks) {
      task.run();
    }
  }

  @Override
  public synchronized void onServiceDisconnected(ComponentName name) {
    // Resetting binding makes the next post bind again.
    service = null;
    binding = false;
  }

  /**
   * Callers hold this object's lock.
   */
  private void failPending(String message) {
    binding = false;
    logger.log(Log.ERROR, "%s", message);
    for (RemoteTask task : pendingTasks) {
      task.source.setException(new IllegalStateException(message));
    }
    pendingTasks.clear();
  }
}
