/*
 * Outcome of a token request: onCompletion brings the token, onFailure a message.
 */
package com.garbelix.operations;

public interface GetCustomTokenCallback {
    void onCompletion(String token, GPCApiResponse response, OperationsCompatError error);

    void onFailure(String message);
}
