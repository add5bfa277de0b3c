/*
 * Runs cache maintenance off the main thread and reports results through the Handler given at
 * construction. calculateCacheSize starts a CacheSizeThread, which posts a formatted size as
 * message what 1. CacheClearTask empties the app's storage directories and the xUtils image cache,
 * then posts what 789.
 */
package com.eldero.android.product.application.settings.service;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.eldero.android.cache.StorageConfig;
import com.eldero.android.common.util.FileUtils;

import org.xutils.x;

public class CacheManager {
    /**
     * Package-visible so CacheSizeThread can post to it.
     */
    Handler handler;
    public CacheManager(Handler handler){
        this.handler = handler;
    }

    /**
     * 在后台线程中计算缓存大小
     */
    public void calculateCacheSize(){
        new CacheSizeThread(this).start();
    }

    /**
     * A non-static inner class, so it posts to the enclosing manager's handler.
     */
    public class CacheClearTask extends AsyncTask<String, Integer, String>{

        @Override
        protected String doInBackground(String... params) {
            //清理app各级目录
            FileUtils.clearDirectory(StorageConfig.splashDir);
            FileUtils.clearDirectory(StorageConfig.infoPicDir);
            FileUtils.clearDirectory(StorageConfig.downloadDir);
            FileUtils.clearDirectory(StorageConfig.articleDir);
            FileUtils.clearDirectory(StorageConfig.downloadUpdateDir);
            //清理新闻图片缓存
            x.image().clearCacheFiles();
            
            return "success";
        }

        @Override
        protected void onPostExecute(String result) {
            // onPostExecute runs on the main thread; 789 is sent only for the "success" result
            // that doInBackground returns after clearing.
            if ("success".equals(result)) {
            	Message msg = new Message();
            	msg.what = 789;
            	handler.sendMessage(msg);
            } 
            super.onPostExecute(result);
        }

    }
    
}
