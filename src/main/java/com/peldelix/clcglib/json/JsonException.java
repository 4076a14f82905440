package com.peldelix.clcglib.json;

/**
 * JSON异常
 * 
 */
public class JsonException extends Exception {

    private static final long serialVersionUID = 1L;

    /**
     * 构造JsonException
     * 
     * @param message
     */
    public JsonException(String message) {
	super(message);
    }

    /**
     * 构造JsonExcepton
     * 
     * @param ex
     *            异常
     */
    public JsonException(Throwable ex) {
	// The parser error is kept as the cause, so its stack trace is not lost.
	super(ex);
    }

}
