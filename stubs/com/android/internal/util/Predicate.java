// Stand-in for the host's com.android.internal.util.Predicate, which Fresco 0.8.1 needs to
// initialise and which Android SDK 35 no longer has.
package com.android.internal.util;

public interface Predicate<T> {
    boolean apply(T t);
}
