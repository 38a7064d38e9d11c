/*
 * Wraps one SoundPool that loads a single raw sound and plays it on request, and stores a
 * preference that switches this audio on or off. getInstance creates the wrapper lazily and keeps
 * it in a static field. release frees the pool and clears that field, so a later getInstance
 * builds a fresh pool. The preference is saved as the string "true" or "false" through
 * SharedPreferencesUtil.
 */
package com.android.project.ui.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.media.SoundPool;
import android.os.Build;

import com.android.project.R;
import com.android.project.util.SharedPreferencesUtil;

public class SoundPoolUtil
{
    /**
     * Shared instance; the context passed to getInstance is used only when this is null.
     */
    public static SoundPoolUtil soundPoolUtil;
    public SoundPool soundPool;
    
    public static final String KEY_TAKEDAKAAUDIO = "key_takedakaaudio";
    public static final String VALUE_TRUE = "true";
    public static final String VALUE_FALSE = "false";
    
    public boolean isPlay;
    
    @SuppressLint("NewApi")
    public SoundPoolUtil(Context context)
    {
        // Below LOLLIPOP, where SoundPool.Builder is missing, no pool is built, so play() does nothing.
        if (!SoundPoolUtil.isUse())
            return;
        soundPool = new SoundPool.Builder().build();
        // play() refers to this sound by the fixed id 1.
        soundPool.load(context, R.raw.punch, 1);
    }
    
    public static SoundPoolUtil getInstance(Context context)
    {
        if (soundPoolUtil == null)
        {
            soundPoolUtil = new SoundPoolUtil(context);
        }
        return soundPoolUtil;
    }
    
    public void play()
    {
        if (!SoundPoolUtil.isUse())
            return;
        if (soundPool != null)
        {
            // Plays at full left and right volume, priority 0, with no looping and at normal rate.
            soundPool.play(1, 1, 1, 0, 0, 1);
        }
    }
    
    public void release()
    {
        if (soundPool != null)
        {
            soundPool.release();
        }
        // A released pool plays nothing: the next getInstance builds a new one.
        soundPoolUtil = null;
    }
    
    /**
     * True from LOLLIPOP onward, the level at which SoundPool.Builder exists.
     */
    public static boolean isUse()
    {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }
    
    /**
     * A missing key or any value other than "true" reads as off, so the audio is off until
     * updateTakeDaKaAudio(true) is called.
     */
    public static boolean isTakeDaKaAudio()
    {
        String s = SharedPreferencesUtil.getInstance().getValue(KEY_TAKEDAKAAUDIO);
        return s != null &&  s.equals(VALUE_TRUE);
    }
    
    public static void updateTakeDaKaAudio(boolean isPlay)
    {
        if (isPlay)
        {
            SharedPreferencesUtil.getInstance().setValue(KEY_TAKEDAKAAUDIO, VALUE_TRUE);
        }
        else
        {
            SharedPreferencesUtil.getInstance().setValue(KEY_TAKEDAKAAUDIO, VALUE_FALSE);
        }
    }
}
