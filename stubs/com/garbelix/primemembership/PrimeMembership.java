// Stand-in for the vendor's prime membership module.
package com.garbelix.primemembership;

public interface PrimeMembership {
}
