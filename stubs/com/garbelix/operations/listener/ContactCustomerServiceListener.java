// Stand-in for the vendor's customer service listener.
package com.garbelix.operations.listener;

public interface ContactCustomerServiceListener {
    void onTSHCompleted(int code, String message);
}
