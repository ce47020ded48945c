/*
 * Returns the Context stored as a PayloadHolder's value and fails through
 * Preconditions.checkNotNull when it is null; other classes also read payloadHolder directly.
 */
package app.update;

import android.content.Context;

import common.Preconditions;
import common.Provider;

public final class ContextProvider implements Provider {
  public final PayloadHolder payloadHolder;

  public ContextProvider(PayloadHolder payloadHolder) {
    this.payloadHolder = payloadHolder;
  }

  @Override
  public final Object get() {
        Context context = (Context) this.payloadHolder.value;
        Preconditions.checkNotNull(context);
        return context;
  }
}
