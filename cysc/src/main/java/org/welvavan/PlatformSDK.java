/*
 * Connects the game's script layer to a channel login and payment SDK (SuperCYRELIA and
 * SDKManager), a voice and file SDK (FenberixImSdk), Bugly crash reporting and AlarmManager
 * reminders. Script requests arrive as JSON through syncMessage, which dispatches on
 * "function_type" to handlers that mostly post SDK calls to the main looper. Results come back
 * later through the SDK notifier callbacks and handleMessageEvent, which build JSON with
 * message_type "platform" and a funcType and pass it to Dispatcher.sendMessageToScript. Role data
 * is cached in static fields by setData and enter_game, and getUserInfo turns it into a
 * GameRoleInfo for role reports and payments. initSDK must run first, because it stores the
 * Activity the other methods use and registers the notifiers and voice listeners.
 */
package org.welvavan;

import android.Manifest;
import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.widget.Toast;

import com.cysc_base.Cysc;
import com.cysc_base.MyReceiver;
import com.quicksdk.Extend;
import com.melmelia.sdk.SDKManager;
import com.melmelia.sdk.SuperCYRELIA;
import com.melmelia.sdk.data.GameRoleInfo;
import com.melmelia.sdk.data.OrderInfo;
import com.melmelia.sdk.notifier.ExitNotifier;
import com.melmelia.sdk.notifier.InitNotifier;
import com.melmelia.sdk.notifier.LoginNotifier;
import com.melmelia.sdk.notifier.LogoutNotifier;
import com.melmelia.sdk.notifier.PayNotifier;
import com.melmelia.sdk.notifier.SwitchAccountNotifier;
import com.tencent.bugly.crashreport.CrashReport;
import com.fenberix.im.sdk.lib.YvLoginInit;
import com.fenberix.im.sdk.lib.core.FenberixImSdk;
import com.fenberix.im.sdk.lib.event.MessageEvent;
import com.fenberix.im.sdk.lib.event.MessageEventListener;
import com.fenberix.im.sdk.lib.event.MessageEventSource;
import com.fenberix.im.sdk.lib.event.RespInfo;
import com.fenberix.im.sdk.lib.model.tool.DownloadFileResp;
import com.fenberix.im.sdk.lib.model.tool.ImAudioPlayResp;
import com.fenberix.im.sdk.lib.model.tool.ImAudioRecognizeResp;
import com.fenberix.im.sdk.lib.model.tool.ImAudioRecordResp;
import com.fenberix.im.sdk.lib.model.tool.ImUploadFileResp;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;

import org.cocos2dx.helpers.LoginHelper;
import org.common.Dispatcher;
import org.common.DispatcherHandler;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * It serves as the "platform" info collector registered in initSDK and as the MessageEventListener
 * that _initYuYin registers for six event codes; onDestroy removes the listener again.
 */
public class PlatformSDK implements PlatformInterface,DispatcherHandler.IScriptInfoCollector,MessageEventListener{
	
