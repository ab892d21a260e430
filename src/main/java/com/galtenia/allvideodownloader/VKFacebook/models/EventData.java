/*
 * Pairs a string payload with an integer code in public fields set by the constructor.
 */
package com.galtenia.allvideodownloader.VKFacebook.models;

public class EventData {
    public String data;
    public int code;

    public EventData(String data, int code) {
        this.data = data;
        this.code = code;
    }
}
