/*
 * Wraps a native instant-messaging engine behind one Java facade, routing friend, group, chat,
 * channel, room, voice, file and cache requests through the shared YvImSdk in myFenbeRixImsdk.
 * Each request takes a fresh handle from YvPacketSdk.yvpacket_get_parser, writes its arguments
 * under small numeric tags with the parser_set_* calls, and passes the handle with a group number
 * and a command number to YvSendCmd. A status of 0 becomes true, is stored in sendCmd, logged when
 * isDebug is on, and returned. Call order matters: getInstance creates the wrapper, init loads and
 * starts the engine, setAppVesion reports device details, and release tears both down.
 */
package com.fenberix.im.sdk.lib.core;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.fenberix.im.sdk.lib.event.msgtype.MessageType;
import com.fenberix.sdk.JNI;
import com.fenberix.sdk.YvImSdk;
import com.fenberix.sdk.YvPacketSdk;

import java.util.List;

public class FenberixImSdk {

	/**
	 * Evaluated once when the class is loaded: the external storage directory followed by
	 * /im_sdk_voice. Only the three-argument init passes it to YvInitSdk. The four-argument init
	 * ignores it and uses the caller's path instead.
	 */
	private static final String DB_PATH = Environment.getExternalStorageDirectory().toString() + "/im_sdk_voice";
	/**
	 * Starts true, so every request logs its status until init runs. Each init call then sets it
	 * from its output argument, and every request method reads it just before logging.
	 */
	private boolean isDebug = true; // Log开关
	/**
	 * The facade singleton. getInstance fills it lazily, and release sets it back to null so that
	 * the next getInstance builds a fresh object.
	 */
	private static FenberixImSdk instance;
	/**
	 * Shared result slot that every request method writes just before it returns, so it only ever
	 * holds the status of the most recent request on this instance. A YvSendCmd status of 0 maps
	 * to true, and any other status maps to false.
	 */
	private boolean sendCmd; // 命令是否发送成功
	/**
	 * Public and static, so other classes can reach the native wrapper directly. It is created in
	 * getInstance together with instance and set to null in release. Every request method
	 * dereferences it without a null check.
	 */
	public static YvImSdk myFenbeRixImsdk;
	/** 上下文信息 */
	public Context context;

	/**
	 * 说明：获得SDK实例化句柄
	 * 
	 * @return SDK实例
	 */
	public static FenberixImSdk getInstance() {
		// The facade and the native wrapper are created together and only here. myFenbeRixImsdk is
		// null before the first getInstance and after release, so every method depends on this
		// having run.
		if (instance == null) {
			instance = new FenberixImSdk();
			myFenbeRixImsdk = new YvImSdk();
		}
		// Returns the same object on every call until release clears the static fields.
		return instance;
	}

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 *            主框架
	 * @param appKey
	 *            appKey
	 * @param output
	 *            Log開關
	 * @return 是否初始化成功
	 */
	public boolean init(Context context, String appKey, boolean output) {
		// The context is stored before anything can fail, so it stays set even when parsing the
		// key throws or the native init returns an error. setAppVesion later reads it to decide
		// whether to add the telephony and network fields.
		this.context = context;

		// Loads the native side before the first call into myFenbeRixImsdk in this method; keep it
		// ahead of YvInitSdk.
		JNI.LoadJni(context);

		// Starts false and becomes true only for a YvInitSdk status of 0. Any other status, for
		// example -1, returns false even though the native library is already loaded.
		boolean initSuc = false;
		// This log line runs whatever the output flag is, because it comes before isDebug is
		// updated below.
		Log.i("test", "init 参数：" + appKey + "   " + DB_PATH + "   " + output);
		// Long.parseLong needs a plain decimal number, so "10001" becomes 10001L. A null, empty or
		// non-numeric key such as "abc" throws NumberFormatException here, before YvInitSdk is
		// called and before isDebug changes.
		long appKey1 = Long.parseLong(appKey);
		// The fixed DB_PATH and the output flag go straight to the native engine together with the
		// numeric key.
		int nResult = myFenbeRixImsdk.YvInitSdk(appKey1, DB_PATH, output);
		if (nResult == 0) {
			initSuc = true;
		}
		// The output flag drives both the native side, where it was passed above, and Java-side
		// logging. A later init call can switch logging on or off again.
		if (output) {
			isDebug = true;
		} else {
			isDebug = false;
		}

		if (isDebug) {
			Log.i("FenberixImSdk", "initSuc:" + initSuc);
		}
		return initSuc;
	}

	/**
	 * 初始化SDK
	 * 
	 * @param context
	 *            主框架
	 * @param appKey
	 *            appKey
	 * @param dbPath
	 *            db文件路径
	 * @param output
	 *            Log開關
	 * @return 是否初始化成功
	 */
	public boolean init(Context context, String appKey, String dbPath, boolean output) {
		// Same sequence as the three-argument init, except that the storage path comes from dbPath
		// instead of DB_PATH. The context is stored and JNI.LoadJni runs before the native init.
		this.context = context;

		JNI.LoadJni(context);

		boolean initSuc = false;
		Log.i("test", "init 参数：" + appKey + "   " + dbPath + "   " + output);
		// As in the other overload, a null or non-numeric appKey throws NumberFormatException
		// here, after the context and the native library are already set up.
		long appKey1 = Long.parseLong(appKey);
		// dbPath is passed through as given. This Java code neither creates the directory nor
		// tests that it exists.
		int nResult = myFenbeRixImsdk.YvInitSdk(appKey1, dbPath, output);
		if (nResult == 0) {
			initSuc = true;
		}
		if (output) {
			isDebug = true;
		} else {
			isDebug = false;
		}

		if (isDebug) {
			Log.i("FenberixImSdk", "initSuc:" + initSuc);
		}
		return initSuc;
	}

	/**
	 * 获取mac地址
	 * 
	 * @param context
	 *            主框架
	 * @return LocalMacAddress
	 */
	private String getLocalMacAddress(Context context) {
		// Used only by setAppVesion for packet field 3. The address comes from the current Wi-Fi
		// connection info, so the result is whatever the platform reports for that connection.
		WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wifi.getConnectionInfo();
		return info.getMacAddress();
	}

