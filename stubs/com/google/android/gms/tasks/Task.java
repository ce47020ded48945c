// Stand-in for GMS Tasks' Task: an operation that completes later.
package com.google.android.gms.tasks;

/** An asynchronous operation. */
public abstract class Task<T> {
}
