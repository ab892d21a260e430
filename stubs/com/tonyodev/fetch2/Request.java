package com.tonyodev.fetch2;

/** Stand-in for Fetch2's (not served) download request: a URL and the file it is saved to. */
public class Request {
    private final String url;
    private final String file;

    public Request(String url, String file) {
        this.url = url;
        this.file = file;
    }

    public String getUrl() {
        return url;
    }

    public String getFile() {
        return file;
    }
}
