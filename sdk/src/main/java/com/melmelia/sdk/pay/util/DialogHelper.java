/*
 * Shows the SDK's dialog fragments on an Activity's FragmentManager: the verify-method choice, the
 * verify page, the splash, the phone-binding form and the binding-done dialog. Each dialog is a
 * static instance created on first use and reused afterwards. Setters refresh its data, any
 * earlier placement is removed with a commit that tolerates state loss, and show adds it under a
 * fixed tag. Every method throws NullPointerException for a null context, and a context that is
 * not an Activity ends in the catch block. A failed show calls onPayFailed for the two verify
 * dialogs, clears and fails SdkState for the splash, and is only logged for the phone dialogs.
 */
package com.melmelia.sdk.pay.util;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.util.Log;

import com.melmelia.sdk.pay.SYSWPay;
import com.melmelia.sdk.pay.param.PayParameter;
import com.melmelia.sdk.pay.widget.PhoneBindDialog;
import com.melmelia.sdk.pay.widget.PhoneBindOkDialog;
import com.melmelia.sdk.pay.widget.SplashDialog;
import com.melmelia.sdk.pay.widget.VerifyDialog;
import com.melmelia.sdk.pay.widget.VerifyMethodDialog;
import com.melmelia.sdk.pay.widget.banner.BannerModel;
import com.melmelia.sdk.state.SdkState;

import java.util.List;

import org.json.JSONObject;

public final class DialogHelper {
    /**
     * Created on first use and reused by every later call, so each call's setters replace the data
     * from the previous call.
     */
    private static VerifyMethodDialog verifyMethodDialog;
    private static VerifyDialog verifyDialog;
    private static SplashDialog splashDialog;
    private static PhoneBindDialog phoneBindDialog;
    private static PhoneBindOkDialog phoneBindOkDialog;