	/**
	 * Null until initSDK runs. Every SDK call, Toast, dialog and alarm in this class uses it, and
	 * the "set_keybord" request casts it to Cysc, so that request needs the Activity to be a Cysc.
	 */
	protected Activity m_context;
	protected Handler mHandler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{				
		}
		
	};
	/**
	 * Passed with productkey to SuperCYRELIA init in _initSDK.
	 */
	private static String productcode="YOUR_PRODUCT_CODE";
	private static String productkey="YOUR_PRODUCT_KEY";
	private  static String  uid="";
	/**
	 * The role cache is static, so every instance shares it. setData writes most of these fields,
	 * enter_game writes mzoneId and mroleCTime, and getUserInfo reads them. Each starts as "",
	 * which getUserInfo sends as is, except that an empty mroleCTime is replaced by the current
	 * time.
	 */
	private static String mserverId="";
	private static String mroleName="";
	private static String mroleId="";
	private static String mroleLevel="";
	private static String mvip="";
	private static String mserverName="";
	private static String mbalance="";
	private static String mpartyName="";
	private static String mroleCTime="";
	private static String mroleLevelMTime="";
	private static String mzoneId="";
	static LoginHelper helper;
	
	/**
	 * Order matters here: the Activity is stored before _initSDK and _initYuYin read it, and the
	 * collector is registered before any SDK callback can send a message to the script.
	 */
	@Override
	public void initSDK(Activity context)
	{
		m_context = context;
		Dispatcher.addInfoCollector("platform", this);
		_initSDK();
		_initYuYin();
		
	}

	@Override
	public void doFunction(String param)
	{
	}
	
	@Override
	public void initLister() {

	}
	
	/**
	 * Landscape mode is set before init. Init is reached only when both permissions are already
	 * granted. Otherwise, and also when the check throws, permissions are requested with request
	 * code 1 and neither the notifiers nor init run in this method. SDKManager.onCreate runs on
	 * every path.
	 */
	public void _initSDK() {
		SuperCYRELIA.getInstance().setIsLandScape(true);
        try {
        	if (ContextCompat.checkSelfPermission(m_context,
        		    Manifest.permission.READ_PHONE_STATE)
        		    == PackageManager.PERMISSION_GRANTED&&ContextCompat.checkSelfPermission(m_context,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE)
        		    == PackageManager.PERMISSION_GRANTED) {
        		// The notifiers are attached before init, so they are in place when init starts.
        		init_platform_sdk();
                SuperCYRELIA.getInstance().init(m_context,productcode,productkey);
        		} else {
        		    ActivityCompat.requestPermissions(m_context,
        		        new String[]{Manifest.permission.READ_PHONE_STATE,Manifest.permission.WRITE_EXTERNAL_STORAGE},
        		        1);
        		}
        } catch (Exception e) {
            ActivityCompat.requestPermissions(m_context,
                    new String[]{Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    1);
        }
        SDKManager.getInstance().onCreate(m_context);
    
	}
	/**
	 * Each setter returns the SDK instance, so all notifiers are attached in one chain. Login,
	 * cancel, failure, logout and account switch report to the script. Payment results are only
	 * logged. Exit and the remaining failures act locally.
	 */
	public void init_platform_sdk() {
		SuperCYRELIA.getInstance().setInitNotifier(new InitNotifier() {
            @Override
            public void onSuccess() {
            	
            }

            @Override
            public void onFailed(String errorCode,String errorInfo) {

            }
        })
        .setLoginNotifier(new LoginNotifier() {
            @Override
            public void onSuccess(String uid, String session) {
            	// With a null uid or session the callback returns early, so the script gets no
            	// login message at all, not even an error.
            	if (uid == null || session == null){
            		return;
            	} 
            	Log.d("shj", "登录成功");
                // The login message carries error_code 0, the channel type, the uid as userId, the
                // session as token and the getTotalMemory value. appId is always 0 and platform is
                // the fixed "shjbtzq".
                int channelid=Extend.getInstance().getChannelType();
            	Log.d("shj", "uid="+uid+"|channelId="+channelid);
            	String memory=getTotalMemory();
            	JSONObject res = new JSONObject();
                try {
                	res.put("message_type", "platform");
                	res.put("funcType", "login");
                	res.put("error_code", 0);
                	res.put("appId", 0);
                	res.put("channelId", channelid);
                	res.put("userId", uid);
                	res.put("token", session);
                	res.put("memory", memory);
                	res.put("platform", "shjbtzq");
                	Dispatcher.sendMessageToScript(res.toString());//向脚本发送消息
        		} catch (JSONException e) {
                    e.printStackTrace();
                   
        		}
                // Reports a role with empty server and role fields and fixed literal values for
                // the rest, with isCreate true. Later setData calls replace this with real data
                // built by getUserInfo.
                GameRoleInfo gameRoleInfo = new GameRoleInfo();
                gameRoleInfo.setServerID("");
                gameRoleInfo.setServerName("");
                gameRoleInfo.setGameRoleName("");
                gameRoleInfo.setGameRoleID("");
                gameRoleInfo.setGameUserLevel("");
                gameRoleInfo.setVipLevel("");
                gameRoleInfo.setGameBalance("");
                gameRoleInfo.setGameUserLevel("");
                gameRoleInfo.setPartyName("");
                gameRoleInfo.setRoleCreateTime("1473141432");
                gameRoleInfo.setPartyId("1100");
                gameRoleInfo.setGameRoleGender("男");
                gameRoleInfo.setGameRolePower("38");
                gameRoleInfo.setPartyRoleId("11");
                gameRoleInfo.setPartyRoleName("帮主");
                gameRoleInfo.setProfessionId("38");
                gameRoleInfo.setProfession("法师");
                gameRoleInfo.setFriendlist("无");
                //设置角色信息
                SuperCYRELIA.getInstance().setGameRoleInfo(m_context, gameRoleInfo, true);
            }

            // Cancel sends error_code 1 and failure sends error_code 2. Both send only the memory
            // value and no user or token fields.
            @Override
            public void onCancel() {
            	Log.d("shj", "登录取消");
            	String memory=getTotalMemory();
            	JSONObject res = new JSONObject();
                try {
                	res.put("message_type", "platform");
                	res.put("funcType", "login");
                	res.put("error_code", 1);
                	res.put("memory", memory);
                	Dispatcher.sendMessageToScript(res.toString());//向脚本发送消息
        		} catch (JSONException e) {
                    e.printStackTrace();
                   
        		}
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                Log.v("shj", "onLoginFailed:" + errorCode+", " + errorInfo);
                String memory=getTotalMemory();
            	JSONObject res = new JSONObject();
                try {
                	res.put("message_type", "platform");
                	res.put("funcType", "login");
                	res.put("error_code", 2);
                	res.put("memory", memory);
                	Dispatcher.sendMessageToScript(res.toString());//向脚本发送消息
        		} catch (JSONException e) {
                    e.printStackTrace();
                   
        		}
            }
        })
        .setLogoutNotifier(new LogoutNotifier() {
            // A successful logout is reported under funcType "tab" with error_code 1, not under
            // "login".
            @Override
            public void onSuccess() {
                JSONObject res = new JSONObject();
                try {
                	res.put("message_type", "platform");
                	res.put("funcType", "tab");
                	res.put("error_code", 1);
                	Dispatcher.sendMessageToScript(res.toString());//向脚本发送消息
        		} catch (JSONException e) {
                    e.printStackTrace();
                   
        		}
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                showTips("注销失败");
            }
        })
        .setSwitchAccountNotifier(new SwitchAccountNotifier() {
            // The message is identical to the login success message, so the script handles an
            // account switch as a new login. Unlike login, no role is reported to the SDK here.
            @Override
            public void onSuccess(String uid, String session) {
                if (uid == null || session == null)
                    return;
                Log.d("shj", "切换账号成功");
                int channelid=Extend.getInstance().getChannelType();
            	Log.d("shj", "uid="+uid+"|channelId="+channelid);
            	String memory=getTotalMemory();
            	JSONObject res = new JSONObject();
                try {
                	res.put("message_type", "platform");
                	res.put("funcType", "login");
                	res.put("error_code", 0);
                	res.put("appId", 0);
                	res.put("channelId", channelid);
                	res.put("userId", uid);
                	res.put("token", session);
                	res.put("memory", memory);
                	res.put("platform", "shjbtzq");
                	Dispatcher.sendMessageToScript(res.toString());//向脚本发送消息
        		} catch (JSONException e) {
                    e.printStackTrace();
                   
        		}
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                showTips("切换账号失败");
            }

            @Override
            public void onCancel() {
                showTips("取消切换账号");
            }
        })
        .setPayNotifier(new PayNotifier() {
            // The three payment outcomes are only logged. Nothing reaches the script, so the
            // script cannot learn the result from this class.
            @Override
            public void onSuccess(String sdkOrderID, String cpOrderID, String extrasParams) {
                Log.i("shj", "支付成功，sdkOrderID:" + sdkOrderID + ",cpOrderID:" + cpOrderID);
            }

            @Override
            public void onFailed(String cpOrderID, String error, String extrasParams) {
                Log.i("shj", "支付失败:pay failed,cpOrderID:" + cpOrderID + ",message:" + error);
            }

            @Override
            public void onCancel(String cpOrderID) {
                Log.i("shj", "支付取消，cpOrderID:" + cpOrderID);
            }
        })
        .setExitNotifier(new ExitNotifier() {
            // Finishing the Activity and then calling System.exit ends the whole process. Code
            // placed after this call never runs.
            @Override
            public void onSuccess() {
            	//已经是退出SDK，游戏需要退出
                m_context.finish();
                System.exit(0);
            }

            @Override
            public void onFailed(String errorCode, String errorInfo) {
                showTips("退出失败");
            }
        });		    	
	}

  /**
   * Returns the first element of the first line of /proc/meminfo after the split, or null when the
   * file cannot be opened or read. The value goes into the "memory" field of every login message.
   */
  public String getTotalMemory() {
    String path = "/proc/meminfo";
    String firstLine = null;
    try{
        FileReader fileReader = new FileReader(path);
        BufferedReader br = new BufferedReader(fileReader,8192);
        firstLine = br.readLine().split("//s+")[0];
        br.close();
    }catch (IOException e){

    }
    return firstLine;

}
	/**
	 * The lifecycle methods forward to SDKManager and cast the given Context to Activity, so
	 * callers must pass an Activity.
	 */
	@Override
	public void onStart(Context context)
	{
		SDKManager.getInstance().onStart((Activity) context);
	}

	@Override
	public void onResume(Context context) 
	{
		SDKManager.getInstance().onResume((Activity) context);
	}

	@Override
	public void onStop(Context context) 
	{
		SDKManager.getInstance().onStop((Activity) context);
	}

	@Override
	public void onRestart(Context context) 
	{
		SDKManager.getInstance().onRestart((Activity) context);
	}

	/**
	 * Order: the voice listener is removed before FenberixImSdk is released, so no event reaches
	 * handleMessageEvent while the SDK shuts down. SDKManager is notified last.
	 */
	@Override
	public void onDestroy(Context context) 
	{
		MessageEventSource.getSingleton().removeLinstener(this);
		FenberixImSdk.getInstance().release();
		SDKManager.getInstance().onDestroy((Activity) context);
		
	}
	
	@Override
	public void onNewIntent(Intent intent)
	{
		SDKManager.getInstance().onNewIntent(intent);	
	}
	
	@Override
	public void onBackPressed() {
		Log.i("shj", "onBackPressed");
	}


	/**
	 * Uses the stored m_context rather than the argument, unlike the other lifecycle methods.
	 */
	@Override
	public void onPause(Context context) {
		SDKManager.getInstance().onPause(m_context);
		
		Log.i("shj", "onPause");
	}


	/**
	 * Always returns 1, whatever the SDK did with the result.
	 */
	@Override
	public int onActivityResult(int requestCode, int resultCode, Intent data) {
		SDKManager.getInstance().onActivityResult(m_context, requestCode, resultCode, data);
		return 1;
	}


	/**
	 * The login UI is shown on the main thread whatever thread syncMessage was called on. The
	 * outcome arrives later through the LoginNotifier.
	 */
	public void login()
	{
		Log.d("shj", "进入登陆方法");
			new Handler(Looper.getMainLooper()).post(new Runnable() {
	            @Override
	            public void run() {
	                //调用sdk的login接口显示登录界面
	            	SuperCYRELIA.getInstance().login(m_context);
	            }
	        });
	}
	// Fetches the URL on a worker thread and waits for the result
	private String getdata(final String myurl){
		// The worker writes straight into mroleCTime and the same field is returned, so the call
		// also overwrites the cached creation time.
		Thread thread = new Thread(new Runnable() {			
			@Override
			public void run() {
				mroleCTime=NetUtil.loginByGet(myurl);
			}
		});
		thread.start();
		 try {
			 // Blocks the calling thread for the whole request. If join is interrupted, the
			 // exception is ignored and the field's current value is returned, which may still be
			 // the old value.
			 thread.join(); 
			 } 
		 catch (Exception ignore){}
		return mroleCTime;
	}
	
	/**
	 * The creation time is fetched using roleId and serverId from the request. A null or empty
	 * reply falls back to the current time in seconds.
	 */
	public void enter_game(JSONObject resultJson) throws JSONException {
		String roleId = resultJson.getString("roleId");
		// mzoneId is used only to build this query. setData later stores the same serverId in
		// mserverId.
		mzoneId = resultJson.getString("serverId");
		Log.i("shj", "enter_game SFOnlineHelper.setRoleData"+roleId);
		mroleCTime= getdata("http://ctime.game.example/entrance/base/getCTime?channel=platform_shjbtzq&account=uc_" + roleId + "&server=" +mzoneId);
        // A null or empty reply becomes the current time in whole seconds, for example 1234567 ms
        // / 1000 gives "1234".
        if (mroleCTime == null||mroleCTime.equals("")) {
        	mroleCTime = System.currentTimeMillis()/1000 + "";
        }
        Log.i("shj", "enter_game SFOnlineHelper.setRoleData"+roleId+"|"+mroleCTime);
        // Runs after mroleCTime is settled, so the role report built by getUserInfo includes the
        // fetched creation time.
        setData(resultJson, false);	
	}
	/**
	 * Fields are assigned one by one, so a missing key throws part way through and leaves the
	 * earlier fields already updated. The role snapshot is built on the calling thread, so the
	 * posted runnable sends the values as they were at this call. create_role passes true for
	 * isCreate; every other caller passes false.
	 */
	public void setData(JSONObject resultJson,final boolean isCreate ) throws JSONException{
		Log.d("shj", resultJson.toString());
		mroleId = resultJson.getString("roleId");
		mroleName = resultJson.getString("roleName");
		mroleLevel = resultJson.getString("roleLevel");
		mserverId = resultJson.getString("serverId");
		mserverName = resultJson.getString("serverName");
		mbalance = resultJson.getString("balance");
		mvip = resultJson.getString("vip");
		mpartyName = resultJson.getString("partyName");
		mroleLevelMTime = resultJson.getString("roleLevelMTime");
		// roleId, roleName, roleLevel, serverId, serverName, balance, vip, partyName and
		// roleLevelMTime are all required. mroleLevelMTime is stored but getUserInfo does not use
		// it.
		final GameRoleInfo roleInfo=getUserInfo();
		
		// The role report is posted to the main looper, so the SDK call always runs on the main
		// thread and this method returns before it happens.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
				
				SuperCYRELIA.getInstance().setGameRoleInfo(m_context, roleInfo, isCreate);
				Log.i("shj", "setGameRoleInfo");
            }});
		
	}

	public void create_role(JSONObject resultJson) throws JSONException {
		setData(resultJson, true);
	}
	
	public void level_up(JSONObject resultJson) throws JSONException {
		setData(resultJson, false);
		
	}

	public void enter_server(JSONObject resultJson) throws JSONException {
		setData(resultJson, false);
	}

	public void changeAccount(){
		
	}

	/**
	 * The result comes back through the LogoutNotifier, which sends the "tab" message on success
	 * and shows a Toast on failure.
	 */
	public void loginout()
	{
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				SuperCYRELIA.getInstance().logout(m_context);
			}
		});
	}

	
	/**
	 * amount and count arrive as strings and go through Integer.parseInt. A non-numeric value
	 * throws NumberFormatException, which is not a JSONException, so the catch in syncMessage does
	 * not stop it.
	 */
	private void pay(JSONObject resultJson) throws JSONException {
		final String itemName=resultJson.getString("product_name");
		final String product_id =resultJson.getString("product_id");
		final int amount =Integer.parseInt(resultJson.getString("amount"));
		final int count=Integer.parseInt(resultJson.getString("count"));
		final String extra=resultJson.getString("extra");
		// The order id is the current seconds followed by a random number from getRandom with no
		// padding. For example, 1234 seconds and a random value of 57 give "123457".
		final String orderId = String.valueOf(System.currentTimeMillis()/1000)+getRandom(1, 899999);
		Log.v("shj", "pay="+extra);
		Log.v("shj", "orderId="+orderId);
		// The role snapshot is taken on the calling thread before posting, so the order uses the
		// role data cached at this call.
		final GameRoleInfo roleInfo =getUserInfo();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            	final OrderInfo orderInfo = new OrderInfo();
            	orderInfo.setCpOrderID(orderId);
				orderInfo.setGoodsName(itemName);
				orderInfo.setCount(count);
				// amount / 100 is integer division before the conversion to double. For example,
				// "650" gives 6, then "6" and 6.0, so any remainder below 100 is dropped.
				orderInfo.setAmount(Double.parseDouble(""+amount/100));
				orderInfo.setGoodsID(product_id);
				orderInfo.setGoodsDesc("购买元宝");
				orderInfo.setExtrasParams(extra);
				Log.d("shj", mvip+"|"+mbalance+"|"+mpartyName);
				SuperCYRELIA.getInstance().pay(m_context, orderInfo, roleInfo);
            }
		});
		
	}
	
	/**
	 * Same flow as pay, except that the price is also set to the same amount/100 value.
	 */
	private void charge(JSONObject resultJson) throws JSONException {
		final String itemName=resultJson.getString("product_name");
		final String product_id =resultJson.getString("product_id");
		final int amount =Integer.parseInt(resultJson.getString("amount"));
		final int count=Integer.parseInt(resultJson.getString("count"));
		final String extra=resultJson.getString("extra");
		final String orderId = String.valueOf(System.currentTimeMillis()/1000)+getRandom(1, 899999);
		Log.v("shj", "pay="+extra);
		Log.v("shj", "orderId="+orderId);
		final GameRoleInfo roleInfo =getUserInfo();
		new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
            	final OrderInfo orderInfo = new OrderInfo();
            	orderInfo.setCpOrderID(orderId);
				orderInfo.setGoodsName(itemName);
				orderInfo.setCount(count);
				orderInfo.setAmount(Double.parseDouble(""+amount/100));
				orderInfo.setPrice(Double.parseDouble(""+amount/100));
				orderInfo.setGoodsID(product_id);
				orderInfo.setGoodsDesc("购买元宝");
				orderInfo.setExtrasParams(extra);
				Log.d("shj", mvip+"|"+mbalance+"|"+mpartyName);
				SuperCYRELIA.getInstance().pay(m_context, orderInfo, roleInfo);
            }
		});
		
	}
	
	private void extendpay(JSONObject resultJson) throws JSONException {
		
	}
	private String getRandom(int min, int max) 
    { 
        // nextInt(max - min + 1) gives 0 to max - min, and adding min shifts that to min to max
        // inclusive. For example, (1, 899999) gives 1 to 899999.
        return String.valueOf(min + new java.util.Random().nextInt(max - min + 1)); 
    } 
	
	public void quit()
	{
		// When the SDK provides its own exit dialog, exit leads to the ExitNotifier, which
		// finishes the Activity and exits the process. Otherwise the game's own dialog does the
		// same on confirm, and cancel has a null listener, so it only closes the dialog.
		new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (SuperCYRELIA.getInstance().isShowExitDialog()) {
                    //显示sdk自带退出界面
                    SuperCYRELIA.getInstance().exit(m_context);
                } else {
                    //显示游戏自己的退出界面
                    new AlertDialog.Builder(m_context)
                    .setTitle("退出")
                    .setMessage("是否退出游戏?")
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        	m_context.finish();
                            System.exit(0);
                        }
                    }).setNegativeButton("取消", null).show();
                }
            }
        });
		
	}

	
	/**
	 * The functionType argument is not read; dispatch uses the "function_type" key inside the
	 * JSON. The reply is always "", because results reach the script through sendMessageToScript.
	 * The boolean results of the voice and file handlers are discarded, and unknown types or
	 * "init_role" do nothing.
	 */
	@Override
	public String syncMessage(String functionType,JSONObject resultJson) //同步消息
	{
		 Log.e("syncMessage", resultJson.toString());
		 try {
			// A missing function_type or a missing key in any handler raises a JSONException. It
			// is printed below and "" is still returned, and fields that setData already assigned
			// stay changed.
			String type = resultJson.getString("function_type");
			if (type.equals("login"))
			{
				login();
			}
			else if (type.equals("pay"))
			{
				pay(resultJson);
			}
			else if (type.equals("charge"))
			{
				charge(resultJson);
			}
			else if (type.equals("extendpay"))
			{
				extendpay(resultJson);
			}
			else if (type.equals("login_out"))
			{
				loginout();
			}
			else if (type.equals("create_role"))
			{
				create_role(resultJson);
			}
			else if (type.equals("init_role"))
			{
			}
			else if (type.equals("level_up"))
			{
				level_up(resultJson);
			}
			else if (type.equals("quit"))
			{
				quit();
			}
			else if (type.equals("enter_game"))
			{
				enter_game(resultJson);
			}else if (type.equals("crash_uid"))
			{
				// Bugly crash reports are tagged with the script's uid, and crash_info attaches
				// key/value pairs to later reports.
				CrashReport.setUserId(resultJson.getString("uid"));
			}
			
			else if (type.equals("crash_info"))
			{
				CrashReport.putUserData(m_context, resultJson.getString("key"), resultJson.getString("value"));	
			}else if (type.equals("add_push"))
			{
				addPush(resultJson);	
			}
			
			else if (type.equals("clear_push"))
			{
				clearPush(resultJson);	
			}
			else if (type.equals("clearCache"))
			{
				clearCache();	
			}
			else if (type.equals("isCacheFileExist"))
			{
				isCacheFileExist(resultJson);	
			}
			else if (type.equals("downloadFileReq"))
			{
				downloadFileReq(resultJson);	
			}
			else if (type.equals("uploadFile"))
			{
				uploadFile(resultJson);	
			}
			else if (type.equals("startAudioRecognize"))
			{
				startAudioRecognize(resultJson);	
			}
			else if (type.equals("yayaLogin"))
			{
				yayaLogin(resultJson);
			}else if (type.equals("setRecordMaxDuration"))
			{
				setRecordMaxDuration(resultJson);	
			}else if (type.equals("startAudioRecord"))
			{
				startAudioRecord(resultJson);	
			}else if (type.equals("stopAudioRecord"))
			{
				stopAudioRecord();	
			}else if (type.equals("playAudio"))
			{
				playAudio(resultJson);	
			}else if (type.equals("stopPlayAudio"))
			{
				stopPlayAudio();	
			}else if (type.equals("setSpeech_language"))
			{
				setSpeech_language(resultJson);	
			}else if (type.equals("set_keybord"))
			{
				((Cysc)m_context).setKeyBord();	
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return "";
	}
	/**
	 * 登录
	 * @param resultJson
	 * @throws JSONException
	 */
	public void yayaLogin(JSONObject resultJson) throws JSONException {   
	    // serverId is passed as the ext argument and the group list is empty. The binding result
	    // arrives in handleMessageEvent under event code 69635 and reaches the script as funcType
	    // "yaya_login".
	    String uid = resultJson.getString("uid");
	    String nickname = resultJson.getString("roleName");
	    String ext = resultJson.getString("serverId");
	    // 绑定昵称和第三方帐号
	   String info = "{\"uid\":\"" + uid + "\",\"nickname\":\""
	            + nickname + "\"}";
	    ArrayList<String> groupIdList = new ArrayList<String>();
	    FenberixImSdk.getInstance().Binding(info, ext, groupIdList);
	}
	/**
	 * 语音测试接口start
	 */
	
	/**
	 * 语音录制的最长时长限制
	 * @param resultJson
	 * @return
	 * @throws JSONException
	 */
	public boolean setRecordMaxDuration(JSONObject resultJson) throws JSONException{
		
		// maxTime and openVolume are forwarded, and the third argument is always 1.
		int recordTime = resultJson.getInt("maxTime");
        boolean bEncode = resultJson.getBoolean("openVolume");
		return FenberixImSdk.getInstance().setRecordConfig(recordTime, bEncode,(byte) 1);

	}
	
	public boolean startAudioRecord(JSONObject resultJson) throws JSONException{
		
		String strFilePath= resultJson.getString("filePath");
        String recordExt = resultJson.getString("recordExt");
		// The third argument is always 0. When the recording finishes, event 102402 reports its
		// time and file path to the script as funcType "record".
		return FenberixImSdk.getInstance().startAudioRecord(strFilePath, recordExt, (byte) 0);

	}
	public boolean stopAudioRecord() {
		return FenberixImSdk.getInstance().stopAudioRecord();

	}

	
	
	public boolean playAudio(JSONObject resultJson) throws JSONException {
		Log.d("playAudio", "resultJson : "+resultJson);
		String cUrl= resultJson.getString("url");
		String cfilepath= resultJson.getString("filePath");
        String playExt = resultJson.getString("playExt");
        // Playback completion arrives as event 102404, which handleMessageEvent reads but does not
        // forward to the script.
        boolean ret = FenberixImSdk.getInstance().playAudio(cUrl, cfilepath, playExt);
        Log.d("playAudio1", "ret : "+ret);
		return ret;

	}
	
	
	public boolean stopPlayAudio() {
		return FenberixImSdk.getInstance().stopPlayAudio();
	}
	public boolean setSpeech_language(JSONObject resultJson) throws JSONException {
		int inputInt = resultJson.getInt("speechType");
		int outputInt = resultJson.getInt("speechOutType");
		return FenberixImSdk.getInstance().setSpeech_language(inputInt,outputInt);
	}
	
	public boolean startAudioRecognize(JSONObject resultJson) throws JSONException {
		Log.d("startAudioRecognize", "resultJson : "+resultJson);
       // All three keys are read before the branch, so a request must contain "url" even for the
       // "location" types. "location" and "locationUrl" recognise the local file named by
       // fileName, and "url" recognises the remote file. Any other type returns false without
       // calling the SDK.
       String type = resultJson.getString("type");
       String strFilePath= resultJson.getString("fileName");
       String cUrl= resultJson.getString("url");
       
       if(type.equals("location")){
       	boolean ret = FenberixImSdk.getInstance().startAudioRecognize(strFilePath,"");
       	Log.d("startAudioRecognize", "fileName : "+strFilePath);
       	Log.d("startAudioRecognize", "ret : "+ret);
       	return ret;
       }else if(type.equals("locationUrl")){
       	return FenberixImSdk.getInstance().startAudioRecognizeAndReturnUrl(strFilePath,"");
       }
       else if(type.equals("url")){
       	return FenberixImSdk.getInstance().startAudioRecognizeUrl(cUrl,"");
       }
       else{
       	return false;
       }
	}
	
	
	
	/**
	 * 语音测试接口end
	 * 
	 */
	
	/**
	 * 上传文件
	 * @param resultJson
	 * @return
	 * @throws JSONException
	 */
	public boolean uploadFile(JSONObject resultJson) throws JSONException {
		// The file path is read from the "picPath" key. The upload result arrives as event 102417
		// and is forwarded only on success.
		String strFilePath = resultJson.getString("picPath");
        String fileId = resultJson.getString("fileId");
		return FenberixImSdk.getInstance().uploadFile(strFilePath,fileId);

	}
	
	/**
	 * 下载文件
	 * @param resultJson
	 * @return
	 * @throws JSONException
	 */
	public boolean downloadFileReq(JSONObject resultJson) throws JSONException {
		
		String strUrl = resultJson.getString("url");
		String strFilePath = resultJson.getString("filePath");
		String strFileId = resultJson.getString("fileId");
		// Progress and completion arrive as event 102419 and go to the script as funcType
		// "download".
		return FenberixImSdk.getInstance().downloadFileReq(strUrl,strFilePath,strFileId);

	}
	
	public boolean isCacheFileExist(JSONObject resultJson) throws JSONException {
		
		String url = resultJson.getString("url");
		return FenberixImSdk.getInstance().isCacheFileExist(url);

	}
	
	public boolean clearCache() {
		return FenberixImSdk.getInstance().clearCache();

	}
	
	
	
	@Override
	public void handleMessageEvent(MessageEvent event) {
		Log.d("handleMessageEvent", "event : "+event.getbCode());
		Log.d("handleMessageEvent", "event : "+event.getMessage().toString());
		RespInfo result = event.getMessage();
		
		// Each case handles one of the six codes registered in _initYuYin. Other codes are
		// ignored.
		switch(event.getbCode()){

		//音声登录			
			case 69635:
				int bindingCode = -1;
				int resultCode = result.getResultCode();
				// Any nonzero result code becomes -1. For example, result code 5 is sent as
				// error_code -1, and 0 stays 0.
				if(resultCode == 0)  bindingCode = 0;
				JSONObject res = new JSONObject();
            	try {
            		res.put("message_type", "platform");
            		res.put("funcType", "yaya_login");
            		res.put("error_code", bindingCode);
            		Dispatcher.sendMessageToScript(res.toString());//向脚本发送消息
					} catch (JSONException e) {
								e.printStackTrace();
					} 		
				break;
				
			//语音上传返回
			case 102417:
				ImUploadFileResp imUploadFileResp = (ImUploadFileResp)result.getResultBody();			
				// Only successful upload events reach the script, with the file URL and progress
				// percent. A failed upload sends nothing, so the script must not wait for an error
				// message.
				if (imUploadFileResp.getResult() == 0) {
				String savePath = imUploadFileResp.getFileUrl();
				int parcent = imUploadFileResp.getPercent();
				JSONObject res2 = new JSONObject();
				try {
					res2.put("message_type", "platform");
					res2.put("funcType", "upload");
		    		res2.put("error_code", 0);
					res2.put("url", savePath);
		    		res2.put("percent", parcent);
		    		Dispatcher.sendMessageToScript(res2.toString());//向脚本发送消息			
		    	} catch (JSONException e) {
		    			e.printStackTrace();
		    	}
			}		
				break;
				
			//语音识别返回	
			case 102409:
				ImAudioRecognizeResp audioRecognize = (ImAudioRecognizeResp) result.getResultBody();
				String ResultInfo = audioRecognize.getResultInfo();
				String url = audioRecognize.getUrl();
				int errId = audioRecognize.getErrId();
				String errMsg = audioRecognize.getErrMsg();
				Log.i("yaya", "识别返回"+errId+errMsg);
				JSONObject res3 = new JSONObject();
				try {
					res3.put("message_type", "platform");
					res3.put("funcType", "recognize");
		    		// The SDK's errId is passed through unchanged as error_code, with the error
		    		// message, URL and recognised text.
		    		res3.put("error_code", errId);
					res3.put("url", url);
					res3.put("errmsg", errMsg);
		    		res3.put("resultInfo", ResultInfo);
		    		Dispatcher.sendMessageToScript(res3.toString());//向脚本发送消息			
		    	} catch (JSONException e) {
		    			e.printStackTrace();
		    	}
				break;
		//录音播放返回		
			case 102404:
				// The play result is read and then dropped, so the script is not told when
				// playback ends.
				int result_play = ((ImAudioPlayResp)result.getResultBody()).getResult();
				break;
		//录音返回			
			case 102402:
				ImAudioRecordResp imAudioRecordResp = (ImAudioRecordResp) result.getResultBody();
				int recordTime = imAudioRecordResp.getTime();
				String strPath = imAudioRecordResp.getStrfilepath();
				
				JSONObject res4 = new JSONObject();
				try {
					res4.put("message_type", "platform");
					res4.put("funcType", "record");
		    		// error_code is always 0 here, whatever the SDK reported.
		    		res4.put("error_code", 0);    		
					res4.put("time", recordTime);
					res4.put("filePath", strPath);
		    		Dispatcher.sendMessageToScript(res4.toString());//向脚本发送消息			
		    	} catch (JSONException e) {
					e.printStackTrace();
		    	}
				break;
			
		//文件下载返回	
			case 102419:
				DownloadFileResp downloadFileResp = (DownloadFileResp) result.getResultBody();
			  int resulet = downloadFileResp.getResult();
			  String fileName = downloadFileResp.getFilename();
			  String fileId = downloadFileResp.getFileid();
			  int  percent = downloadFileResp.getPercent();
			  JSONObject res5 = new JSONObject();
			  try {
				  res5.put("message_type", "platform");
				  res5.put("funcType", "download");
				  // error_code is the SDK's raw result. Progress is sent under the key "parcent",
				  // not the upload's "percent", and scripts must read that spelling.
				  res5.put("error_code", resulet);
				  res5.put("filename", fileName);
				  res5.put("fileId", fileId);
				  res5.put("parcent", percent);
				  Dispatcher.sendMessageToScript(res5.toString());//向脚本发送消息			
			  	} catch (JSONException e) {
					e.printStackTrace();
			  	}
				break;

			}	
		
		
	}
	/**
	 * YvLoginInit.context is set before the SDK init and application setup that follow. The same
	 * app id string is passed to both init calls. The listener registrations bind this object to
	 * the six codes that handleMessageEvent handles.
	 */
	public void _initYuYin(){
		YvLoginInit.context = m_context;
		FenberixImSdk.getInstance().init(m_context,"1000001",false );
		FenberixImSdk.getInstance().setAppVesion("1.00.00");
		YvLoginInit.initApplicationOnCreate(m_context.getApplication(),"1000001");
		// 登录
		MessageEventSource.getSingleton().addLinstener(69635, this);
		// 文件下载
		MessageEventSource.getSingleton().addLinstener(102419, this);
		// 文件上传
		MessageEventSource.getSingleton().addLinstener(102417, this);
		// 语音播放
		MessageEventSource.getSingleton().addLinstener(102404, this);
		// 语音识别
		MessageEventSource.getSingleton().addLinstener(102409, this);
		// 语音录制
		MessageEventSource.getSingleton().addLinstener(102402, this);
	}
    /**添加消息推送*/
	public void addPush(JSONObject jsonObject) throws JSONException{
		// start_time is a millisecond delay from now and interval_time a millisecond repeat
		// period. For example, 60000 and 3600000 fire one minute from now and then every hour.
		// RTC_WAKEUP wakes the device to deliver the broadcast.
		int id = jsonObject.getInt("id");
		int start_time = jsonObject.getInt("start_time");
		int interval_time = jsonObject.getInt("interval_time");
		String tips = jsonObject.getString("tips");
		AlarmManager alarm = null;
		PendingIntent pi = null;
		Intent i = null;
		alarm = (AlarmManager)m_context.getSystemService(Context.ALARM_SERVICE);
		i = new Intent(m_context, MyReceiver.class);
		i.putExtra("id", id);
		i.putExtra("text", tips);
		// The push id is also the PendingIntent request code. clearPush with the same id therefore
		// builds a matching PendingIntent, because extras are not part of the match, and can
		// cancel this alarm.
		pi = PendingIntent.getBroadcast(m_context, id, i, 0);
		alarm.setRepeating(AlarmManager.RTC_WAKEUP,System.currentTimeMillis() + start_time, interval_time, pi);
	}
	/**消除消息推送*/
	public void clearPush(JSONObject jsonObject) throws JSONException{
		AlarmManager alarm = null;
		PendingIntent pi = null;
		Intent i = null;
		alarm = (AlarmManager)m_context.getSystemService(Context.ALARM_SERVICE);
		// Needs only the id, because the Intent must match the one from addPush by target class
		// and request code, not by extras.
		int id= jsonObject.getInt("id");
		i = new Intent(m_context, MyReceiver.class);
		pi = PendingIntent.getBroadcast(m_context, id, i, 0);
		alarm.cancel(pi);
	}
	
	/**
	 * Used by the notifier callbacks to report failures and cancellations locally, with nothing
	 * sent to the script.
	 */
	private void showTips(String tips)
    {
    	Toast.makeText(m_context, tips, Toast.LENGTH_SHORT).show();
    }

	/**
	 * Builds a fresh GameRoleInfo from the static fields on every call, with balance always sent
	 * empty; the creation time is the one enter_game fetched, or now until it has.
	 */
	private GameRoleInfo getUserInfo(){
		 GameRoleInfo gameRoleInfo = new GameRoleInfo();
         gameRoleInfo.setServerID(mserverId);
         gameRoleInfo.setServerName(mserverName);
         gameRoleInfo.setGameRoleName(mroleName);
         gameRoleInfo.setGameRoleID(mroleId);
         gameRoleInfo.setGameUserLevel(mroleLevel);
         gameRoleInfo.setVipLevel(mvip);
         gameRoleInfo.setGameBalance("");
         // partyName and gameUserLevel are each set twice, and only the later values (mpartyName
         // and mroleLevel) remain.
         gameRoleInfo.setPartyName("");
         gameRoleInfo.setRoleCreateTime(mroleCTime);
         gameRoleInfo.setGameUserLevel(mroleLevel);
         gameRoleInfo.setPartyName(mpartyName);
         // An empty cached creation time, meaning enter_game has not run yet, becomes the current
         // time in seconds. For example, 5000 ms gives "5".
         if (mroleCTime.equals("")) {
             gameRoleInfo.setRoleCreateTime(""+System.currentTimeMillis()/1000);
         }
         gameRoleInfo.setPartyId("");
         gameRoleInfo.setGameRoleGender("");
         gameRoleInfo.setGameRolePower("");
         gameRoleInfo.setPartyRoleId("");
         gameRoleInfo.setPartyRoleName("");
         gameRoleInfo.setProfessionId("");
         gameRoleInfo.setProfession("");
         gameRoleInfo.setFriendlist("");
         return gameRoleInfo;
	}


}
