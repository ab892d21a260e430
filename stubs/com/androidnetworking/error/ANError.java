package com.androidnetworking.error;

/** Stand-in for Fast Android Networking's request error (see AndroidNetworking). */
public class ANError extends Exception {

    private int errorCode;
    private String errorBody;

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }

    public int getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(int errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorBody() {
        return errorBody;
    }

    public void setErrorBody(String errorBody) {
        this.errorBody = errorBody;
    }
}
