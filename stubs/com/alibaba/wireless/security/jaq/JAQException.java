/*
 * Stand-in for the JAQ security SDK's error (see SecurityInit).
 */
package com.alibaba.wireless.security.jaq;

public class JAQException extends Exception {

    private int errorCode;

    public int getErrorCode() {
        return errorCode;
    }
}
