/*
 * Tracks a use count under the preference key "ul" and marks a reached limit with a ".video"
 * directory in functions.getParentDir(). increaseCount bumps the count and creates the marker once
 * the stored count is already 1 or more. isLimitReached reports true when the marker exists or the
 * count exceeds 1.
 */
package com.galtenia.allvideodownloader.VKFacebook.helper;

import android.content.Context;
import android.util.Log;

import com.galtenia.allvideodownloader.VKFacebook.models.FBPref;
import com.galtenia.allvideodownloader.VKFacebook.models.Functions;

import java.io.File;

public class UploadLimit {

    Functions functions;
    FBPref fb;
    Context context;

    public UploadLimit(Context context) {
        fb = new FBPref(context);
        functions = new Functions(context);
    }

    public void increaseCount(){
        try {
            // A value that does not parse lands in the catch and is reset to 1; the next call
            // reads 1, creates the marker and stores 2.
            int val = Integer.parseInt(fb.read("ul"));
            if(val >= 1){
                //create a file to indicate limit reached
                File file = new File(functions.getParentDir(), ".video");
                if(!file.exists())
                    file.mkdir();
            }
            Log.i("upload_limit",val+" ");
            val++;

            fb.write("ul",""+val);
        }catch (Exception e){
            fb.write("ul","1");
        }


    }

    public boolean isLimitReached(){
        boolean result = true;
        File file = new File(functions.getParentDir(), ".video");

        try {
            if(file.exists()){
                // Rewrites the count to 3 so the stored value agrees with the marker.
                fb.write("ul","3");
            }

            int val = Integer.parseInt(fb.read("ul"));
            Log.i("upload_limit",val+" ");
            if(file.exists() || val > 1){
                result = true;
            }else
                result = false;
        } catch (Exception e) {
            // If the count does not parse, the marker alone decides.
            if(file.exists()){
                result = true;
            }else
                result = false;
        }




        return result;
    }

}
