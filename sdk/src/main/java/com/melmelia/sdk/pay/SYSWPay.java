/*
 * Runs a payment flow. pay() checks its arguments, keeps them in static fields and parses an
 * optional contact JSON and banner JSON, then either asks for storage permission or carries on at
 * once. startDoNext makes sure a resource APK is in the app's files directory and copies it from
 * assets when needed. setReflectConfig then points ReflectResource at that APK and shows the
 * verify dialog. All state is static and shared, so each pay() call overwrites the last one's
 * values, and onDestroy drops the Context that is held.
 */
package com.melmelia.sdk.pay;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Process;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.melmelia.sdk.pay.callback.PayCallback;
import com.melmelia.sdk.pay.param.PayParameter;
import com.melmelia.sdk.pay.resloader.ReflectResource;
import com.melmelia.sdk.pay.util.ApkResourceHelper;
import com.melmelia.sdk.pay.util.AssetUtils;
import com.melmelia.sdk.pay.util.DialogHelper;
import com.melmelia.sdk.pay.util.SdkInitializer;
import com.melmelia.sdk.pay.widget.banner.BannerModel;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class SYSWPay {
    /**
     * onRequestPermissionsResult acts only on this code and ignores any other request code.
     */
    private static final int REQUESTCODE = 2003;
    private static SYSWPay instance;
    /**
     * Set only when the singleton is built; methods cast it to Activity for permission requests,
     * so it must be an Activity on those paths.
     */
    private static Context mContext;
    private static String qq;
    private static String qqUrl;
    private static String rootUrl;
    private static String officialAccount;
    private static PayCallback callback;
    private static PayParameter payParameter;
    /**
     * One list reused across calls and cleared at the start of each pay().
     */
    private static List<BannerModel> bannerList = new ArrayList<>();

    /**
     * Because only the first getInstance constructs, SdkInitializer.init runs once per singleton
     * lifetime.
     */
    private SYSWPay(Context context) {
        mContext = context;
        SdkInitializer.init(context);
    }

    public static PayCallback getCallback() {
        return callback;
    }

    public static void setCallback(PayCallback callback) {
        SYSWPay.callback = callback;
    }

    public static String getQq() {
        return qq;
    }

    public static void setQq(String qq) {
        SYSWPay.qq = qq;
    }

    public static String getQqUrl() {
        return qqUrl;
    }

    public static void setQqUrl(String qqUrl) {
        SYSWPay.qqUrl = qqUrl;
    }

    public static String getOfficialAccount() {
        return officialAccount;
    }

    public static void setOfficialAccount(String officialAccount) {
        SYSWPay.officialAccount = officialAccount;
    }

    public static String getRootUrl() {
        return rootUrl;
    }

    public static void setRootUrl(String rootUrl) {
        SYSWPay.rootUrl = rootUrl;
    }

    public static PayParameter getPayParameter() {
        return payParameter;
    }

    public static void setPayParameter(PayParameter info) {
        SYSWPay.payParameter = info;
    }

    /**
     * The context passed after the first call is ignored: getInstance(a) then getInstance(b) still
     * uses a, until onDestroy clears instance.
     */
    public static SYSWPay getInstance(Context context) {
        if (instance == null) {
            synchronized (SYSWPay.class) {
                if (instance == null) {
                    instance = new SYSWPay(context);
                    return instance;
                }
            }
        }
        return instance;
    }


    /**
     * 充值入口
     */
    public void pay(String rootUrl, PayParameter parameter, PayCallback callback, String qqjson, String banner) {

        // Both checks throw before any field is set, so a rejected call leaves the previous call's
        // static values in place.
        if (TextUtils.isEmpty(rootUrl)) {
            throw new NullPointerException("rootUrl can not be null");
        }

        if (parameter == null) {
            throw new NullPointerException("payParameter can not be null");
        }

        //Activity 销毁时 一定要记得执行onDestroy()方法 不然会内存泄漏
        setCallback(callback);
        setRootUrl(rootUrl);
        setPayParameter(parameter);
        // A null or blank qqjson resets all three contact fields, so values from an earlier call
        // never carry over.
        if (qqjson == null || qqjson.trim().length() == 0) {
            setQq("");
            setQqUrl("");
            setOfficialAccount("");
        } else {
            try {
                // A missing key yields an empty string, e.g. {"qq":"1"} sets qq to "1" and the
                // other two to empty; malformed JSON lands in the catch, which resets all three.
                JSONObject object = new JSONObject(qqjson);
                setQq(object.has("qq") ? object.getString("qq") : "");
                setQqUrl(object.has("qqUrl") ? object.getString("qqUrl") : "");
                setOfficialAccount(object.has("official") ? object.getString("official") : "");
            } catch (Exception e) {
                e.printStackTrace();
                setQq("");
                setQqUrl("");
                setOfficialAccount("");
            }
        }

        // banner
        bannerList.clear();
        if (banner != null && banner.trim().length() != 0) {
            try {
                JSONArray array = new JSONArray(banner);
                if (array.length() > 0) {
                    for (int i = 0; i < array.length(); i++) {
                        JSONObject object = array.getJSONObject(i);
                        BannerModel model = new BannerModel();
                        model.setPicUrl(object.has("picUrl") ? object.getString("picUrl") : "");
                        model.setAppPackage(object.has("appPackage") ? object.getString("appPackage") : "");
                        model.setClickLink(object.has("clickLink") ? object.getString("clickLink") : "");
                        model.setShow(object.has("show") ? object.getString("show") : "");
                        model.setClick(object.has("click") ? object.getString("click") : "");
                        String url = model.getPicUrl();
                        // Entries whose picUrl is missing or blank are dropped, so three entries
                        // with one lacking picUrl give two models; a parse error partway keeps the
                        // models added before it.
                        if (null != url && url.trim().length() != 0) {
                            bannerList.add(model);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // 判断读写权限
        if (PackageManager.PERMISSION_GRANTED != mContext.checkPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Process.myPid(), Process.myUid())) {
            String[] permissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
            ApkResourceHelper.requestStoragePermissions((Activity) mContext, permissions);
            return;
        }
        // 开始执行下一步
        startDoNext(rootUrl);
    }


    /**
     * copyAssetApkIfPresent runs once with its result ignored, then again inside the update
     * branch, where its boolean picks between copying resources and throwing.
     */
    @SuppressLint("StaticFieldLeak")
    private void startDoNext(String rootUrl) {

        // copy assets中的apk到本地，如果存在
        ApkResourceHelper.copyAssetApkIfPresent(mContext);


        // The directory part ends with a slash, e.g. files dir plus "/CYRELIA/Resource/", and
        // setReflectConfig adds "/CyreLiaResource.apk" after it.
        String resourceFilePath = mContext.getFilesDir().getAbsolutePath() + "/" + PayResources.getResourceDirectory();

        // If an update is needed and no asset APK exists, the exception propagates out of pay() or
        // onRequestPermissionsResult. Otherwise the copy task gets this instance, the context, the
        // path and rootUrl.
        if (ApkResourceHelper.needsResourceUpdate(resourceFilePath)) {
            // 如果本地没有文件 就拷贝asset文件
            if (ApkResourceHelper.copyAssetApkIfPresent(mContext)) {
                // 拷贝资源
                AssetUtils.copyResourceToFile(resourceFilePath, new InitResourceApkTask(this, mContext, resourceFilePath, rootUrl));
            } else {
                throw new NullPointerException("no have resource apk");
            }
        } else {
            //跳过资源拷贝, 直接使用替身壳签名
            setReflectConfig(resourceFilePath, rootUrl);
        }
    }

    /**
     * Package-private, so other code in this package can finish the flow; it reads payParameter,
     * the contact fields and bannerList from static state, so pay() must have set them first.
     */
    final void setReflectConfig(String resourceFilePath, String rootUrl) {
        ReflectResource.setBTWResDexpath(resourceFilePath + "/" + PayResources.getResourceApkName());
        ReflectResource.setBTWResPackageName(PayResources.getResourcePackageName());
        ReflectResource.setSourceDebug(false); // 正式环境异常就不要显示了

        DialogHelper.showVerifyMethodDialog(mContext,
                getPayParameter(),
                getQq(),
                getQqUrl(),
                getOfficialAccount(),
                bannerList,
                rootUrl);
    }

    /**
     * 清理一些对象
     */
    public void onDestroy() {
        // The next getInstance builds a new object, runs SdkInitializer.init again and adopts a
        // new Context; rootUrl, payParameter, the contact fields and the banners stay as they
        // were.
        mContext = null;
        instance = null;
        callback = null;
    }

    /**
     * Any listed permission still denied ends the flow with the callback's onPayFailed, so the
     * flow resumes only once every permission is granted. It then uses the rootUrl stored by
     * pay(), and a null permission entry throws.
     */
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (REQUESTCODE == requestCode) {
            int length = permissions.length;
            for (int i = 0; i < length; i++) {
                String permission = permissions[i];
                if (permission == null) {
                    throw new IllegalArgumentException("permission is null");
                }
                if (PackageManager.PERMISSION_GRANTED != mContext.checkPermission(permission,
                        Process.myPid(), Process.myUid())) {
                    getCallback().onPayFailed();
                    return;
                }
            }
            startDoNext(rootUrl);
        }
    }

}
