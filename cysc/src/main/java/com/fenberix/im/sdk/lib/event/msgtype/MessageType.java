package com.fenberix.im.sdk.lib.event.msgtype;

/**
 * Commands of the voice/IM engine that are named rather than numbered in the SDK.
 */
public class MessageType {
	/** 设备信息设置 */
	public static final int IM_DEVICE_SETINFO = 69650;
}
