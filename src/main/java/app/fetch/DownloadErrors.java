package app.fetch;

import android.text.TextUtils;
import android.util.Log;

import downloads.DownloadError;

import http.HttpResponse;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.URLConnection;
import java.net.UnknownHostException;

import kotlin.text.StringsKt;

public final class DownloadErrors {

    /**
     * Four separate instances of a class that has no instance fields; each holds no state.
     */
    public static final DownloadErrors jsonFactory = new DownloadErrors();
    public static final DownloadErrors callbackOne = new DownloadErrors();
    public static final DownloadErrors callbackTwo = new DownloadErrors();
    public static final DownloadErrors callbackThree = new DownloadErrors();

    /**
     * Walks the cause chain until it runs out or hits an UnknownHostException; a null exception
     * leaves trace null, so only baseMsg is returned.
     */
    public static String buildLogMessage(String baseMsg, Throwable exception) {
        boolean isNetworkException = false;
        String trace = null;

        if (exception != null) {
            Throwable cause = exception;
            while (true) {
                if (cause == null) {
                    break;
                } else if (cause instanceof UnknownHostException) {
                    isNetworkException = true;
                    break;
                } else {
                    cause = cause.getCause();
                }
            }

            // A no-network cause anywhere in the chain replaces the whole stack trace with one
            // short fixed line.
            if (isNetworkException) {
                trace = "UnknownHostException (no network)";
            } else {
                // The trace is trimmed and each tab becomes four spaces, so the indenting added
                // below stays even.
                trace = Log.getStackTraceString(exception).trim().replace("\t", "    ");
            }
        }

        String msg;
        // Also covers a null trace (no exception) and a trace that became empty after trimming.
        if (!TextUtils.isEmpty(trace)) {
            // Every trace line is indented by two spaces, and a newline is appended: "Fail" with
            // the trace "IOException: x\n    at A" gives "Fail\n  IOException: x\n      at A\n".
            msg = baseMsg + "\n  " + trace.replace("\n", "\n  ") + '\n';
        } else {
            msg = baseMsg;
        }

        return msg;
    }

    public static void logError(String tag, String baseMsg, Throwable exception) {
        Log.e(tag, buildLogMessage(baseMsg, exception));
    }

