package com.google.android.gms.tasks;

/** Stand-in for a finished Play services task. */
public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public boolean isSuccessful() {
        return result != null;
    }

    public <X extends Throwable> T getResult(Class<X> exceptionType) throws X {
        // Never throws, unlike Play services' failed tasks.
        return result;
    }
}
