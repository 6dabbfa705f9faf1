/*
 * An AsyncTask copies the resource APK from assets into a target folder and then records the APK's
 * version. doInBackground creates the file, opens the asset named by PayResources.getResourcePath
 * and writes it to folder/getResourceApkName. An IOException at any step returns false at once.
 * The Boolean result goes to the subclass's onResult on the main thread.
 */
package com.melmelia.sdk.pay.util;

import android.content.Context;
import android.os.AsyncTask;

import com.melmelia.sdk.pay.PayResources;

import java.io.IOException;
import java.io.InputStream;

/**
 * description: 新建资源文件夹
 */

public abstract class InitResourceApkTask extends AsyncTask<String, Void, Boolean> {
    private Context context;
    public InitResourceApkTask(Context context){
        this.context = context;
    }

    /**
     * 创建文件夹及文件
     * @param strings 资源文件路径
     * @return true 表示已拷贝 false 表示未拷贝
     */
    @Override
    protected Boolean doInBackground(String... strings) {

        // Only the first argument is used: the target folder passed in by
        // AssetUtils.copyResourceToFile.
        String resourceFile = strings[0];
        try {
            FileUtils.createFile(resourceFile,PayResources.getResourceApkName());
        } catch (IOException e) {
            LogUtils.error("createFile io exception");
            e.printStackTrace();
            return false;
        }
        InputStream inputStream;
        try {
            inputStream = AssetUtils.openAssetStream(context,PayResources.getResourcePath());
        } catch (IOException e) {
            LogUtils.error("getInputStream io exception");
            e.printStackTrace();
            return false;
        }

        try {
            FileUtils.writeStreamToFile(inputStream,resourceFile+"/"+PayResources.getResourceApkName());
        } catch (IOException e) {
            e.printStackTrace();
            LogUtils.error("inputStream to file io exception");
            return false;
        }
        // The version is recorded only after a full write, so a failed copy leaves the saved
        // version unchanged for needsResourceUpdate.
        ApkResourceHelper.recordVersion();
        return true;
    }

    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);
        // doInBackground returns only true or false, so unboxing for onResult never sees null.
        onResult(result);
    }

    protected abstract void onResult(boolean result);
}
