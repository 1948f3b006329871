// Stand-in for the GPC platform SDK's error: a code (0 = none) and a readable code.
package com.garbelix.sdk.error;

public class GPCException extends Exception {
    public static final int NOT_SETUP = 1001;
    public static final int NOT_LOGGED_IN = 1002;
    public static final int INVALID_ARGUMENT = 1003;
    public static final int NOT_PURCHASED = 2001;

    private final int code;
    private final String readableUniqueCode;

    public GPCException(int code, String readableUniqueCode) {
        super(readableUniqueCode);
        this.code = code;
        this.readableUniqueCode = readableUniqueCode;
    }

    public static GPCException none() {
        return new GPCException(0, "NONE");
    }

    public int getCode() {
        return code;
    }

    public String getReadableUniqueCode() {
        return readableUniqueCode;
    }

    public GPCException getUnderlyingException() {
        return this;
    }

    public boolean isNone() {
        return code == 0;
    }

    public boolean isOccurred() {
        return code != 0;
    }

    @Override
    public String toString() {
        return "GPCException " + code + " " + readableUniqueCode;
    }
}
