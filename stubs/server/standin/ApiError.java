package standin;

/**
 * Stand-in for the app's back end (not the real service): thrown by an endpoint to answer with an
 * error envelope. status "1" is an ordinary failure ({"status":"1","errorMsg":...}); status "2" is
 * what the app treats as "session no longer valid, log in again".
 */
public class ApiError extends RuntimeException {
    public final String status;

    public ApiError(String errorMsg) {
        this("1", errorMsg);
    }

    public ApiError(String status, String errorMsg) {
        super(errorMsg);
        this.status = status;
    }

    /** The token is missing or unknown: the app sends the user to its login screen. */
    public static ApiError auth() {
        return new ApiError("2", "登录已失效,请重新登录");
    }
}
