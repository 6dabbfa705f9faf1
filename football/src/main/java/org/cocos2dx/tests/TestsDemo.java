/*
 * Hosts a Cocos2d-x activity and bridges its native game code to the SuperCYRELIA SDK. Static
 * methods that take UTF-8 byte arrays store their arguments in static fields and post a negative
 * what code to the inherited handler. myhandleMessage then performs the login, logout, payment,
 * role-report, exit or contact action for that code. SDK callbacks run the other way: the login
 * and switch-account notifiers only record the session and raise a flag, and myGlThread later
 * hands it to native code through qudaoSdkLoginSuccess. Every lifecycle callback is also forwarded
 * to SDKManager, and the SDK is initialised only after the requested permissions are granted.
 */
package org.cocos2dx.tests;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.quicksdk.User;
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

import java.io.UnsupportedEncodingException;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONException;
import org.json.JSONObject;

public class TestsDemo extends Cocos2dxActivity {

    /**
     * Negative what codes posted to the inherited handler by the static request methods and
     * switched on in myhandleMessage.
     */
    private static final int HANDLE_CHECK_CLIENT_VRSION = -1;
    private static final int HANDLE_openQudaoLoginWindow = -2;
    private static final int HANDLE_openQudaoChongzhi = -3;
    private static final int HANDLE_openQudaoError = -4;
    private static final int HANDLE_openQudaoLogout = -5;
    private static final int HANDLE_openQudaoExitPage = -8;
    private static final int HANDLE_sendTongji = -10;//发送统计
    private static final int HANDLE_AddQQ = -20;
    /**
     * Set by qudaoTongJi from the isnew field and passed to setGameRoleInfo when HANDLE_sendTongji
     * is handled.
     */
    private static boolean m_bEnter;
    /**
     * Decoded by AddQQ before it posts HANDLE_AddQQ, so the handler case reads the value that was
     * just stored.
     */
    static String m_qq;
    /**
     * Built by qudaoTongJi and reused by the payment and role-report cases; it stays null until
     * qudaoTongJi has parsed its JSON once.
     */
    private static GameRoleInfo roleInfo;
    static byte[] g_waresid = null;
    static byte[] g_chargePoint = null;
    static byte[] g_quantity = null;
    static byte[] g_exOrderNo = null;
    static byte[] g_produceName = null;
    /**
     * g_orderId and g_money hold only the latest openQudaoChongzhi request; the handler case reads
     * whatever they contain when it runs.
     */
    static byte[] g_orderId = null;
    static int g_money;

    /**
     * Hands the stored session to native code; only myGlThread calls it, and only while
     * isNeedqudaoSdkLoginSuccess is set.
     */
    private static native void qudaoSdkLoginSuccess(String sid, String uid, String nick, String channelId);

    /**
     * Raised by the login and switch-account notifiers and cleared by myGlThread just before the
     * native call, so each session is delivered once. It is volatile and raised after the session
     * fields are set, so the GL thread reads the session that raised it.
     */
    private static volatile boolean isNeedqudaoSdkLoginSuccess = false;

    private static native void qudaoSdkQudaoChongzhiState(String wares_id, String chargePoint, int quantity);

    /**
     * Returns native code to the login state; called on login cancel or failure and on logout
     * success.
     */
    private static native void setQudaoLoginStateReLogin();

    private static boolean isNeedqudaoSdkSwitchAccount = false;
    private static boolean isNeedqudaoSdkNotShow = false;
    private static boolean isQudaoLoginSucessResponse = false;
    private static boolean isNeedqudaoSdkQudaoChongzhiFinish = false;

    private static native void qudaoSdkQudaoChongzhiFinish();

    static {
        // Loads the native libraries during class initialisation, before any native method
        // declared here can be invoked.
        System.out.println("==========find library===============");
        System.loadLibrary("cocos2d");
        System.out.println("==========find cocos2d===============");
        System.loadLibrary("cocosdenshion");
        System.out.println("==========find cocosdenshion===============");
        System.loadLibrary("tests");
        System.out.println("==========find test===============");
    }

    /**
     * Session values filled by the login or switch-account notifier; g_nick is reset to empty on
     * each login, and g_channelid is never assigned here.
     */
    static String g_sid = "";
    static String g_uid = "";
    static String g_nick = "";
    static String g_channelid = "";

