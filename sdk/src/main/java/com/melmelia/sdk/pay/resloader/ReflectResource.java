/*
 * Builds a Resources over the APK at dexPath through AssetManager.addAssetPath, reached by
 * reflection, and caches it until a different path is set. It wraps the caller's context so
 * layouts inflate against that APK's resources and a light dialog theme. Lookups go by name within
 * packageName, so both setters must run before any lookup. Load failures are logged, toasted when
 * sourceDebug is on, and turned into null or an empty string.
 */
package com.melmelia.sdk.pay.resloader;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

/**
 * Loads the resource APK's resources at run time and gives the pay dialogs their layouts, colours
 * and strings from it.
 */
public final class ReflectResource {
    private static String dexPath;
    private static String packageName;
    private static boolean sourceDebug;
    private static Resources resources;

    public static void setBTWResDexpath(String path) {
        // Only a changed path drops the cached Resources; setting the same path again keeps it. A
        // null path throws here.
        if (!path.equals(dexPath)) {
            resources = null;
        }
        dexPath = path;
    }

    public static void setBTWResPackageName(String name) {
        packageName = name;
    }

    /**
     * true shows a load error to the user, false only logs it.
     */
    public static void setSourceDebug(boolean debug) {
        sourceDebug = debug;
    }

    private static Resources getResources(Context context) throws Exception {
        if (resources == null) {
            // addAssetPath is not public API, so it is reached by reflection. Any failure here
            // propagates to the caller's catch block.
            AssetManager assets = AssetManager.class.newInstance();
            AssetManager.class.getMethod("addAssetPath", String.class).invoke(assets, dexPath);
            Resources host = context.getResources();
            // Display metrics and configuration come from the host on the first load; later calls
            // reuse the cached object.
            resources = new Resources(assets, host.getDisplayMetrics(), host.getConfiguration());
        }
        return resources;
    }

    /**
     * A context that reads the resource APK, so that its layouts inflate with its own resources.
     */
    private static Context getContext(final Context base) throws Exception {
        final Resources res = getResources(base);
        // A new theme on every call, with the platform's light dialog style applied to it.
        final Resources.Theme theme = res.newTheme();
        theme.applyStyle(android.R.style.Theme_DeviceDefault_Light_Dialog, true);
        return new ContextWrapper(base) {
            // One inflater per wrapper, cloned into this wrapper so the views it creates get the
            // wrapper as their context and read the APK's resources.
            private LayoutInflater inflater;

            @Override
            public Resources getResources() {
                return res;
            }

            @Override
            public AssetManager getAssets() {
                return res.getAssets();
            }

            @Override
            public String getPackageName() {
                return packageName;
            }

            @Override
            public Resources.Theme getTheme() {
                return theme;
            }

            @Override
            public Object getSystemService(String name) {
                if (LAYOUT_INFLATER_SERVICE.equals(name)) {
                    if (inflater == null) {
                        inflater = LayoutInflater.from(getBaseContext()).cloneInContext(this);
                    }
                    return inflater;
                }
                return super.getSystemService(name);
            }
        };
    }

    /**
     * Inflates the APK's layout of that name; null, with the error shown or logged, when it can't.
     */
    public static View getLayout(Context context, String name) {
        try {
            Context apk = getContext(context);
            // getIdentifier returns 0 for an unknown name. inflate then throws, and that lands in
            // the catch like any other load error.
            int id = apk.getResources().getIdentifier(name, "layout", packageName);
            return LayoutInflater.from(apk).inflate(id, null);
        } catch (Exception e) {
            loadError(context, e);
            return null;
        }
    }

    public static View getView(View root, String idName) {
        // Resolves the id through the view's own context, which for views from getLayout is the
        // wrapper over the APK.
        int id = root.getContext().getResources().getIdentifier(idName, "id", packageName);
        return root.findViewById(id);
    }

    public static String getString(Context context, String name) {
        try {
            Resources res = getResources(context);
            // Needs no wrapper and reads straight from the cached Resources. A missing string ends
            // in the catch and yields an empty string.
            return res.getString(res.getIdentifier(name, "string", packageName));
        } catch (Exception e) {
            loadError(context, e);
            return "";
        }
    }

    private static void loadError(Context context, Exception e) {
        // The message names the APK path and the exception. The log line is always written; only
        // the toast depends on sourceDebug.
        String message = "resource apk " + dexPath + ": " + e;
        Log.e("ReflectResource", message);
        if (sourceDebug) {
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }
}
