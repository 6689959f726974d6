// Stand-in for the maker's UtilLib: background work, main-thread posts, store links, random and resize.
package com.mylibs.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;

import com.mylibs.myinterface.IDoBackGround;
import com.mylibs.myinterface.IHandler;

import java.util.Random;

public class UtilLib {

    private static UtilLib mInstance;
    private final Random mRandom = new Random();

    public static UtilLib getInstance() {
        if (mInstance == null) {
            mInstance = new UtilLib();
        }
        return mInstance;
    }

    public void doBackGround(final IDoBackGround mIDoBackGround) {
        new AsyncTask<Void, Void, Void>() {
            @Override
            protected Void doInBackground(Void... params) {
                mIDoBackGround.onDoBackGround(isCancelled());
                return null;
            }

            @Override
            protected void onPostExecute(Void result) {
                mIDoBackGround.onCompleted();
            }
        }.execute();
    }

    public void handlerDoWork(final IHandler mIHandler) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mIHandler.doWork();
            }
        });
    }

    public void nextMyListAppOnGooglePlay(Context context, String developer) {
        openStore(context, "market://search?q=pub:" + developer,
                "https://play.google.com/store/search?q=pub:" + developer);
    }

    public void showDetailApp(Context context, String packageName) {
        openStore(context, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    private void openStore(Context context, String marketUrl, String webUrl) {
        try {
            context.startActivity(viewIntent(context, marketUrl));
        } catch (ActivityNotFoundException e) {
            context.startActivity(viewIntent(context, webUrl));
        }
    }

    private Intent viewIntent(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    /** A random int from min to max, both included. */
    public int getRandomIndex(int min, int max) {
        return min + mRandom.nextInt(max - min + 1);
    }

    public Bitmap getResizedBitmap(Bitmap bitmap, int newHeight, int newWidth) {
        return Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, true);
    }
}
