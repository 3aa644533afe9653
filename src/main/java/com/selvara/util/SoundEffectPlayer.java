package com.selvara.util;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * Plays the short spoken scan tips (raw resources) through a SoundPool. Each tip is loaded the
 * first time it is asked for and played once it has loaded.
 */
public class SoundEffectPlayer {

    private final Context context;
    private SoundPool soundPool;
    // raw resource id -> SoundPool sample id
    private final SparseIntArray loadedSounds = new SparseIntArray();
    // sample ids whose loading has finished
    private final SparseIntArray readySamples = new SparseIntArray();
    // sample id waiting to be played when its loading finishes
    private int pendingSample = 0;

    public SoundEffectPlayer(Context context) {
        // Keeps the application context, so the player does not hold an activity alive.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        initSoundPool();
    }

    public synchronized void initSoundPool() {
        if (soundPool != null) {
            return;
        }
        AudioAttributes attributes = new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_ASSISTANCE_SONIFICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
        // One stream: playing a new tip stops the one already playing.
        soundPool = new SoundPool.Builder().setMaxStreams(1).setAudioAttributes(attributes).build();
        soundPool.setOnLoadCompleteListener((pool, sampleId, status) -> {
            synchronized (SoundEffectPlayer.this) {
                // A failed load is never marked ready, so a request for it is never played by this
                // listener.
                if (status != 0) {
                    return;
                }
                readySamples.put(sampleId, 1);
                // The pool check ignores callbacks from a pool released since the load began.
                if (pendingSample == sampleId && soundPool == pool) {
                    pendingSample = 0;
                    pool.play(sampleId, 1f, 1f, 1, 0, 1f);
                }
            }
        });
    }

    /** Plays the raw resource; nothing plays while the pool is released or for id 0. */
    public synchronized void playSound(Integer rawResId) {
        if (soundPool == null || rawResId == null || rawResId == 0) {
            return;
        }
        int sampleId = loadedSounds.get(rawResId, 0);
        if (sampleId == 0) {
            sampleId = soundPool.load(context, rawResId, 1);
            // load returns a sample id at once, while loading finishes asynchronously.
            loadedSounds.put(rawResId, sampleId);
        }
        if (readySamples.get(sampleId, 0) == 1) {
            soundPool.play(sampleId, 1f, 1f, 1, 0, 1f);
        } else {
            // Only the latest request waits: asking for another tip before this one loads replaces
            // it.
            pendingSample = sampleId;
        }
    }

    public synchronized void release() {
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        // Sample ids belong to the released pool, so the maps are cleared. initSoundPool must run
        // again before anything plays.
        loadedSounds.clear();
        readySamples.clear();
        pendingSample = 0;
    }
}