    /**
     * Checks run top to bottom and the first match wins, mixing exact and substring tests, mostly
     * case-insensitive. Null or empty text gives UNKNOWN. Example: "Unable to resolve host: No
     * address associated with hostname" matches the hostname test before the "Unable to resolve"
     * test, so it yields HTTP_NOT_FOUND rather than UNKNOWN_HOST.
     */
    public static final DownloadError toDownloadError(String errorMsg) {
        DownloadError downloadError;
        if (errorMsg != null && errorMsg.length() != 0) {
            // Either a duplicate-path text or a UNIQUE failure on the file column leads to
            // REQUEST_WITH_FILE_PATH_ALREADY_EXIST in the outermost else.
            if (!StringsKt.equals(errorMsg, "request_with_file_path_already_exist", true) && !StringsKt.contains(errorMsg, "UNIQUE constraint failed: requests._file (code 2067)", true)) {
                // This substring test is case-sensitive. The exact "requests._id (code 1555)" text
                // is therefore caught here as REQUEST_WITH_ID_ALREADY_EXIST, and only a
                // differently cased form reaches the later REQUEST_ALREADY_EXIST test.
                if (StringsKt.contains(errorMsg, "UNIQUE constraint failed: requests._id", false)) {
                    downloadError = DownloadError.REQUEST_WITH_ID_ALREADY_EXIST;
                } else if (StringsKt.contains(errorMsg, "empty_response_body", true)) {
                    downloadError = DownloadError.EMPTY_RESPONSE_FROM_SERVER;
                } else if (!(StringsKt.equals(errorMsg, "FNC", true))) {
                    if (!(StringsKt.equals(errorMsg, "open failed: ENOENT (No such file or directory)", true))) {
                        // Four different timeout texts all map to CONNECTION_TIMED_OUT. The
                        // case-insensitive "timeout" test also catches any text containing
                        // "Timeout", such as an exception class name.
                        if (StringsKt.contains(errorMsg, "recvfrom failed: ETIMEDOUT (Connection timed out)", true)) {
                            downloadError = DownloadError.CONNECTION_TIMED_OUT;
                        } else if (StringsKt.contains(errorMsg, "timeout", true)) {
                            downloadError = DownloadError.CONNECTION_TIMED_OUT;
                        } else if (StringsKt.contains(errorMsg, "Software caused connection abort", true)) {
                            downloadError = DownloadError.CONNECTION_TIMED_OUT;
                        } else if (StringsKt.contains(errorMsg, "Read timed out at", true)) {
                            downloadError = DownloadError.CONNECTION_TIMED_OUT;
                        } else if (StringsKt.equals(errorMsg, "java.io.IOException: 404", true)) {
                            downloadError = DownloadError.HTTP_NOT_FOUND;
                        } else if (StringsKt.contains(errorMsg, "No address associated with hostname", false)) {
                            downloadError = DownloadError.HTTP_NOT_FOUND;
                        } else if (StringsKt.contains(errorMsg, "Unable to resolve host", false)) {
                            downloadError = DownloadError.UNKNOWN_HOST;
                        } else if (StringsKt.equals(errorMsg, "open failed: EACCES (Permission denied)", true)) {
                            downloadError = DownloadError.WRITE_PERMISSION_DENIED;
                        } else if (!StringsKt.equals(errorMsg, "write failed: ENOSPC (No space left on device)", true) && !(StringsKt.equals(errorMsg, "database or disk is full (code 13)", true))) {
                            if (StringsKt.equals(errorMsg, "UNIQUE constraint failed: requests._id (code 1555)", true)) {
                                downloadError = DownloadError.REQUEST_ALREADY_EXIST;
                            } else if (StringsKt.equals(errorMsg, "fetch download not found", true)) {
                                downloadError = DownloadError.DOWNLOAD_NOT_FOUND;
                            } else if (StringsKt.equals(errorMsg, "Fetch data base error", true)) {
                                downloadError = DownloadError.FETCH_DATABASE_ERROR;
                            } else if (StringsKt.contains(errorMsg, "request_not_successful", true)) {
                                downloadError = DownloadError.REQUEST_NOT_SUCCESSFUL;
                            } else if (StringsKt.contains(errorMsg, "Failed to connect", true)) {
                                downloadError = DownloadError.REQUEST_NOT_SUCCESSFUL;
                            } else if (StringsKt.contains(errorMsg, "invalid content hash", true)) {
                                downloadError = DownloadError.INVALID_CONTENT_HASH;
                            } else if (StringsKt.contains(errorMsg, "download_incomplete", true)) {
                                // An incomplete download has no value of its own and is reported
                                // as a generic IO error.
                                downloadError = DownloadError.UNKNOWN_IO_ERROR;
                            } else if (StringsKt.contains(errorMsg, "failed_to_update_request", true)) {
                                downloadError = DownloadError.FAILED_TO_UPDATE_REQUEST;
                            } else if (StringsKt.contains(errorMsg, "failed_to_add_completed_download", true)) {
                                downloadError = DownloadError.FAILED_TO_ADD_COMPLETED_DOWNLOAD;
                            } else if (StringsKt.contains(errorMsg, "fetch_file_server_invalid_response_type", true)) {
                                downloadError = DownloadError.FETCH_FILE_SERVER_INVALID_RESPONSE;
                            } else if (StringsKt.contains(errorMsg, "request_does_not_exist", true)) {
                                downloadError = DownloadError.REQUEST_DOES_NOT_EXIST;
                            } else if (StringsKt.contains(errorMsg, "no_network_connection", true)) {
                                downloadError = DownloadError.NO_NETWORK_CONNECTION;
                            } else if (StringsKt.contains(errorMsg, "file_not_found", true)) {
                                downloadError = DownloadError.FILE_NOT_FOUND;
                            } else if (StringsKt.contains(errorMsg, "fetch_file_server_url_invalid", true)) {
                                downloadError = DownloadError.FETCH_FILE_SERVER_URL_INVALID;
                            } else if (StringsKt.contains(errorMsg, "request_list_not_distinct", true)) {
                                downloadError = DownloadError.ENQUEUED_REQUESTS_ARE_NOT_DISTINCT;
                            } else if (StringsKt.contains(errorMsg, "enqueue_not_successful", true)) {
                                downloadError = DownloadError.ENQUEUE_NOT_SUCCESSFUL;
                            } else if (StringsKt.contains(errorMsg, "cannot rename file associated with incomplete download", true)) {
                                downloadError = DownloadError.FAILED_TO_RENAME_INCOMPLETE_DOWNLOAD_FILE;
                            } else if (StringsKt.contains(errorMsg, "file_cannot_be_renamed", true)) {
                                downloadError = DownloadError.FAILED_TO_RENAME_FILE;
                            } else if (StringsKt.contains(errorMsg, "file_allocation_error", true)) {
                                downloadError = DownloadError.FILE_ALLOCATION_FAILED;
                            } else if (StringsKt.contains(errorMsg, "Cleartext HTTP traffic to", true)) {
                                downloadError = DownloadError.HTTP_CONNECTION_NOT_ALLOWED;
                            } else {
                                // Text that matches no test ends here; classifyException may
                                // narrow this by exception type.
                                downloadError = DownloadError.UNKNOWN;
                            }
                        } else {
                            downloadError = DownloadError.NO_STORAGE_SPACE;
                        }
                    } else {
                        downloadError = DownloadError.FILE_NOT_CREATED;
                    }
                } else {
                    downloadError = DownloadError.FILE_NOT_CREATED;
                }
            } else {
                downloadError = DownloadError.REQUEST_WITH_FILE_PATH_ALREADY_EXIST;
            }
        } else {
            downloadError = DownloadError.UNKNOWN;
        }
        return downloadError;
    }

