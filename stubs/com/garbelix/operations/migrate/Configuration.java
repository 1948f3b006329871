// Stand-in for the vendor's init configuration.
package com.garbelix.operations.migrate;

public class Configuration {
    private String familyConfTxt;
    private ConfigurationProxy proxy;

    public void setFamilyConfTxt(String familyConfTxt) {
        this.familyConfTxt = familyConfTxt;
    }

    public String getFamilyConfTxt() {
        return familyConfTxt;
    }

    public void setProxy(ConfigurationProxy proxy) {
        this.proxy = proxy;
    }

    public ConfigurationProxy getProxy() {
        return proxy;
    }

    public interface ConfigurationProxy {
        String getGameId();

        String getSecretKey();
    }
}
