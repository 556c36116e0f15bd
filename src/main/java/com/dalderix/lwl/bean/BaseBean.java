package com.dalderix.lwl.bean;

import java.io.Serializable;

/**
 * Every response carries status (1 is success) and a message to show on failure.
 */
public class BaseBean implements Serializable {

    /**
     * Zero when the response omits it, which reads as failure since only 1 is success.
     */
    private int status;
    private String message;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }
}
