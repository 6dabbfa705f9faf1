package com.fenberix.im.sdk.lib.event;

/**
 * An answer of the voice/IM engine: its result code and its body.
 */
public class RespInfo {
	private final int resultCode;
	private final Object resultBody;

	public RespInfo(int resultCode, Object resultBody) {
		this.resultCode = resultCode;
		this.resultBody = resultBody;
	}

	public int getResultCode() {
		return resultCode;
	}

	public Object getResultBody() {
		return resultBody;
	}

	@Override
	public String toString() {
		return "RespInfo{resultCode=" + resultCode + ", resultBody=" + resultBody + "}";
	}
}
