// Stand-in for the vendor's error type.
package com.garbelix.operations.migrate.error;

public class GPCException extends Exception {
    private final boolean occurred;

    private GPCException() {
        super("none");
        occurred = false;
    }

    public GPCException(Throwable cause) {
        super(cause);
        occurred = true;
    }

    public static GPCException none() {
        return new GPCException();
    }

    public boolean isOccurred() {
        return occurred;
    }
}