	/**
	 * Maps the active network to a short label for setAppVesion field 5. It returns "null" when
	 * there is no active network, "wifi" for Wi-Fi, and "2g", "3g" or "4g" for the mobile subtypes
	 * listed below.
	 */
	private String getCurrentNetType(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = connectMgr.getActiveNetworkInfo();

		// Stays empty in any other case. A network that is neither Wi-Fi nor mobile, or a mobile
		// subtype not listed, such as NETWORK_TYPE_HSPA, falls through and returns "".
		String type = "";
		if (info == null) {
			// The literal text "null" is returned here, not a null reference, so this method never
			// returns null.
			type = "null";
		} else if (info.getType() == ConnectivityManager.TYPE_WIFI) {
			type = "wifi";
		} else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
			int subType = info.getSubtype();
			// Worked cases: a mobile connection reporting NETWORK_TYPE_EDGE returns "2g" at once,
			// NETWORK_TYPE_HSDPA returns "3g", and NETWORK_TYPE_LTE returns "4g". These early
			// returns skip the final return of type.
			if (subType == TelephonyManager.NETWORK_TYPE_CDMA || subType == TelephonyManager.NETWORK_TYPE_GPRS
					|| subType == TelephonyManager.NETWORK_TYPE_EDGE) {
				return "2g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_UMTS || subType == TelephonyManager.NETWORK_TYPE_HSDPA
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_A || subType == TelephonyManager.NETWORK_TYPE_EVDO_0
					|| subType == TelephonyManager.NETWORK_TYPE_EVDO_B) {
				return "3g";
			} else if (subType == TelephonyManager.NETWORK_TYPE_LTE) {
				return "4g";
			}
		}
		return type;
	}

	/**
	 * 目的：初始化sdk后需要发送基本信息，包括设备的sim卡号，设备唯一标记码，App版本好和网络链接方式等。 需要参数：
	 * 1.设备的sim卡号，设备唯一标记码，App版本好；
	 * 
	 * @param appVesion
	 *            app版本信息
	 * @return 是否设置成功
	 */
	public boolean setAppVesion(String appVesion) {
		// Every request method starts this way. It takes a new handle, fills it with tagged
		// fields, and passes it to YvSendCmd as the last argument.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// Fields 1, 2, 3 and 5 (IMSI, device id, MAC, network type) are only written when init has
		// stored a context. Called before init, the packet carries only field 4, the app version.
		// Before init, myFenbeRixImsdk must still exist, so getInstance must already have been
		// called.
		if (context != null) {
			// The subscriber id and the device id come from TelephonyManager. On Android these
			// calls need the phone-state permission, and without it the platform throws
			// SecurityException.
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			String imsi = telephonyManager.getSubscriberId();
			String deviceId = telephonyManager.getDeviceId();
			// 获取设备物理地址
			String macAddress = getLocalMacAddress(context);
			// 获取网络
			String netType = getCurrentNetType(context);

			// The values go in exactly as the platform calls above returned them, with no null
			// checks, so a missing SIM or Wi-Fi value reaches parser_set_string unchanged.
			YvPacketSdk.parser_set_string(subSeq, (byte) 1, imsi);
			YvPacketSdk.parser_set_string(subSeq, (byte) 2, deviceId);
			YvPacketSdk.parser_set_string(subSeq, (byte) 3, macAddress);
			YvPacketSdk.parser_set_string(subSeq, (byte) 5, netType);
		}
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, appVesion);
		// This is the only request in the class that names its command through a MessageType
		// constant. The others pass numeric literals, and their log label gives the command name.
		int nResult = myFenbeRixImsdk.YvSendCmd(1, MessageType.IM_DEVICE_SETINFO, subSeq);
		// Same status mapping as every other request: 0 becomes true and is kept in sendCmd, and
		// anything else becomes false.
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}

		if (isDebug) {
			Log.i("FenberixImSdk", "IM_DEVICE_SETINFO:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：第三方登陆
	 * 
	 * @param accessToken
	 *            授权令牌
	 * @param openId
	 *            用户ID
	 * @param nickName
	 *            昵称或者用户名
	 * @return 是否登陆成功
	 */
	public boolean Binding(String accessToken, String openId, List<String> nickName) {
		// Third-party login sends the access token under tag 1 and the open id under tag 2, both
		// as strings, with 1 as YvSendCmd's first argument.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, accessToken);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, openId);
		// Each nickname is written under the same tag 3, one call per element in list order, so a
		// list of three names produces three tag-3 entries. A null list skips this loop, and an
		// empty list adds no entries.
		if (nickName != null)
			for (int i = 0; i < nickName.size(); i++) {
				YvPacketSdk.parser_set_string(subSeq, (byte) 3, nickName.get(i));
			}
		// Tag 4 is always the byte 0, and callers cannot change it through this method.
		YvPacketSdk.parser_set_btye(subSeq, (byte) 4, (byte) 0);
		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(1, 69634, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}

		if (isDebug) {
			Log.i("FenberixImSdk", "IM_THIRD_LOGIN_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：获取第三方绑定用户的信息
	 * 
	 * @param assoidtype
	 *            获取与什么类型的云娃帐号绑定的ID，如果为0，则获取云娃下第三方的所有绑定信息
	 *            （不区分openid,只获取用户绑定过的第三方信息），如果为1，云娃帐号，目前定义了1~9 的范围
	 * @param accessToken
	 *            授权令牌
	 * @return 是否成功
	 */
	public boolean getThirdBindInfo(int assoidtype, String accessToken) {
		// assoidtype is written as an integer under tag 1 without a range check, so values outside
		// the documented ones still reach YvSendCmd. The token follows under tag 2.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 帐号类型
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, assoidtype);
		// 授权令牌
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, accessToken);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(1, 69652, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}

		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GET_THIRDBINDINFO_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：SDK注销
	 * 
	 * @return 是否注销成功
	 */
	public boolean logout() {
		// Logout sends an empty packet, so only the command number identifies the request. It does
		// not touch instance, myFenbeRixImsdk or context, so the facade stays usable after logout
		// without a new init.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(1, 69636, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_LOGOUT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：添加好友请求
	 * 
	 * @param friendId
	 *            好友对应的云娃id
	 * @param remark
	 *            备注
	 * @return 是否请求成功
	 */
	public boolean addFriend(long friendId, String remark) {

		// All friend-list requests in this class pass 2 as YvSendCmd's first argument. Here the
		// friend id goes under tag 1 as a long and the remark under tag 2.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置请求参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, friendId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, remark);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73728, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_ADD_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：确认添加好友
	 * 
	 * @param userId
	 *            请求添加好友方的用户ID
	 * @param reason
	 *            备注信息
	 * @return 是否添加好友成功
	 */
	public boolean addFriendConfirmAgreed(long userId, String reason) {

		// The three confirm methods send the same command, 73731, with the same tag layout. Only
		// the tag 2 byte differs: 2 here, 1 in addFriendConfirmAgreedWithoutAdd and 0 in
		// addFriendConfirmReject. Changing one of those bytes changes which answer the native side
		// receives.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置请求参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		YvPacketSdk.parser_set_btye(subSeq, (byte) 2, (byte) 2);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, reason);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73731, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_ADD_ACCEPT:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：是否接受添加好友
	 * 
	 * @param userId
	 *            请求添加好友方的用户ID
	 * @param reason
	 *            备注信息
	 * @return 是否添加好友成功
	 */
	public boolean addFriendConfirmAgreedWithoutAdd(long userId, String reason) {

		// Identical to addFriendConfirmAgreed except that the tag 2 byte is 1 instead of 2. The
		// log label is also the same, so the log cannot tell the three confirm variants apart.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置请求参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		YvPacketSdk.parser_set_btye(subSeq, (byte) 2, (byte) 1);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, reason);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73731, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_ADD_ACCEPT:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：拒绝添加好友
	 * 
	 * @param userId
	 *            请求添加好友方的用户ID
	 * @param reason
	 *            备注信息
	 * @return 是否添加好友成功
	 */
	public boolean addFriendConfirmReject(long userId, String reason) {

		// Byte 0 under tag 2 marks the reject case of the shared confirm command, and the reason
		// string still goes under tag 3.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置请求参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		YvPacketSdk.parser_set_btye(subSeq, (byte) 2, (byte) 0);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, reason);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73731, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_ADD_ACCEPT:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：删除好友
	 * 
	 * @param friendId
	 *            好友用户ID
	 * @return 是否删除成功
	 */
	public boolean deleteFriend(long friendId) {

		// Tag 2 is always the integer 1, and the caller supplies only the friend id.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, friendId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, 1);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73733, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_DEL_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：搜索好友
	 * 
	 * @param keywords
	 *            关键字
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            页数
	 * @return 是否请求成功
	 */
	public boolean seachFriends(String keywords, int pageNo, int pageSize) {

		// pageNo and pageSize are sent unchanged as integers with no lower bound, so 0 or negative
		// values reach the native side as given.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, keywords);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, pageNo);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, pageSize);

		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73752, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_SEARCH_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：获取推荐好友
	 * 
	 * @param pageNo
	 *            页码
	 * @param pageSize
	 *            页数
	 * @return 是否获取成功
	 */
	public boolean getRecommendFriends(int pageNo, int pageSize) {

		// Same paging pair as seachFriends, but under tags 1 and 2 because this request has no
		// keyword field.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, pageNo);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, pageSize);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73736, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_RECOMMAND_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：添加好友到黑名單中
	 * 
	 * @param userId
	 *            好友用户ID
	 * @param friendId
	 *            用户ID
	 * @return 是否添加成功
	 */
	public boolean addBlacklist(long userId, long friendId) {

		// Both blacklist methods send command 73744 with the two ids as longs under tags 1 and 2.
		// The tag 3 byte selects the operation: 3 to add here, and 4 to remove in delBlacklist.
		// Both also share the log label IM_FRIEND_OPER_REQ.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, friendId);
		YvPacketSdk.parser_set_btye(subSeq, (byte) 3, (byte) 3);

		// 请求参数，发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73744, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_OPER_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：删除黑名單中的好友
	 * 
	 * @param userId
	 *            好友用户ID
	 * @param friendId
	 *            用户ID
	 * @return 是否删除成功
	 */
	public boolean delBlacklist(long userId, long friendId) {

		// Differs from addBlacklist only in the tag 3 byte, which is 4 instead of 3.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, friendId);
		YvPacketSdk.parser_set_btye(subSeq, (byte) 3, (byte) 4);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73744, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_OPER_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：发送聊天文本聊天消息
	 * 
	 * @param friendId
	 *            好友的云娃ID
	 * @param message
	 *            文本信息
	 * @param voiceUrl
	 *            背景图片url
	 * @param voiceId
	 *            背景图片id
	 * @return 是否发送成功
	 */
	public boolean sendChatTextMessage(long friendId, String message, String voiceUrl, String voiceId) {

		// Friend text chat passes group 4 and command 81920. The friend id, the message and the
		// two extra strings go under tags 1 to 4. sendChatPicMessage uses the same layout with
		// 81921, and the group versions use 81926 and 81927.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 发送参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, friendId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, message);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, voiceUrl);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, voiceId);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(4, 81920, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHAT_FRIEND_TEXT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：发送聊天图片信息
	 * 
	 * @param friendId
	 *            好友的云娃ID
	 * @param msg
	 *            文本信息
	 * @param voiceUrl
	 *            背景图片url
	 * @param voiceId
	 *            背景图片id
	 * @return 是否发送成功
	 */
	public boolean sendChatPicMessage(long friendId, String msg, String voiceUrl, String voiceId) {

		// Same four tags as sendChatTextMessage, with only the command number changed. The msg
		// argument here fills the tag 2 slot that holds the text there.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, friendId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, msg);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, voiceUrl);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, voiceId);

		int nResult = myFenbeRixImsdk.YvSendCmd(4, 81921, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHAT_FRIEND_IMAGE_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：发送聊天语音信息
	 * 
	 * @param friendId
	 *            好友的云娃ID
	 * @param fileName
	 *            语音id,语音文件不存在,发送时需要调用 {@link FenberixImSdk#uploadFile(String, String)} 进行上传
	 * @param duration
	 *            语音时间，单位秒
	 * @param msg
	 *            文本信息
	 * @param voiceUrl
	 *            背景图片url
	 * @param voiceId
	 *            背景图片id
	 * @return 是否发送成功
	 */
	public boolean sendChatVoiceMessage(long friendId, String fileName, int duration, String msg, String voiceUrl,
			String voiceId) {

		// The voice layout inserts an integer duration under tag 3, which shifts msg and the two
		// extra strings to tags 4 to 6. The file id under tag 2 is sent as given, without any
		// check that the upload happened.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 发送参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, friendId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, fileName);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, duration);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, msg);
		YvPacketSdk.parser_set_string(subSeq, (byte) 5, voiceUrl);
		YvPacketSdk.parser_set_string(subSeq, (byte) 6, voiceId);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(4, 81922, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHAT_FRIEND_AUDIO_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：登录频道
	 * 
	 * @param ChannelId
	 *            频道id
	 * @param ChannelType
	 *            频道类型列表
	 * @return 是否发送成功
	 */
	public boolean ImLoginChannel(String ChannelId, List<String> ChannelType) {

		// Channel requests pass 6 as YvSendCmd's first argument, and the channel id goes under tag
		// 1 as a string.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, ChannelId);
		// ChannelType has no null check, so a null list throws NullPointerException before
		// anything is sent. An empty list sends only the channel id, and otherwise each element
		// becomes its own tag-2 entry.
		for (int i = 0; i < ChannelType.size(); i++) {
			YvPacketSdk.parser_set_string(subSeq, (byte) 2, ChannelType.get(i));
		}
		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90119, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_LOGIN_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：群聊退出
	 * 
	 * @return 是否发送成功
	 */
	public boolean ImLogoutChannel() {

		// Leaving the channel needs no fields. Only the command number 90121 separates it from the
		// other empty channel requests.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90121, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_LOGOUT_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：群聊获取群聊列表
	 * 
	 * @return 是否发送成功
	 */
	public boolean ImChannelGetInfo() {

		// Another empty packet. The channel list itself is not returned here, only whether
		// YvSendCmd gave status 0.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90112, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_GETINFO_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	// 获取服务器的相关参数
	public boolean ImChannelGetParamReq() {

		// Asks for the server's channel parameters with an empty packet. Any answer does not come
		// back through this return value.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90132, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_GET_PARAM_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	// 设置语音消息最大发送时间
	public boolean ImChannelSetSendtimeReq(long SendTime) {

		// SendTime is written as a long under tag 1 and passed on without conversion or bounds
		// checks.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, SendTime);
		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90134, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_SET_SENDTIME_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：向群聊发送文本消息
	 * 
	 * @param ChannelId
	 *            频道id
	 * @param message
	 *            文本消息
	 * @param BgImg
	 *            背景图
	 * @return 是否发送成功
	 */
	public boolean sendChannelTxtMessage(String ChannelId, String message, String BgImg) {

		// The tag order differs from the parameter order: BgImg goes under tag 2 and message under
		// tag 3. Keep this mapping if the signature is reordered, or the two strings swap places
		// in the packet.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, ChannelId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, BgImg);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, message);

		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90114, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_TEXTMSG_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：向群聊发送语音消息
	 * 
	 * @param fileId
	 *            语音id,语音文件不存在,发送时需要调用 {@link FenberixImSdk#uploadFile(String, String)} 进行上传
	 * @param time
	 *            录音时长
	 * @param msg
	 *            将语音转换成的文字
	 * @param bgImg
	 *            背景图url
	 * @param bgImgId
	 *            背景图id
	 * @return 是否发送成功
	 */
	public boolean sendChannelVoiceMessage(String fileId, int time, String msg, String bgImg, String bgImgId) {

		// No channel id is sent, only the message. The file id goes under tag 1, the integer
		// duration under tag 2, and the text, background image URL and background image id under
		// tags 3 to 5.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置发送参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, fileId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, time);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, msg);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, bgImg);
		YvPacketSdk.parser_set_string(subSeq, (byte) 5, bgImgId);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90115, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_VOICEMSG_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：语音录制开始
	 * 
	 * @param fileId
	 *            语音id
	 * @param msg
	 *            语音提示信息
	 * @param speech
	 *            是否语音自动转文字
	 * @return 是否录制开始成功
	 */
	public boolean startAudioRecord(String fileId, String msg, byte speech) {

		// Recording, playback, speech, file and cache requests pass 9 as YvSendCmd's first
		// argument. The speech byte goes under tag 3 unchanged, so any byte value is accepted
		// here.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置发送参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, fileId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, msg);
		YvPacketSdk.parser_set_btye(subSeq, (byte) 3, speech);
		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102400, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_RECORD_STRART_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	// 录制结束
	public boolean stopAudioRecord() {

		// Stopping a recording sends an empty packet. Nothing here checks that startAudioRecord
		// was called first.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102401, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_RECORD_STOP_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：播放语音
	 * 
	 * @param fileId
	 *            语音id
	 * @param type
	 *            保留
	 * @param msg
	 *            保留
	 * @return 是否播放成功
	 */
	public boolean playAudio(String fileId, String type, String msg) {

		// type and msg are written as given under tags 2 and 3 after the file id, whatever their
		// content.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, fileId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, type);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, msg);
		// 发送报文

		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102403, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_RECORD_STARTPLAY_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	// 停止播放
	public boolean stopPlayAudio() {

		// Empty packet with command 102405, the counterpart of playAudio's 102403.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102405, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_RECORD_STOPPLAY_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	// 开始语言识别(录制和识别一体)
	public boolean startAudioRecognize(String fileId, String msg) {

		// The three speech-start methods share command 102406 and differ in the tag 3 integer: 0
		// here, 1 in startAudioRecognizeAndReturnUrl and 2 in startAudioRecognizeUrl. This method
		// and the 1 variant send a file id under tag 1 and a prompt under tag 2.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置发送参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, fileId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, msg);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, 0);
		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102406, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_SPEECH_START_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：开始语言识别，并返回url
	 * 
	 * @param fileId
	 *            语音id
	 * @param msg
	 *            语音提示信息
	 * @return 是否播放成功
	 */
	public boolean startAudioRecognizeAndReturnUrl(String fileId, String msg) {

		// Same packet as startAudioRecognize except that tag 3 carries 1.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置发送参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, fileId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, msg);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, 1);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102406, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_SPEECH_START_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	public boolean startAudioRecognizeUrl(String url, String msg) {

		// Recognition from a URL leaves tag 1 out entirely. The prompt stays under tag 2, the mode
		// value 2 goes under tag 3, and the URL under tag 4.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置调用参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, msg);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, 2);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, url);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102406, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_SPEECH_START_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	// 结束语音识别
	public boolean stopAudioRecognize() {
		// Empty packet with command 102407. It carries no id, so it cannot name which recognition
		// to stop.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102407, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_SPEECH_STOP_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：设置语音语言和模式
	 * 
	 * @param param
	 *            语音语言:0--中文;1--英语
	 * @param mode
	 *            0:自由说 1:搜索（仅适用中文）
	 * @return 是否成功
	 */
	public boolean setSpeech_language(int param, int mode) {

		// param and mode are sent as integers under tags 1 and 2, and values outside the
		// documented ones are not rejected here.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 语音模式语言
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, param);
		// 语言语音模式 0:自由说 1:搜索（仅适用中文）
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, mode);

		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102408, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_SPEECH_SETLANGUAGE_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：文件上传
	 * 
	 * @param filePath
	 *            文件路径
	 * @param url
	 *            上传地址
	 * @return 是否上传成功
	 */
	public boolean uploadFile(String filePath, String url) {
		// filePath and url go under tags 1 and 2 as given. This method does not open the file or
		// check that it exists, so a bad path only shows up on the native side.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, filePath);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, url);
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102416, subSeq);

		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_UPLOAD_FILE_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：下载文件
	 * 
	 * @param source
	 *            下载方式：0:回调下载（需要注册回调获取下载结果），1：写SD卡
	 * @param fileId
	 *            文件ID（语音id）
	 * @param context
	 *            回调标识（标志回调方给下载方）
	 * @return 是否下载成功
	 */
	public boolean downloadFileReq(String source, String fileId, String context) {

		// The String parameter named context shadows the field of the same name, so tag 3 gets the
		// caller's tag and the stored Android context is neither read nor changed. source is sent
		// as a string such as "0" or "1", not as a number.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, source);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, fileId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, context);

		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102418, subSeq);

		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_DOWNLOAD_FILE_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：获取用户信息
	 * 
	 * @param userId
	 *            用户ID
	 * @return 是否请求成功
	 */
	public boolean getUserInfo(long userId) {

		// Uses friend group 2, and only the user id is sent, as a long under tag 1.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73760, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_USER_GETINFO_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：设置好友信息
	 * 
	 * @param friendId
	 *            好友ID
	 * @param userName
	 *            用户名
	 * @param remark
	 *            备注
	 * @return 是否设置成功
	 */
	public boolean setFriendInfo(String friendId, String userName, String remark) {

		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// friendId arrives as a string and is parsed here, so "12345" is sent as 12345L. A null or
		// non-numeric value throws NumberFormatException, and YvSendCmd is never reached.
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, Long.parseLong(friendId));
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, userName);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, remark);

		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73750, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_INFOSET_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：直播提交所属用户信息
	 * 
	 * @param sign
	 *            签名
	 * @param phone
	 *            手机号码
	 * @param photo
	 *            头像URL
	 * @param userName
	 *            用户名/真实姓名
	 * @param address
	 *            地址
	 * @param sex
	 *            性别(0女，1男）
	 * @return 是否设置是成功
	 */
	public boolean setUserInfo(String sign, String phone, String photo, String userName, String address, byte sex) {

		// Profile update under group 1. Each string is written only when non-null, so passing null
		// leaves that tag out, while an empty string is still written. The sex byte is always
		// written under tag 6, so callers cannot omit it.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		if (sign != null)
			YvPacketSdk.parser_set_string(subSeq, (byte) 1, sign);
		if (phone != null)
			YvPacketSdk.parser_set_string(subSeq, (byte) 2, phone);
		if (photo != null)
			YvPacketSdk.parser_set_string(subSeq, (byte) 3, photo);
		if (userName != null)
			YvPacketSdk.parser_set_string(subSeq, (byte) 4, userName);
		if (address != null)
			YvPacketSdk.parser_set_string(subSeq, (byte) 5, address);
		YvPacketSdk.parser_set_btye(subSeq, (byte) 6, sex);

		int nResult = myFenbeRixImsdk.YvSendCmd(1, 69657, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_USER_SETINFO_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：获取群聊历史消息
	 * 
	 * @param ChannelId
	 *            群聊id
	 * @param rNS
	 *            序列号
	 * @param type
	 *            历史记录的方向
	 * @return 是否获取成功
	 */
	public boolean getChannelHistoryMsg(long ChannelId, int rNS, String type) {

		// The channel id here is a long, while the other channel methods take a String id. The
		// sequence number follows as an integer under tag 2 and the direction string under tag 3.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, ChannelId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, rNS);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, type);

		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90117, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_HISTORY_MSG_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：获取P2P离线消息
	 * 
	 * @param userId
	 *            本人云娃id
	 * @param senderId
	 *            发送方云娃id
	 * @param nCount
	 *            获取条数或小于等于指定条数
	 * @return 是否获取到离线消息成功
	 */
	public boolean getP2PMessage(long userId, long senderId, int nCount) {

		// getP2PMessage and getGroupMessage share command 86019 and are told apart by the literal
		// under tag 1: "P2P" here and "GROUP" there. Tag 3 also changes meaning between them: the
		// sender id here, a send time in getGroupMessage.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, "P2P");
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, userId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 3, senderId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 4, nCount);

		int nResult = myFenbeRixImsdk.YvSendCmd(5, 86019, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CLOUDMSG_LIMIT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：获取群聊的离线消息
	 * 
	 * @param groupId
	 *            群聊id
	 * @param sendTime
	 *            开始时间
	 * @param nCount
	 *            获取条数
	 * @return 是否获取到离线消息成功
	 */
	public boolean getGroupMessage(long groupId, long sendTime, int nCount) {

		// Tag 2 holds the group id and tag 3 the start time, in the slots that getP2PMessage fills
		// with the two user ids. The count under tag 4 is passed through unchecked.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, "GROUP");
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, groupId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 3, sendTime);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 4, nCount);

		int nResult = myFenbeRixImsdk.YvSendCmd(5, 86019, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CLOUDMSG_LIMIT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：查看离线信息，更新离线消息，置为已读消息
	 * 
	 * @param senderId
	 *            发送方id
	 * @param receiverType
	 *            接收者分类：P2P：点对点聊天，P2G：点对群聊天
	 * @return 设置是否成功
	 */
	public boolean setCloudMsgRead(long senderId, String receiverType) {

		// The sender id goes under tag 1 and receiverType under tag 2 unchanged, with no check
		// against the listed values.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, senderId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, receiverType);

		int nResult = myFenbeRixImsdk.YvSendCmd(5, 86023, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CLOUDMSG_READ_STATUS:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：忽略指定的离线消息
	 * 
	 * @param reciver_type
	 *            接收方类型：P2P 点对点 P2G 点对群
	 * @param senderId
	 *            消息发送方
	 * @param sendTime
	 *            发送时间
	 * @return 是否忽略指定的离线消息
	 */
	public boolean ignoreCloudMsg(String reciver_type, long senderId, long sendTime) {

		// Unlike setCloudMsgRead, the receiver type comes first here under tag 1, followed by the
		// sender id and the send time as longs.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, reciver_type);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, senderId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 3, sendTime);

		int nResult = myFenbeRixImsdk.YvSendCmd(5, 86024, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CLOUDMSG_IGNORE_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：创建群组请求
	 * 
	 * @param type
	 *            小组类型：0私密（只能邀请加入等），1公开（可以直接加入）
	 * @param name
	 *            名字
	 * @param introduce
	 *            说明
	 * @return 是否请求成功
	 */
	public boolean createGroup(int type, String name, String introduce) {

		// Group requests pass 3 as YvSendCmd's first argument. type and name are always written,
		// under tags 1 and 2.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, type);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, name);
		// introduce is optional: null and the empty string both leave tag 3 out, while a string of
		// only spaces is still sent.
		if (introduce != null && !introduce.equals(""))
			YvPacketSdk.parser_set_string(subSeq, (byte) 3, introduce);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77826, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_CREATE_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：根据组ID查询群组信息
	 * 
	 * @param groupId
	 *            组ID
	 * @return 请求是否发送成功
	 */
	public boolean searchGroupById(long groupId) {

		// Looks up one group by its id, which is the only field sent.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77828, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_SEARCH_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：申请加群群组
	 * 
	 * @param groupId
	 *            组ID
	 * @param reason
	 *            原因
	 * @return 请求是否发送成功
	 */
	public boolean joinGroup(long groupId, String reason) {

		// The reason is written as given under tag 2, with no empty check, unlike createGroup's
		// introduce.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, reason);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77830, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_JOIN_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：同意加入群组
	 * 
	 * @param groupId
	 *            组ID
	 * @param userId
	 *            申请加群组用户ID
	 * @return 申请是否成功
	 */
	public boolean agreeJoinGroup(long groupId, long userId) {

		// agreeJoinGroup and rejectJoinGroup share command 77832. Tag 3 is the integer 1 here and
		// 0 there, and only the reject variant adds a reason under tag 4.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, userId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, 1);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77832, subSeq);
		if (nResult == 0)
			sendCmd = true;
		else
			sendCmd = false;
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_JOIN_ACCEPT:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：拒绝加入群组
	 * 
	 * @param groupId
	 *            组ID
	 * @param userId
	 *            申请加群用户ID
	 * @param reason
	 *            原因
	 * @return 是否发送成功
	 */
	public boolean rejectJoinGroup(long groupId, long userId, String reason) {

		int subSeq = YvPacketSdk.yvpacket_get_parser();
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, userId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, 0);
		// The reason is the only field this reject packet has beyond agreeJoinGroup's three.
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, reason);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77832, subSeq);
		if (nResult == 0)
			sendCmd = true;
		else
			sendCmd = false;
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_JOIN_ACCEPT:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：申请退出群组
	 * 
	 * @param groupId
	 *            组ID
	 * @return 请求是否发送成功
	 */
	public boolean quitGroupRequest(long groupId) {

		// Leaving a group sends only the group id under tag 1, with command 77840.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77840, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_EXIT_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：修改群组
	 * 
	 * @param groupId
	 *            组ID
	 * @param name
	 *            新的组名
	 * @param introduce
	 *            新的简介
	 * @param announce
	 *            新的公告
	 * @param mode
	 *            新的模式
	 * @param max
	 *            新的最大群组数量
	 * @param head
	 *            新的图像
	 * @return 是否请求成功
	 */
	public boolean modifyGroup(long groupId, String name, String introduce, String announce, int mode, int max,
			String head) {

		// modifyGroup, modifyGroupAnnounce and modifyGroupHead all send command 77843 and differ
		// only in which tags they fill. This method uses tags 1 to 6 and 8, never writes tag 7,
		// and treats only introduce as optional.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, name);
		if (introduce != null && !introduce.equals(""))
			YvPacketSdk.parser_set_string(subSeq, (byte) 3, introduce);

		// announce, mode, max and head are always written, so a caller who only wants a new name
		// still sends values for them. The two narrower modify methods below each send a single
		// field beside the id.
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, announce);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 5, mode);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 6, max);
		YvPacketSdk.parser_set_string(subSeq, (byte) 8, head);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77843, subSeq);
		if (nResult == 0)
			sendCmd = true;
		else
			sendCmd = false;
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_MODIFY_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：修改群组公告
	 * 
	 * @param groupId
	 *            组ID
	 * @param anounce
	 *            新的公告
	 * @return 是否修改成功
	 */
	public boolean modifyGroupAnnounce(long groupId, String anounce) {

		// Only tags 1 and 4 are present, so the packet carries just the group id and the new
		// announcement, in the same slot modifyGroup uses for it.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, anounce);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77843, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_MODIFY_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：修改群组头像
	 * 
	 * @param groupId
	 *            组ID
	 * @param url
	 *            新头像的url
	 * @return 是否修改成功
	 */
	public boolean modifyGroupHead(long groupId, String url) {

		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		// The URL is written under tag 8, modifyGroup's head field, and only when it is non-null
		// and non-empty; otherwise only the group id is sent.
		if (url != null && !url.equals(""))
			YvPacketSdk.parser_set_string(subSeq, (byte) 8, url);
		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77843, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_MODIFY_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：转换群主
	 * 
	 * @param groupId
	 *            组ID
	 * @param userId
	 *            新群主ID
	 * @return 是否转换成功
	 */
	public boolean ShiftGroupOwner(long groupId, long userId) {

		// Hands ownership to userId. The group id goes under tag 1 and the new owner under tag 2,
		// both as longs.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, userId);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77845, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_SHIFTOWNER_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：踢人
	 * 
	 * @param groupId
	 *            组ID
	 * @param userId
	 *            要踢出人的 userID
	 * @return 是否设置成功
	 */
	public boolean kickGroupUser(long groupId, long userId) {

		// Same two-long layout as ShiftGroupOwner, with command 77848. The user under tag 2 is the
		// one removed.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, userId);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77848, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_KICK_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：邀请加群
	 * 
	 * @param groupId
	 *            组ID
	 * @param userId
	 *            邀请加群人ID
	 * @param reason
	 *            原因
	 * @return 是否发送请求成功
	 */
	public boolean inviteJoinGroup(long groupId, long userId, String reason) {

		// The invitation sends the group id and the invitee id as longs, then the reason under tag
		// 3.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, userId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, reason);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77857, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_INVITE_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：接受邀请
	 * 
	 * @param inviterId
	 *            邀请人的ID
	 * @param groupId
	 *            组ID
	 * @param reason
	 *            原因
	 * @param accept
	 *            接收原因
	 * @return 是否发送成功
	 */
	public boolean acceptInvite(long inviterId, long groupId, String reason, String accept) {

		// acceptInvite and rejectInvite share command 77859, with tag 2 set to 1 or 0. The accept
		// layout does not follow the parameter order: accept goes under tag 3, inviterId under tag
		// 4 and reason under tag 5. rejectInvite puts its reason under tag 3 and sends no inviter.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, 1);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, accept);
		YvPacketSdk.parser_set_long(subSeq, (byte) 4, inviterId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 5, reason);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77859, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_INVITE_ACCEPT:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：拒绝邀请
	 * 
	 * @param groupId
	 *            组ID
	 * @param reason
	 *            原因
	 * @return 是否发送成功
	 */
	public boolean rejectInvite(long groupId, String reason) {

		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		// The integer 0 under tag 2 marks the rejection, and the reason takes tag 3, where
		// acceptInvite puts its accept text.
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, 0);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, reason);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77859, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_INVITE_ACCEPT:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：设置组成员角色
	 * 
	 * @param groupId
	 *            组ID
	 * @param userId
	 *            成员ID
	 * @param role
	 *            设置成员角色
	 * @return 是否转换成功
	 */
	public boolean setGroupUserRole(long groupId, long userId, int role) {

		// role is sent as an integer under tag 3 with no range check.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, userId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, role);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77861, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_SETROLE_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：设置群内别名
	 * 
	 * @param groupId
	 *            组ID
	 * @param userId
	 *            成员ID
	 * @param alias
	 *            新设置的群内名字
	 * @return 是否设置成功
	 */
	public boolean setGroupUserAlias(long groupId, long userId, String alias) {

		// The alias goes under tag 3, after the group and member ids under tags 1 and 2. The log
		// label for this request is IM_GROUP_SETOTHER_REQ.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_long(subSeq, (byte) 2, userId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, alias);

		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77872, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_SETOTHER_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：发送组文本聊天信息
	 * 
	 * @param groupId
	 *            组ID
	 * @param msg
	 *            发送的文本
	 * @param voiceUrl
	 *            发送的背景图片路径
	 * @param voiceId
	 *            发送的背景图片url
	 * @return 是否发送成功
	 */
	public boolean sendGroupTextMessage(long groupId, String msg, String voiceUrl, String voiceId) {

		// Group chat keeps group 4 and the same four-tag layout as the friend chat methods, with
		// the group id in tag 1 in place of the friend id.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置发送参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, msg);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, voiceUrl);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, voiceId);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(4, 81926, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHAT_GROUP_TEXT_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：发送组聊天图像
	 * 
	 * @param groupId
	 *            组ID
	 * @param url
	 *            发送的图像url
	 * @param voiceUrl
	 *            发送的背景图片路径
	 * @param voiceId
	 *            发送的背景图片url
	 * @return 是否发送成功
	 */
	public boolean sendGroupImageMessage(long groupId, String url, String voiceUrl, String voiceId) {

		// Same layout as sendGroupTextMessage, with the image URL in the tag 2 slot that holds
		// text there, and command 81927.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置发送参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, url);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, voiceUrl);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, voiceId);
		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(4, 81927, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHAT_GROUP_IMAGE_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：发送取消聊天请求
	 * 
	 * @param oid_taget
	 *            呼叫方id
	 * @param oid_source
	 *            被呼叫方id
	 * @return 是否发送成功
	 */
	public boolean sendChatCancel(long oid_taget, String oid_source) {

		// The first id is a long and the second a String, written under tags 1 and 2 in that
		// order.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置发送参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, oid_taget);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, oid_source);
		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(4, 81938, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHAT_CANCEL_SEND_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：发送组聊天语音消息
	 * 
	 * @param groupId
	 *            组ID
	 * @param filename
	 *            语音文件id
	 * @param duration
	 *            语音时间长度
	 * @param msg
	 *            文本消息
	 * @param voiceUrl
	 *            背景图片路径
	 * @param voiceId
	 *            背景图片url
	 * @return 是否发送成功
	 */
	public boolean sendGroupVoiceMessage(long groupId, String filename, int duration, String msg, String voiceUrl,
			String voiceId) {

		// Mirrors sendChatVoiceMessage tag for tag, with the group id in tag 1 and command 81928.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 发送参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, filename);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 3, duration);
		YvPacketSdk.parser_set_string(subSeq, (byte) 4, msg);
		YvPacketSdk.parser_set_string(subSeq, (byte) 5, voiceUrl);
		YvPacketSdk.parser_set_string(subSeq, (byte) 6, voiceId);
		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(4, 81928, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHATA_GROUP_AUDIO_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：解散群
	 * 
	 * @param groupId
	 *            群id
	 * @return 是否解散群成功
	 */
	public boolean dissolveGroup(long groupId) {

		// Dissolving a group sends only the group id under tag 1, with command 77864.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置发送参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, groupId);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(3, 77864, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GROUP_DISSOLVE_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：多人会议接口-创建/设置会议号
	 * 
	 * @param troopName
	 *            会议名称
	 * @param troopType
	 *            会议类型 0:普通会议 1:多人连麦
	 * @param troopNo
	 *            会议号 对应页面输入框
	 * @return 是否设置成功
	 */
	public boolean troopCreateReq(String troopName, int troopType, String troopNo) {

		// Multi-user room requests pass 7 as YvSendCmd's first argument. Name, type and number are
		// always written as given, so, unlike in troopLoginReq, no field here is optional.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数

		YvPacketSdk.parser_set_string(subSeq, (byte) 1, troopName);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, troopType);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, troopNo);

		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94209, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_CREATE_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：多人会议接口-登录会议
	 * 
	 * @param troopId
	 *            会议id
	 * @param troopName
	 *            会议名称
	 * @param pwd
	 *            密码
	 * @return 是否请求成功
	 */
	public boolean troopLoginReq(long troopId, String troopName, String pwd) {

		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数

		YvPacketSdk.parser_set_long(subSeq, (byte) 1, troopId);
		// troopName and pwd are optional: null or empty leaves out tag 2 or tag 3, so a login with
		// only the id sends a single field.
		if (troopName != null && !troopName.equals(""))
			YvPacketSdk.parser_set_string(subSeq, (byte) 2, troopName);
		if (pwd != null && !pwd.equals(""))
			YvPacketSdk.parser_set_string(subSeq, (byte) 3, pwd);

		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94211, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_LOGIN_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：多人会议接口-退出会议
	 * 
	 * @param troopId
	 *            会议id
	 * @return 是否退出多人会议成功
	 */
	public boolean troopLogoutReq(long troopId) {

		// Only the room id is sent, as a long under tag 1.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, troopId);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94213, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_LOGOUT_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：多人会议发消息接口(Text)
	 * 
	 * @param msg
	 *            消息
	 * @param bGroundId
	 *            背景图片ID
	 * @return 是否发送成功
	 */
	public boolean sendTroopsText(String msg, String bGroundId) {

		// Room messages carry no room id. The packet holds only the text under tag 1 and the
		// background id under tag 2.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, msg);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, bGroundId);

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94224, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_SENDTEXT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：多人会议发消息接口(Voice)
	 * 
	 * @param fileId
	 *            文件id
	 * @param duration
	 *            语音时间
	 * @param bGroundId
	 *            背景ＩＤ
	 * @return 是否发送成功
	 */
	public boolean sendTroopsVoice(String fileId, int duration, String bGroundId) {

		// The voice layout is the file id, the integer duration and the background id under tags 1
		// to 3.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, fileId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, duration);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, bGroundId);

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94225, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_SENDAUDIO_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：多人会议发图片接口(Image)
	 * 
	 * @param url
	 *            图片服务器url
	 * @param bGroundId
	 *            背景ＩＤ
	 * @return 是否发送图片成功
	 */
	public boolean sendTroopsImage(String url, String bGroundId) {

		// The image layout mirrors sendTroopsText, with the image URL in tag 1.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, url);
		YvPacketSdk.parser_set_string(subSeq, (byte) 2, bGroundId);

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94226, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_SENDIMAGE_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：群主转让（转让队长）
	 * 
	 * @param userId
	 *            指定队长
	 * @return 是否指定成功
	 */
	public boolean shiftTroopCaptain(long userId) {

		// The new captain's id goes under tag 1, and no room id is sent.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94229, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_APPOINT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：直播间群成员禁言请求
	 * 
	 * @param userId
	 *            要禁言的用户
	 * @return 请求是否成功
	 */
	public boolean troopsGagReq(long userId) {

		// troopsGagReq and troopsCancelGagReq share command 94232. Tag 2 is 1 to mute and 0 to
		// unmute, and both log as CMDNO_TROOPS_GAG_REQ.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, 1);
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94232, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_GAG_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：直播间群成员取消禁言请求
	 * 
	 * @param userId
	 *            要取消禁言的用户
	 * @return 是否请求成功
	 */
	public boolean troopsCancelGagReq(long userId) {

		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		// The integer 0 under tag 2 is the only difference from troopsGagReq.
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, 0);
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94232, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_GAG_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：抢麦操作
	 * 
	 * @return 是否抢麦成功
	 */
	public boolean troopsRobWheatReq() {

		// Taking the mic sends an empty packet. troopsOffWheatReq is its counterpart, with command
		// 94243.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94241, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_ROB_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：下麦操作
	 * 
	 * @return 是否下麦成功
	 */
	public boolean troopsOffWheatReq() {
		// Empty packet with command 94243. The log label for it is CMDNO_TROOPS_PUT_WHEAT_REQ.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94243, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_PUT_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：封麦操作
	 * 
	 * @return 是否封麦成功
	 */
	public boolean troopsControlWheatReq() {

		// troopsControlWheatReq and troopsOffControlWheatReq share command 94246. Tag 1 is the
		// integer 1 here and 0 in the other method.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, 1);
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94246, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_CONTROL_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：解封麦操作
	 * 
	 * @return 是否解封麦成功
	 */
	public boolean troopsOffControlWheatReq() {
		// Writes 0 under tag 1, the opposite of troopsControlWheatReq.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, 0);
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94246, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_CONTROL_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;

	}

	/**
	 * 目的：公屏禁言
	 * 
	 * @return 是否公屏禁言成功
	 */
	public boolean troopsEnableWheatReq() {
		// troopsEnableWheatReq and troopsDisableWheatReq share command 94248 and the log label
		// CMDNO_TROOPS_DISABLE_WHEAT_REQ. This one writes 0 under tag 1, and the other writes 1.
		// Keep each value with its method when renaming or reordering the pair, because the name
		// alone does not give the value.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, 0);
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94248, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_DISABLE_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：取消公屏禁言
	 * 
	 * @return 是否取消公屏禁言成功
	 */
	public boolean troopsDisableWheatReq() {
		// Writes 1 under tag 1, the opposite of troopsEnableWheatReq.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, 1);
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94248, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_DISABLE_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：允许举手
	 * 
	 * @param userTime
	 *            举手时间
	 * @return 是否允许举手成功
	 */
	public boolean troopsAddWheatTime(long userTime) {
		// userTime is sent unchanged as a long under tag 1.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userTime);
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94256, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_ADD_WHEAT_TIME_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：举手超时后移除该用户
	 * 
	 * @param userId
	 *            用户ID
	 * @return 是否移除成功
	 */
	public boolean troopsDelWheat(long userId) {

		// Removes one user from the hand-raise list by id. troopsClearWheat empties the whole list
		// and takes no arguments.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94258, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_DEL_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：清空成员的举手列表
	 * 
	 * @return 是否清空请求成功
	 */
	public boolean troopsClearWheat() {

		// Empty packet with command 94260, so no user id is sent.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94260, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_CLEAR_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：置顶操作
	 * 
	 * @param userId
	 *            置顶的用户
	 * @return 是否请求成功
	 */
	public boolean troopsTopWheatReq(long userId) {

		// Pins one user by the id under tag 1, using command 94262.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94262, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_TOP_WHEAT_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：请求声音
	 * 
	 * @return 是否开启声音成功
	 */
	public boolean troopsOpenAudio() {

		// troopsOpenAudio and troopsCloseAudio both send empty packets and differ only in command
		// number: 94264 and 94273.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94264, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_OPEN_AUDIO_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：关闭声音
	 * 
	 * @return 是否声音关闭成功
	 */
	public boolean troopsCloseAudio() {

		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94273, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_CLOSE_AUDIO_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：踢人
	 * 
	 * @param userId
	 *            用户id
	 * @return 请求是否发送成功
	 */
	public boolean troopsKickReq(long userId) {

		// Room kick uses command 94274 and sends just the user id. The group-level kickGroupUser
		// also sends a group id.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94274, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_KICK_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：PK赛数量更改
	 * 
	 * @param title
	 *            标题
	 * @param desc
	 *            内容
	 * @param scorea
	 *            A组计数分数
	 * @param scoreb
	 *            B组计数分数
	 * @param nEnable
	 *            是否开启分组PK模式
	 * @return 是否设置成功
	 */
	public boolean troopsSetParam(String title, String desc, int scorea, int scoreb, int nEnable) {

		// Every field except nEnable is optional. Strings are skipped when null, and scores when
		// they are not above zero. For example, scorea 0 and scoreb 5 send only tag 4 among the
		// scores, and a negative score is dropped the same way. nEnable is always written under
		// tag 5.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		if (title != null)
			YvPacketSdk.parser_set_string(subSeq, (byte) 1, title);
		if (desc != null)
			YvPacketSdk.parser_set_string(subSeq, (byte) 2, desc);
		if (scorea > 0)
			YvPacketSdk.parser_set_integer(subSeq, (byte) 3, scorea);
		if (scoreb > 0)
			YvPacketSdk.parser_set_integer(subSeq, (byte) 4, scoreb);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 5, nEnable);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94277, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_SET_PARAM_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：修改身份（分为 自由模式，轮麦模式，主持人模式）
	 * 
	 * @param mode
	 *            身份
	 * @return 是否设置成功
	 */
	public boolean troopsChangeMode(int mode) {

		// mode is sent unchanged under tag 1. No mapping to the three modes named in the javadoc
		// happens here.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, mode);

		// 发送请求
		int nResult = myFenbeRixImsdk.YvSendCmd(7, 94280, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "CMDNO_TROOPS_CHANGE_MODE_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	///////////////////////////////////////////////////////////////// 设置默认条件////////////////////////////////////////////////////

	/**
	 * 目的：设置录音参数
	 * 
	 * @param size
	 *            尺寸
	 * @param bAutoCutSilient
	 *            自动裁减
	 * @param sampleRate
	 *            采样速率
	 * @return 是否设置成功
	 */
	public boolean setRecordConfig(int size, boolean bAutoCutSilient, byte sampleRate) {

		// size goes under tag 1 as an integer. The boolean becomes byte 1 or 0 under tag 2, and
		// sampleRate is passed through as a byte under tag 3.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_integer(subSeq, (byte) 1, size);
		if (bAutoCutSilient) {
			YvPacketSdk.parser_set_btye(subSeq, (byte) 2, (byte) 1);
		} else {
			YvPacketSdk.parser_set_btye(subSeq, (byte) 2, (byte) 0);
		}
		YvPacketSdk.parser_set_btye(subSeq, (byte) 3, sampleRate);

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102420, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_RECORD_SETINFO_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	///////////////////////////////////////////////////////////////// 联系人接口////////////////////////////////////////////////////

	/**
	 * 目的：删除最近联系人
	 * 
	 * @param userId
	 *            用户ID
	 * @return 是否移除成功
	 */
	public boolean removeContactsRecnent(long userId) {

		// Removes a recent contact by user id, using friend group 2 rather than group 9.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);

		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73766, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_REMOVE_CONTACTES_REQ:" + sendCmd);
		}

		return sendCmd;
	}

	///////////////////////////////////////////////////////////////// 缓存接口////////////////////////////////////////////////////

	/**
	 * 目的：是否存在缓存文件
	 * 
	 * @param path
	 *            路径
	 * @return 是否存在
	 */
	public boolean isCacheFileExist(String path) {
		// The path goes under tag 1. As everywhere here, the result only reports YvSendCmd's
		// status, and this Java code does not look at the file system itself.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置参数
		YvPacketSdk.parser_set_string(subSeq, (byte) 1, path);

		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102423, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_TOOL_HAS_CACHE_FILE:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：清除缓存
	 * 
	 * @return 是否清除成功
	 */
	public boolean clearCache() {

		// Empty packet under group 9, so no cache location is passed from here.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 发送报文
		int nResult = myFenbeRixImsdk.YvSendCmd(9, 102432, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CACHE_CLEAR:" + sendCmd);
		}

		return sendCmd;
	}

	/**
	 * 目的：sdk资源释放
	 */
	public void release() {
		// Release the native side while myFenbeRixImsdk is still set, then clear both statics. After
		// this, any request method throws NullPointerException until getInstance runs again. The
		// new instance starts with a null context and must be initialised again before use.
		myFenbeRixImsdk.YvRelease();
		instance = null;
		myFenbeRixImsdk = null;
	}

	/**
	 * 目的：通过频道登陆，添加群频道
	 * 
	 * @param type
	 *            频道类型
	 * @param id
	 *            组ID
	 * @return 是否添加成功
	 */
	public boolean addChannelWildCard(int type, String id) {
		// addChannelWildCard and removeChannelWildCard share command 90129. Tag 1 is byte 1 to add
		// and 0 to remove, followed by the type integer and the id string. The log suffix login-
		// or logout- tells them apart.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_btye(subSeq, (byte) 1, (byte) 1);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, type);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, id);
		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90129, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_MODIFY_REQ:login-" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：通过频道登出，删除群频道
	 * 
	 * @param type
	 *            频道类型
	 * @param id
	 *            组ID
	 * @return 是否删除成功
	 */
	public boolean removeChannelWildCard(int type, String id) {
		// Differs from addChannelWildCard only in the tag 1 byte, 0, and the log suffix.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_btye(subSeq, (byte) 1, (byte) 0);
		YvPacketSdk.parser_set_integer(subSeq, (byte) 2, type);
		YvPacketSdk.parser_set_string(subSeq, (byte) 3, id);
		int nResult = myFenbeRixImsdk.YvSendCmd(6, 90129, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_CHANNEL_MODIFY_REQ:logout-" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：查找好友列表
	 * 
	 * @param ruleJson
	 *            搜索规则
	 * @return 是否查找成功
	 */
	public boolean queryFriendList(String ruleJson) {
		// ruleJson is optional: null or empty sends an empty packet, and otherwise the string goes
		// under tag 1 unchanged. It is neither parsed nor validated as JSON here.
		int subSeq = YvPacketSdk.yvpacket_get_parser();

		// 设置可选参数
		if (ruleJson != null && !ruleJson.equals("")) {
			YvPacketSdk.parser_set_string(subSeq, (byte) 1, ruleJson);
		}
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73768, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_LIST_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：查找黑名单
	 * 
	 * @return 是否查找成功
	 */
	public boolean queryBlackList() {
		// Empty packet asking for the blacklist. The list itself is not returned by this method.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73776, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_BLACKLIST_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：查看最近联系人列表
	 * 
	 * @return 是否查找成功
	 */
	public boolean queryNearContactList() {
		// Empty packet with command 73778. As with queryBlackList, only the send status comes
		// back.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73778, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_NEARLIST_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：发送IM_GET_SDKINFO_REQ获取SDK信息
	 * 
	 * @return 是否请求成功
	 */
	public boolean getSDKInfo() {
		// Uses group 1, like the login and device requests, and sends no fields.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		int nResult = myFenbeRixImsdk.YvSendCmd(1, 69655, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_GET_SDKINFO_REQ:" + sendCmd);
		}
		return sendCmd;
	}

	/**
	 * 目的：查询好友在线情况
	 * 
	 * @param userId
	 *            用户ID
	 * @return 是否请求成功
	 */
	public boolean queryFriendIsOnline(long userId) {

		// Checks whether one user is online, sending the user id under tag 1 with command 73780.
		int subSeq = YvPacketSdk.yvpacket_get_parser();
		// 设置参数
		YvPacketSdk.parser_set_long(subSeq, (byte) 1, userId);
		int nResult = myFenbeRixImsdk.YvSendCmd(2, 73780, subSeq);
		if (nResult == 0) {
			sendCmd = true;
		} else {
			sendCmd = false;
		}
		if (isDebug) {
			Log.i("FenberixImSdk", "IM_FRIEND_QUERY_ONLINE_REQ:" + sendCmd);
		}

		return sendCmd;
	}
}
