/*
 * Plays a voice clip through the fragment's shared MediaPlayer, creating it with looping off on
 * first use. A clip that is already playing is stopped so the new one replaces it.
 */
package com.calrolio.zhitaixin.doctor.ui;

import android.media.MediaPlayer;

import app.blood.ChatAdapter;

import java.io.IOException;

public final class VoicePlayCallback implements ChatAdapter.DialogListener {
    public final ChatFragment fragment;

    public VoicePlayCallback(ChatFragment fragment) {
        super();
        this.fragment = fragment;
    }

    @Override
    public final void playAudio(String audioPath) {
        try {
            if (fragment.mediaPlayer == null) {
                fragment.mediaPlayer = new MediaPlayer();
                fragment.mediaPlayer.setLooping(false);
            }
            if (fragment.mediaPlayer.isPlaying()) {
                fragment.mediaPlayer.stop();
            }
            // reset returns the player to the idle state that setDataSource requires. prepare
            // blocks until the source is ready, and IOException is only printed.
            fragment.mediaPlayer.reset();
            fragment.mediaPlayer.setDataSource(audioPath);
            fragment.mediaPlayer.prepare();
            fragment.mediaPlayer.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
