/*
 * A preview cell that shows one album entry either as an image loaded with Glide or as a looping
 * video with playback controls. Each instance registers itself on the default EventBus when built
 * and unregisters when detached from its window. setData records which list position the cell
 * holds; when an EventCenter carrying the selected position arrives, cells at other positions stop
 * their video and the matching cell restarts its own.
 */
package com.android.project.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.Toast;
import android.widget.VideoView;

import com.android.project.R;
import com.android.project.db.bean.ALbumBean;
import com.android.project.pro.eventbus.EventAlbum;
import com.android.project.pro.eventbus.EventCenter;

import com.bumptech.glide.Glide;

import org.greenrobot.eventbus.EventBus;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public class AlbumView extends FrameLayout {
    public ImageView imageView;
    public VideoView videoView;
    public ClickListener mClickListener;
    public int TAG;
    public ALbumBean aLbumBean;
    public int myPosition;
    public static int currentPosition;
    /**
     * Time of the last handled event, kept per instance, for the 500 ms check in
     * onEventMainThread.
     */
    public long time;

    public AlbumView(Context context) {
        super(context);
        init();
    }

    public AlbumView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        EventBus.getDefault().register(this);
        LayoutInflater.from(getContext()).inflate(R.layout.item_preview_layout, this);
        imageView = findViewById(R.id.item_preview_layout_img);
        videoView = findViewById(R.id.item_preview_layout_video);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEventMainThread(EventCenter event) {
        // ignore events arriving within 500 ms of the last handled one
        if (System.currentTimeMillis() - time <= 500) return;
        time = System.currentTimeMillis();
        if (event != null) {
            // event.data is cast straight to EventAlbum, so this handler expects that payload on
            // every EventCenter it receives; the local shadows the static field of the same name.
            int currentPosition = ((EventAlbum) event.data).currentPosition;
            if (currentPosition != myPosition) {
                // stopPlayback releases the player, which is why the matching branch has to call
                // resume before starting again.
                videoView.pause();
                videoView.stopPlayback();
            } else {
                // A page stopped earlier has released its player: reopen its video, if it has one.
                videoView.resume();
                videoView.requestFocus();
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                    }
                });
                videoView.start();
                MediaController mediaController = new MediaController(getContext());
                videoView.setMediaController(mediaController);
                mediaController.setMediaPlayer(videoView);
                mediaController.show();
            }
        }
    }

    /**
     * The listener receives the TAG given here, not myPosition; the click handler reads the field
     * at click time, so a later call replaces it.
     */
    public void setClickListener(ClickListener clickListener, int TAG) {
        mClickListener = clickListener;
        this.TAG = TAG;
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                mClickListener.onClick(view, AlbumView.this.TAG);
            }
        });
    }

    public void setData(List<ALbumBean> list, int position) {
        // Stored for onEventMainThread to compare with the selected position; until this runs it
        // stays 0.
        myPosition = position;
        aLbumBean = list.get(position);
        // Type 0 is an image and 1 a video; any other type leaves both views as they were.
        switch (aLbumBean.type) {
            // image
            case 0:
                imageView.setVisibility(View.VISIBLE);
                videoView.setVisibility(View.GONE);
                // Stops any video left over if this view was bound to a video entry before.
                videoView.pause();
                videoView.stopPlayback();
                Glide.with(getContext()).load(new File(aLbumBean.albumPath)).into(imageView);
                break;
            // video
            case 1:
                imageView.setVisibility(View.GONE);
                videoView.setVisibility(View.VISIBLE);
                videoView.setVideoPath(aLbumBean.albumPath);
                videoView.requestFocus();
                // Looping can only be set on the MediaPlayer once it is prepared, so it is set in
                // the callback rather than before start.
                videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mediaPlayer) {
                        mediaPlayer.setLooping(true);
                    }
                });
                videoView.start();
                // A new MediaController is created on every bind and shown at once over the video.
                MediaController mediaController = new MediaController(getContext());
                videoView.setMediaController(mediaController);
                mediaController.setMediaPlayer(videoView);
                mediaController.show();
                break;
        }
    }

    public interface ClickListener {
        void onClick(View view, int position);
    }

    public class LocalReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Shows a short toast for any broadcast, ignoring the intent's contents.
            Toast.makeText(context, "收到本地广播", Toast.LENGTH_SHORT).show();
        }
    }
}
