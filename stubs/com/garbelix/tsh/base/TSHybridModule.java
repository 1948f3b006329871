// Stand-in for the vendor's ticket service message module.
package com.garbelix.tsh.base;

import com.garbelix.operations.OperationsSDKModule;

public class TSHybridModule extends OperationsSDKModule {
    public TSHybridModule() {
        super(1);
    }
}
