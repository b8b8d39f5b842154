/*
 * Stand-in for the feedback SDK's reply list adapter: one row a reply (its text, the length of a
 * voice reply, which plays on a tap, or the picture), with its time, or "sending" until a sync has
 * sent it. Message 0 to getHandler() stops the playing voice reply and redraws the list.
 */
package com.umeng.fb.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.umeng.fb.model.Conversation;
import com.umeng.fb.model.Reply;
import com.umeng.fb.util.FileUtil;
import com.umeng.fb.util.ResourceHelper;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ReplyAdapter extends BaseAdapter {
    private static Handler handler;
    private static ReplyAdapter current;
    private static MediaPlayer player;
    private final Context context;
    private final Conversation conversation;

    public ReplyAdapter(Context context, Conversation conversation) {
        this.context = context;
        this.conversation = conversation;
        current = this;
        conversation.setChangeListener(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        });
    }

    public static synchronized Handler getHandler() {
        if (handler == null) {
            handler = new Handler(Looper.getMainLooper()) {
                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 0) {
                        stopPlaying();
                        if (current != null) {
                            current.notifyDataSetChanged();
                        }
                    }
                }
            };
        }
        return handler;
    }

    @Override
    public int getCount() {
        return conversation.getReplyList().size();
    }

    @Override
    public Reply getItem(int position) {
        return conversation.getReplyList().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ResourceHelper resources = ResourceHelper.getInstance(context);
        View view = convertView != null ? convertView
                : View.inflate(context, resources.getLayout("umeng_fb_reply_item"), null);
        final Reply reply = getItem(position);
        ((LinearLayout) view).setGravity(Reply.TYPE_DEVELOPER.equals(reply.type) ? Gravity.START : Gravity.END);
        TextView content = (TextView) view.findViewById(resources.getId("umeng_fb_reply_content"));
        ImageView image = (ImageView) view.findViewById(resources.getId("umeng_fb_reply_image"));
        TextView time = (TextView) view.findViewById(resources.getId("umeng_fb_reply_time"));
        content.setVisibility(Reply.TYPE_IMAGE.equals(reply.type) ? View.GONE : View.VISIBLE);
        image.setVisibility(Reply.TYPE_IMAGE.equals(reply.type) ? View.VISIBLE : View.GONE);
        content.setOnClickListener(null);
        if (Reply.TYPE_AUDIO.equals(reply.type)) {
            content.setText(context.getString(resources.getString("umeng_fb_audio_length"), Math.round(reply.audioDuration)));
            content.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    play(reply.fileName);
                }
            });
        } else if (Reply.TYPE_IMAGE.equals(reply.type)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 4;
            try (InputStream in = new FileInputStream(FileUtil.getFile(context, reply.fileName))) {
                image.setImageBitmap(BitmapFactory.decodeStream(in, null, options));
            } catch (IOException e) {
                image.setImageBitmap(null);
            }
        } else {
            content.setText(reply.content);
        }
        time.setText(reply.sent ? DateFormat.getTimeFormat(context).format(reply.createdAt)
                : context.getString(resources.getString("umeng_fb_sending")));
        return view;
    }

    private void play(String fileName) {
        stopPlaying();
        player = new MediaPlayer();
        try {
            player.setDataSource(FileUtil.getFile(context, fileName).getPath());
            player.prepare();
            player.start();
        } catch (IOException | RuntimeException e) {
            stopPlaying();
        }
    }

    private static void stopPlaying() {
        if (player != null) {
            player.release();
            player = null;
        }
    }
}
