// Stand-in for the vendor's i18n helper.
package com.garbelix.operations.migrate.utils.modules;

import java.util.Locale;

public class OPSI18N {
    public String getLanguage() {
        return Locale.getDefault().getLanguage();
    }
}
