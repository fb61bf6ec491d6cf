/*
 * Pairs a chat view holder with a MediaPlayer so the two can be stored and looked up together.
 */
package com.galvivan.live.models;

import android.media.MediaPlayer;

import app.chat.message.MessageFastItem;

public class AudioMessageCell{
    private MessageFastItem.ChatViewHolder viewHolder;
    /**
     * Held by reference only; this class never prepares, starts or releases the player.
     */
    private MediaPlayer mediaPlayer;

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }

    public MessageFastItem.ChatViewHolder getViewHolder() {
        return viewHolder;
    }

    public void setMediaPlayer(MediaPlayer mediaPlayer) {
        this.mediaPlayer = mediaPlayer;
    }

    public void setViewHolder(MessageFastItem.ChatViewHolder viewHolder) {
        this.viewHolder = viewHolder;
    }
}
