// Stand-in for the vendor's permissions controller.
package com.garbelix.operations.permision;

public class PermissionsController {
}
