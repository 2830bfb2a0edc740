/*
 * Holds app-wide helpers: a shared flag that the ad code sets once an interstitial has been
 * requested, a debug logger with a fixed tag, and a reader that loads a text asset into one
 * string.
 */
package com.melvovo.mix.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class Util {

    public static boolean AppOpned = false;

    public static void showLog(String msg) {
        Log.d("AlQuranArabic", msg);
    }

    public static String getStringFromAssets(Context mContext, String FileName) {
        BufferedReader reader = null;
        InputStreamReader streamReader = null;
        String data = null;
        try {

            streamReader = new InputStreamReader(mContext.getAssets().open(FileName));
            reader = new BufferedReader(streamReader);
            // Starting from an empty string means an empty asset returns "", while any read
            // failure returns null.
            data = "";
            String line;

            while ((line = reader.readLine()) != null) {
                // Line separators are dropped, so consecutive lines are joined directly.
                data += line;
            }
        } catch (Exception e) {
            e.printStackTrace();
            data = null;
        } finally {
            if (streamReader != null) {
                try {
                    streamReader.close();
                } catch (IOException e) {
                }
            }
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                }
            }
        }
        return data;
    }
}