    /**
     * 加载验证方式对话框
     *
     * @param context     context
     * @param parameter   parameter
     * @param qq          qq
     * @param qqUrl       qqUrl
     * @param publicAcount 公众号
     * @param bannerModels  bannerModels
     * @param rootUrl   rootUrl
     */
    public static void showVerifyMethodDialog(Context context, PayParameter parameter, String qq, String qqUrl, String publicAcount, List<BannerModel> bannerModels,String rootUrl) {
        if (context != null) {
            if (verifyMethodDialog == null) {
                verifyMethodDialog = new VerifyMethodDialog();
            }

            // The setters run on every call, including when the instance already exists, so values
            // from an earlier order do not carry over.
            verifyMethodDialog.setSYSWPayParameter(parameter);
            verifyMethodDialog.setQq(qq);
            verifyMethodDialog.setQqUrl(qqUrl);
            verifyMethodDialog.setOfficialAccount(publicAcount);
            verifyMethodDialog.setBannerData(bannerModels);
            verifyMethodDialog.setRootUrl(rootUrl);

            try {
                // A context that is not an Activity throws ClassCastException here, and the catch
                // below turns it into a pay failure.
                Activity activity = (Activity) context;
                FragmentManager fragmentManager = activity.getFragmentManager();
                // Removing the reused instance before show avoids adding the same fragment twice.
                // commitAllowingStateLoss does not throw when the Activity has already saved its
                // state.
                fragmentManager.beginTransaction().remove(verifyMethodDialog).commitAllowingStateLoss();
                verifyMethodDialog.show(fragmentManager, "VerifyMethodDialog");
            } catch (Exception exception) {
                // The result of isEnabled is not used, and the log line below runs either way.
                com.melmelia.sdk.pay.PayResources.isEnabled();
                try {
                    Log.e("SdkLog", "show dialog exception " + exception.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A dialog that cannot be shown is reported as a failed payment through the
                // SYSWPay callback.
                SYSWPay.getCallback().onPayFailed();
            }

        } else {
            // A null context is thrown as an exception rather than reported through the pay
            // callback.
            throw new NullPointerException("context can not be null");
        }
    }

    /**
     * 加载验证对话框
     *
     * @param context  context
     * @param orderId  orderId
     * @param rootUrl  rootUrl
     * @param h5Addr   h5Addr
     */
    public static void showVerifyDialog(Context context, String orderId, String rootUrl, String h5Addr) {
        if (context != null) {
            if (verifyDialog == null) {
                verifyDialog = new VerifyDialog();
            }

            // The order ID and rootUrl are passed on, and h5Addr becomes the URL the dialog is
            // given.
            verifyDialog.setOrderId(orderId);
            verifyDialog.setRootUrl(rootUrl);
            verifyDialog.setUrl(h5Addr);
            // Makes the fragment display in its own dialog window instead of as embedded content.
            verifyDialog.setShowsDialog(true);

            try {
                Activity activity = (Activity) context;
                FragmentManager fragmentManager = activity.getFragmentManager();
                fragmentManager.beginTransaction().remove(verifyDialog).commitAllowingStateLoss();
                verifyDialog.show(fragmentManager, "VerifyDialog");
            } catch (Exception exception) {
                com.melmelia.sdk.pay.PayResources.isEnabled();
                try {
                    Log.e("SdkLog", "show dialog exception " + exception.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }

                SYSWPay.getCallback().onPayFailed();

            }

        } else {
            throw new NullPointerException("context can not be null");
        }
    }

    public static void showSplashDialog(Context context, String url) {
        if (context != null) {
            if (splashDialog == null) {
                splashDialog = new SplashDialog();
            }

            splashDialog.setUrl(url);
            splashDialog.setShowsDialog(true);

            try {
                Activity activity = (Activity) context;
                FragmentManager fragmentManager = activity.getFragmentManager();
                fragmentManager.beginTransaction().remove(splashDialog).commitAllowingStateLoss();
                splashDialog.show(fragmentManager, "SplashDialog");
            } catch (Exception exception) {
                com.melmelia.sdk.pay.PayResources.isEnabled();
                try {
                    Log.e("SdkLog", "show dialog exception " + exception.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // For the splash, a failure clears the pending state in SdkState before reporting
                // the failure there, instead of going through the pay callback.
                SdkState.get().clearPending();
                SdkState.get().notifyFailure();
            }

        } else {
            throw new NullPointerException("context can not be null");
        }
    }

    public static void showPhoneBindDialog(Context context, String rootUrl) {
        if (context != null) {
            if (phoneBindDialog == null) {
                phoneBindDialog = new PhoneBindDialog();
            }

            phoneBindDialog.setRootUrl(rootUrl);
            phoneBindDialog.setShowsDialog(true);

            // For the phone dialogs a failed show is only logged, and no callback is told.
            try {
                Activity activity = (Activity) context;
                FragmentManager fragmentManager = activity.getFragmentManager();
                fragmentManager.beginTransaction().remove(phoneBindDialog).commitAllowingStateLoss();
                phoneBindDialog.show(fragmentManager, "PhoneBindDialog");
            } catch (Exception exception) {
                com.melmelia.sdk.pay.PayResources.isEnabled();
                try {
                    Log.e("SdkLog", "show dialog exception " + exception.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            throw new NullPointerException("context can not be null");
        }
    }

    public static void showPhoneBindOkDialog(Context context, String pubNoJson) {
        if (context != null) {
            if (phoneBindOkDialog == null) {
                phoneBindOkDialog = new PhoneBindOkDialog();
            }

            String qq = "";
            String qqUrl = "";
            // qq and qqUrl default to empty strings. A null, blank or malformed JSON string, or a
            // missing key, leaves them empty. For example, {"qq":"123"} gives qq 123 and an empty
            // qqUrl.
            if (pubNoJson != null && pubNoJson.trim().length() != 0) {
                try {
                    JSONObject jsonObject = new JSONObject(pubNoJson);
                    if (jsonObject.has("qq")) {
                        qq = jsonObject.getString("qq");
                    }

                    if (jsonObject.has("qqUrl")) {
                        qqUrl = jsonObject.getString("qqUrl");
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }

            phoneBindOkDialog.setQq(qq);
            phoneBindOkDialog.setQqUrl(qqUrl);
            phoneBindOkDialog.setShowsDialog(true);

            try {
                Activity activity = (Activity) context;
                FragmentManager fragmentManager = activity.getFragmentManager();
                fragmentManager.beginTransaction().remove(phoneBindOkDialog).commitAllowingStateLoss();
                phoneBindOkDialog.show(fragmentManager, "PhoneBindOkDialog");
            } catch (Exception exception) {
                com.melmelia.sdk.pay.PayResources.isEnabled();
                try {
                    Log.e("SdkLog", "show dialog exception " + exception.getMessage());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        } else {
            throw new NullPointerException("context can not be null");
        }
    }
}
