/*
 * Empty error type; LSDKGPC passes null for it when a token succeeds.
 */
package com.garbelix.operations;

public class OperationsCompatError {
}
