/*
 * Empty type; LSDKGPC hands a new instance to every successful web-token callback.
 */
package com.garbelix.operations;

public class GPCApiResponse {
}
