// Stand-in for the vendor's prime membership module.
package com.garbelix.primemembership.extended;

import com.garbelix.primemembership.PrimeMembership;
import com.garbelix.operations.OperationsSDKModule;

public class PrimeMembershipImpl extends OperationsSDKModule implements PrimeMembership {
    public PrimeMembershipImpl() {
        super(3);
    }
}
