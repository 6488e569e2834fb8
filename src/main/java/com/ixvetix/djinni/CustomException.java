package com.ixvetix.djinni;

/**
 * Base Java exception for Djinni errors, carrying an optional error code.
 */
public class CustomException extends RuntimeException {

    /**
     * Stays 0 when a constructor without a code is used.
     */
    private int errorCode;

    /**
     * Default Constructor.
     */
    public CustomException() {
        super();
    }
    /**
     * Constructor.
     *
     * @param message the detailed message
     */
    public CustomException(String message) {
        super(message);
    }

    /**
     * Constructor.
     *
     * @param cause the cause of the exception
     */
    public CustomException(Throwable cause) {
        super(cause);
    }

    /**
     * Constructor.
     *
     * @param code the error code
     * @param message the detailed message
     */
    public CustomException(int code, String message) {
        super(message);
        this.errorCode = code;
    }

    /**
     * Constructor.
     *
     * @param code the error code
     * @param cause the cause of the exception
     */
    public CustomException(int code, Throwable cause) {
        super(cause);
        this.errorCode = code;
    }

    /**
     * Setter for the error code.
     *
     * @param code the error code
     */
    public void setErrorCode(int code) {
        // The code can be changed after construction.
        this.errorCode = code;
    }

    /**
     * Getter for the error code.
     *
     * @return the error code
     */
    public int getErrorCode() {
        return errorCode;
    }
}
