// PRDownloader replacement (com.downloader): why a download failed.
package com.downloader;

/**
 * Holds only a message; the library's Error also has isServerError and isConnectionError.
 */
public class Error {
    private final String serverErrorMessage;

    public Error(String serverErrorMessage) {
        this.serverErrorMessage = serverErrorMessage;
    }

    /** The server's status line ("404 Not Found"), or the connection or file error's message. */
    public String getServerErrorMessage() {
        return serverErrorMessage;
    }
}
