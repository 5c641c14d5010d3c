/*
 * Part of the backend stand-in (stubs/server): a stand-in for the app's backend, which can't be had.
 * An error answer: the envelope carries status, code and message both at the top level (read by
 * GsonResponseCallback) and inside "result" (read by JsonDataCallback and RequestTask).
 */
package backend;

class ApiException extends Exception {
    final int status;
    final int code;

    ApiException(int status, int code, String message) {
        super(message);
        this.status = status;
        this.code = code;
    }

    /** A business error; the app shows the message because the code is above 1000. */
    static ApiException fail(int code, String message) {
        return new ApiException(400, code, message);
    }

    /** Missing or wrong login: the app clears its login and offers the login screen. */
    static ApiException unauthorized() {
        return new ApiException(401, 401, "请先登录");
    }
}