    /**
     * Same message format as logError, but written at warning level.
     */
    public static void logWarning(String tag, String baseMsg, Exception exception) {
        Log.w(tag, buildLogMessage(baseMsg, exception));
    }

    /**
     * The cast throws ClassCastException for a URL whose connection is not HTTP, and a malformed
     * URL throws MalformedURLException. connect() sends the GET before the connection is wrapped.
     */
    public static HttpResponse openConnection(String url) throws IOException {
        URLConnection connection = new URL(url).openConnection();
        HttpURLConnection httpConnection = (HttpURLConnection) connection;
        httpConnection.setRequestMethod("GET");
        httpConnection.connect();
        return new HttpResponse(httpConnection);
    }

    /**
     * A null message is treated as empty. A SocketTimeoutException with no text is matched as
     * "timeout", so a bare new SocketTimeoutException() gives CONNECTION_TIMED_OUT.
     */
    public static final DownloadError classifyException(Exception exception) {
        String message = exception.getMessage();
        if (message == null) {
            message = "";
        }

        DownloadError downloadError;
        boolean isEmpty = message.length() == 0;
        boolean isTimeoutException = exception instanceof SocketTimeoutException;
        downloadError = toDownloadError((isTimeoutException && isEmpty) ? "timeout" : message);

        if (downloadError == DownloadError.UNKNOWN) {
            // The timeout test must come first because SocketTimeoutException is itself an
            // IOException. An IOException("odd") gives UNKNOWN_IO_ERROR, while a non-IO exception
            // with unmatched text stays UNKNOWN.
            if (isTimeoutException) {
                downloadError = DownloadError.CONNECTION_TIMED_OUT;
            } else if (exception instanceof IOException) {
                downloadError = DownloadError.UNKNOWN_IO_ERROR;
            }
        }
        // The result is one of DownloadError's static members, so the throwable is set on an
        // object shared with every other caller that gets the same value.
        downloadError.setThrowable(exception);
        return downloadError;
    }

    /**
     * 0 gives 1, 1 gives 2, and 1000 gives 1001; every other code, negatives included, gives 0.
     */
    public static int mapStatusCode(int code) {
        int status;
        if (code != 0) {
            if (code != 1) {
                if (code != 1000) {
                    status = 0;
                } else {
                    status = 1001;
                }
            } else {
                status = 2;
            }
        } else {
            status = 1;
        }
        return status;
    }
}
