package downloads;

/**
 * Stand-in for the download library's error enum (Fetch2, not served): the error kinds that
 * app.fetch.DownloadErrors tells apart, each able to carry the Throwable it came from.
 */
public enum DownloadError {
    UNKNOWN,
    REQUEST_WITH_FILE_PATH_ALREADY_EXIST,
    REQUEST_WITH_ID_ALREADY_EXIST,
    EMPTY_RESPONSE_FROM_SERVER,
    FILE_NOT_CREATED,
    CONNECTION_TIMED_OUT,
    HTTP_NOT_FOUND,
    UNKNOWN_HOST,
    WRITE_PERMISSION_DENIED,
    NO_STORAGE_SPACE,
    REQUEST_ALREADY_EXIST,
    DOWNLOAD_NOT_FOUND,
    FETCH_DATABASE_ERROR,
    REQUEST_NOT_SUCCESSFUL,
    INVALID_CONTENT_HASH,
    UNKNOWN_IO_ERROR,
    FAILED_TO_UPDATE_REQUEST,
    FAILED_TO_ADD_COMPLETED_DOWNLOAD,
    FETCH_FILE_SERVER_INVALID_RESPONSE,
    REQUEST_DOES_NOT_EXIST,
    NO_NETWORK_CONNECTION,
    FILE_NOT_FOUND,
    FETCH_FILE_SERVER_URL_INVALID,
    ENQUEUED_REQUESTS_ARE_NOT_DISTINCT,
    ENQUEUE_NOT_SUCCESSFUL,
    FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE,
    FAILED_TO_RENAME_FILE,
    FILE_ALLOCATION_FAILED,
    HTTP_CONNECTION_NOT_ALLOWED;

    public Throwable throwable;

    public void setThrowable(Throwable throwable) {
        this.throwable = throwable;
    }
}
