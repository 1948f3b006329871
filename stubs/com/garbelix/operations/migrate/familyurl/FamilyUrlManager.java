// Stand-in for the vendor's family URL settings.
package com.garbelix.operations.migrate.familyurl;

public class FamilyUrlManager {
    public static String S_CONF_FILE_NAME;
}
