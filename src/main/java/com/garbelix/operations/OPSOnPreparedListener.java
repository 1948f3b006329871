/*
 * Called when preparing finishes; the exception's isOccurred tells whether it failed.
 */
package com.garbelix.operations;

import com.garbelix.operations.migrate.error.GPCException;

public interface OPSOnPreparedListener {
    void onPrepared(GPCException e);
}
