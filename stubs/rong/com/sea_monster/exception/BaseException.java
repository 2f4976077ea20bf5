// Stand-in for the sea_monster network library's BaseException (used by Rong IM): a failed
// request.
package com.sea_monster.exception;

public class BaseException extends Exception {

	public BaseException(String message) {
		super(message);
	}

	public BaseException(Throwable cause) {
		super(cause);
	}
}