    /**
     * Set only by the InitNotifier; onCreate and onRequestPermissionsResult check it so init is
     * skipped once the SDK has reported success.
     */
    boolean bInitOK = false;
    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        System.out.println("================TestsDemo::onCreate() =============");
        // Orientation is configured before the permission check and before super.onCreate runs.
        SuperCYRELIA.getInstance().setIsLandScape(true);
        try {
            // The SDK is initialised here only when both permissions are already granted;
            // otherwise the request is made and initialisation moves to
            // onRequestPermissionsResult. Notifiers are registered first so the InitNotifier is in
            // place when init runs.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED ||
                    ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
            ) {
                ActivityCompat.requestPermissions(this, new String[]
                        {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                if (!bInitOK) {
                    initQkNotifiers();
                    SuperCYRELIA.getInstance().init(this, "PRODUCT_CODE_A", "PRODUCT_KEY_A");
                }
            }
        } catch (Exception e) {
            // If the permission check throws, the same request is made, again leaving
            // initialisation to onRequestPermissionsResult.
            ActivityCompat.requestPermissions(this, new String[]
                    {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
        }
        super.onCreate(savedInstanceState);
        // SDKManager receives every lifecycle event of this activity, each one after the matching
        // super call.
        SDKManager.getInstance().onCreate(this);

        View decorView = getWindow().getDecorView();
        // Hide both the navigation bar and the status bar.
        int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
        // The display-cutout mode field exists only from API 28, hence the version check before
        // setting short-edge mode.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
    }

    /**
     * Registers every SDK callback through the chained setters. Login results are not sent to
     * native code here; they are copied into the static session fields and flagged for myGlThread.
     * Pay, logout-failure and switch-account failure or cancel callbacks have empty bodies.
     */
    private void initQkNotifiers() {
        SuperCYRELIA.getInstance()
                .setInitNotifier(new InitNotifier() {
                    @Override
                    public void onSuccess() {
                        bInitOK = true;
                    }

                    @Override
                    public void onFailed(final String errorCode, String errorInfo) {
                        bInitOK = false;
                    }
                })
                .setLoginNotifier(new LoginNotifier() {
                    @Override
                    public void onSuccess(final String userID, final String Token) {
                        // Null arguments are dropped, leaving the previous session and the flag
                        // unchanged.
                        if (userID != null && Token != null) {
                            g_uid = userID;
                            g_sid = Token;
                            g_nick = "";
                            isNeedqudaoSdkLoginSuccess = true;
                        }
                    }

                    @Override
                    public void onCancel() {
                        setQudaoLoginStateReLogin();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorInfo) {
                        setQudaoLoginStateReLogin();
                    }
                })
                .setLogoutNotifier(new LogoutNotifier() {
                    @Override
                    public void onSuccess() {
                        setQudaoLoginStateReLogin();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorInfo) {
                    }
                })
                .setSwitchAccountNotifier(new SwitchAccountNotifier() {//切换账号
                    @Override
                    public void onSuccess(String UserID, String SessionID) {
                        // Same handling as login success: the new account replaces the stored
                        // session and reaches native code through myGlThread.
                        if (UserID != null && SessionID != null) {
                            g_uid = UserID;
                            g_sid = SessionID;
                            g_nick = "";
                            isNeedqudaoSdkLoginSuccess = true;
                        }
                    }

                    @Override
                    public void onFailed(String errorCode, String errorInfo) {

                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setPayNotifier(new PayNotifier() {
                    @Override
                    public void onSuccess(final String orderID, String customInfo, String extraMessage) {

                    }

                    @Override
                    public void onCancel(final String orderID) {

                    }

                    @Override
                    public void onFailed(String orderID, final String errorCode, String errorInfo) {

                    }
                })
                .setExitNotifier(new ExitNotifier() {
                    @Override
                    public void onSuccess() {
                        // exitMyApp runs only when the SDK reports a successful exit, whether it
                        // was requested directly or through the local confirm dialog.
                        exitMyApp();
                    }

                    @Override
                    public void onFailed(String errorCode, String errorInfo) {

                    }
                });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The inherited mGLView is paused and resumed together with the activity, before
        // SDKManager is told.
        mGLView.onPause();
        System.out.println("================TestsDemo::onPause() =============");
        SDKManager.getInstance().onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mGLView.onResume();
        System.out.println("================TestsDemo::onResume() =============");
        SDKManager.getInstance().onResume(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        System.out.println("================TestsDemo::onRestart() =============");
        SDKManager.getInstance().onRestart(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        System.out.println("================TestsDemo::onStart() =============");
        SDKManager.getInstance().onStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        System.out.println("================TestsDemo::onStop() =============");
        SDKManager.getInstance().onStop(this);
    }

    @Override
    protected void myDestroy() {
        super.myDestroy();
        SDKManager.getInstance().onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Forwarded so the SDK also sees intents delivered to the already running activity.
        SDKManager.getInstance().onNewIntent(intent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        // An interrupted request delivers no results and changes nothing. Otherwise only the first
        // result, READ_PHONE_STATE, decides the outcome. If it is granted, the SDK is initialised
        // with the second code and key pair; otherwise the process exits.
        if (grantResults.length == 0) {
            return;
        }
        if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (!bInitOK) {
                initQkNotifiers();
                SuperCYRELIA.getInstance().init(this, "PRODUCT_CODE_B", "PRODUCT_KEY_B");
            }
        } else {
            System.exit(0);
            this.finish();
        }
    }


    /**
     * Checks the flags raised by the SDK callbacks and forwards each pending event to native code.
     * Each flag is cleared before its call, so one raise produces exactly one call.
     */
    @Override
    public void myGlThread() {
        if (isNeedqudaoSdkLoginSuccess) {
            isNeedqudaoSdkLoginSuccess = false;
            qudaoSdkLoginSuccess(g_sid, g_uid, g_nick, g_channelid);
            System.out.println("[myGlThread]g_sid:" + g_sid + "  g_uid=" + g_uid + " nick=" + g_nick);
        }

        if (isNeedqudaoSdkQudaoChongzhiFinish) {
            isNeedqudaoSdkQudaoChongzhiFinish = false;
            qudaoSdkQudaoChongzhiFinish();
        }

        if (isNeedqudaoSdkSwitchAccount) {
            isNeedqudaoSdkSwitchAccount = false;
            setQudaoLoginStateReLogin();
            isNeedqudaoSdkNotShow = true;
        }
    }

    /**
     * Runs the action behind each what code posted by the static request methods.
     */
    @Override
    protected void myhandleMessage(Message msg) {
        switch (msg.what) {
            case HANDLE_CHECK_CLIENT_VRSION:
                System.out.println("================TestsDemo::HANDLE_CHECK_CLIENT_VRSION =============");
                break;
            case HANDLE_openQudaoLoginWindow:
                System.out.println("================TestsDemo::HANDLE_openQudaoLoginWindow =============");
                User.getInstance().login(this);
                break;
            case HANDLE_AddQQ:
                System.out.println(">>>> Android qq:" + m_qq);
                String key = m_qq;
                Intent intent = new Intent();
                // The key from m_qq becomes the final query value of a fixed URI; startActivity
                // throws when no installed app resolves the intent, and the catch handles that.
                intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));

                try {
                    startActivity(intent);
                } catch (Exception e) {
                    // 未安装手Q或安装的版本不支持
                    Toast.makeText(TestsDemo.g_context, "未安装手Q或安装的版本不支持", Toast.LENGTH_SHORT).show();
                }
                break;
            case HANDLE_openQudaoChongzhi:
                // If decoding fails, order stays empty and the payment still starts. Example: with
                // g_money 6 the count is 6000, the description is 6000钻石, the amount is 6 and the
                // goods ID is "6".
                String order = "";
                try {
                    order = new String(g_orderId, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                OrderInfo orderInfo = new OrderInfo();
                orderInfo.setCpOrderID(order);
                orderInfo.setGoodsName("钻石");
                orderInfo.setGoodsDesc(g_money * 1000 + "钻石");
                orderInfo.setCount(g_money * 1000);
                orderInfo.setAmount(g_money);
                orderInfo.setGoodsID(Integer.toString(g_money));
                orderInfo.setExtrasParams("");
                // roleInfo comes from the last qudaoTongJi call and is null if none has run.
                SuperCYRELIA.getInstance().pay(this, orderInfo, roleInfo);
                break;
            case HANDLE_openQudaoError:
                // The sender must put a String in msg.obj, or this cast throws.
                String errMsg = (String) msg.obj;
                TestsDemo.g_context.quitWindow("", errMsg);
                break;
            case HANDLE_openQudaoLogout:
                // Posted by openQudaoLogout, which also clears isQudaoLoginSucessResponse.
                User.getInstance().logout(g_context);
                break;
            case HANDLE_sendTongji:
                Log.i("football", "发送统计");
                // Both roleInfo and m_bEnter were stored by qudaoTongJi before this message was
                // posted.
                SuperCYRELIA.getInstance().setGameRoleInfo(g_context, roleInfo, m_bEnter);
                break;
            case HANDLE_openQudaoExitPage:
                // When the SDK supplies its own exit dialog, exit is called directly. Otherwise a
                // local confirm dialog asks first, and only its positive button calls exit.
                if (SuperCYRELIA.getInstance().isShowExitDialog()) {
                    SuperCYRELIA.getInstance().exit(this);
                } else {
                    new AlertDialog.Builder(this).setTitle("退出").setMessage("是否退出游戏?").setPositiveButton("确定", new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface arg0, int arg1) {

                            SuperCYRELIA.getInstance().exit(TestsDemo.g_context);

                        }
                    }).setNegativeButton("取消", null).show();
                }
            default:
                break;
        }
    }

    /**
     * Posts the login request and clears isQudaoLoginSucessResponse; it does nothing while
     * g_context is null.
     */
    static void openQudaoLoginWindow() {
        if (g_context != null) {
            Message msg = new Message();
            msg.what = HANDLE_openQudaoLoginWindow;
            handler.sendMessage(msg);
            isQudaoLoginSucessResponse = false;
        }
    }

    /**
     * If decoding fails, m_qq keeps its previous value and the message is still posted.
     */
    static void AddQQ(byte[] qq)
    {
        if (g_context != null) {
            try {
                m_qq = new String(qq, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
            Message msg = new Message();
            msg.what = HANDLE_AddQQ;
            handler.sendMessage(msg);
        }
    }


    static void openQudaoLogout() {
        if (g_context != null) {
            Message msg = new Message();
            msg.what = HANDLE_openQudaoLogout;
            handler.sendMessage(msg);
            isQudaoLoginSucessResponse = false;
        }

    }

    /**
     * Unlike the other request methods, it posts without checking g_context first.
     */
    public static void exit91SDK() {
        Message msg = new Message();
        msg.what = HANDLE_openQudaoExitPage;
        handler.sendMessage(msg);
        System.out.println("---------exit91SDK----------");
    }

    /**
     * Stores the order ID and amount in static fields, because the HANDLE_openQudaoChongzhi case
     * builds the order from them later.
     */
    static void openQudaoChongzhi(byte[] orderid, int money, byte[] productname) {
        if (g_context != null) {

            g_orderId = orderid;
            g_money = money;
            g_produceName = productname;

            Message msg = new Message();
            msg.what = HANDLE_openQudaoChongzhi;
            handler.sendMessage(msg);
            System.out.println(">>> openQudaoChongzhi money="+money);
        }
    }

    static void talkingdataTongjiRegister(byte[] _uid) {
        String uid = "";
        try {
            uid = new String(_uid, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        SDKManager.getInstance().onActivityResult(this, requestCode, resultCode, data);//必须添加
    }

    /**
     * Expects a UTF-8 JSON object with the string fields zid, zname, name, id, lv, viplv, gold, ct
     * and isnew. A missing field throws JSONException: the error is printed, no message is posted,
     * and roleInfo keeps the last complete object.
     */
    static void qudaoTongJi(byte[] roleJson, int types) {

        String info = "";
        try {
            info = new String(roleJson, "UTF-8");
            JSONObject jsonObject = new JSONObject(info);
            System.out.println(">>> tongji zoneid:" + jsonObject.getString("zid") + "   g_uid:" + g_uid);

            GameRoleInfo roleInfo = new GameRoleInfo();
            roleInfo.setServerID(jsonObject.getString("zid"));
            roleInfo.setServerName(jsonObject.getString("zname"));
            roleInfo.setGameRoleName(jsonObject.getString("name"));
            roleInfo.setGameRoleID(jsonObject.getString("id"));
            roleInfo.setGameUserLevel(jsonObject.getString("lv"));
            roleInfo.setVipLevel(jsonObject.getString("viplv"));
            roleInfo.setGameBalance(jsonObject.getString("gold"));
            roleInfo.setGameUserLevel(jsonObject.getString("lv"));
            roleInfo.setPartyName("");
            roleInfo.setRoleCreateTime(jsonObject.getString("ct"));

            // Only the exact value "no" marks an existing role; "yes" or any other string sets
            // m_bEnter to true.
            if (jsonObject.getString("isnew").equals("no")) {
                m_bEnter = false;
            }
            else {
                m_bEnter = true;
            }

            // The role is shared and the message posted only after every field has parsed, so the
            // handler reads a complete roleInfo.
            TestsDemo.roleInfo = roleInfo;
            Message msg = new Message();
            msg.what = HANDLE_sendTongji;
            handler.sendMessage(msg);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows a prompt that the back key cannot dismiss. Its positive button reopens login through
     * openQudaoLoginWindow, and its negative button asks the SDK to exit, which reaches exitMyApp
     * through the ExitNotifier on success.
     */
    public void alertClick() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage("请先登录");
        builder.setCancelable(false);//点击返回键不消失
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                openQudaoLoginWindow();
                dialog.cancel();
            }
        });
        builder.setNegativeButton("退出游戏", new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.cancel();
                SuperCYRELIA.getInstance().exit(TestsDemo.g_context);
            }
        });
        builder.show();
    }

}
