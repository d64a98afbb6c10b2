/*
 * Holds integer constants for error types and codes; BaseException defaults its type to TYPE_LOCAL
 * and uses SUCCESS_REMOTE as its initial code.
 */
package com.oblevia.scggzp.base;

public class ErrorCode {

    /**
     * TYPE_ values go into BaseException's type field, the other constants into its code.
     */
    public static final int TYPE_REMOTE = 1;
    public static final int TYPE_LOCAL = 2;
    public static final int TYPE_COMUNICATION = 3;
    public static final int SUCCESS_REMOTE = 200;
    public static final int ERROR_REMOTE = 10001;
    public static final int ERROR_UNKNOWN = 1000000;
    public static final int ERROR_HTTP = 4000000;
    /**
     * Derived from ERROR_HTTP: this equals 4000001 and the next one 4000002.
     */
    public static final int ERROR_HTTP_SERVICE_NOTFOUND = ERROR_HTTP + 1;
    public static final int ERROR_HTTP_TIMEOUT = ERROR_HTTP + 2;
    public static final int ERROR_HTTP_INTERNAL_ERROR = 400003;
    public static final int ERROR_HTTP_FOBIDDEN = 400004;
    public static final int ERROR_HTTP_UNAVAILABLE = 400005;
    public static final int ERROR_HTTP_NOTFOUND = 400006;
    public static final int ERROR_HTTP_PROTCOL = 400007;
    public static final int ERROR_HTTP_URL_ERROR = 400008;
    public static final int ERROR_SOCKET_TIMEOUT = 4000009;
    public static final int ERROR_JSON = 3000000;
    public static final int ERROR_SERVER = 500000;
    public static final int ERROR_SERVER_REJECT = 500001;
    public static final int ERROR_SERVER_WILL_CLOSE = 500002;
    public static final int ERROR_SERVER_NETWORK = 700000;
    public static final int ERROR_ATTACHMENT_DOWNLOAD = 600000;

    public static final int ERROR_USER_TOKEN_EXP = 300;

}
