/*
 * Represents an incoming push message and turns it into a system notification or a direct
 * navigation. create picks a subclass by the message type, and each subclass's buildTarget gives a
 * JSON route. That route is serialized into the "intenter" extra of the launched activity. Tapping
 * the notification goes through the splash screen, while open marks the message read and starts
 * the main screen.
 */
package com.pelmetor.uda.notice;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.mf070230.be798.R;
import com.pelmetor.uda.UdaApplication;
import com.pelmetor.uda.ui.activity.MainActivity;
import com.pelmetor.uda.ui.activity.SplashActivity;

import org.json.JSONObject;

public abstract class PushNotification {
    private int type;
    private String title;
    private String body;
    private JSONObject extra;
    private int notiId;

    public PushNotification() {
        super();
    }

    /**
     * Null input gives null, but an unknown type gives an UnknownPush with no route and unset
     * fields.
     */
    public static PushNotification create(JSONObject message) {
        if (message == null) {
            return null;
        }

        int type = message.optInt("type");
        // Types 1 to 3 give comment, 4 message detail, 5 URL, 6 web view, and 7 and 8 assignment.
        // For example, type 2 yields a CommentPush.
        switch (type) {
            case 1:
            case 2:
            case 3:
                return new CommentPush(message);
            case 5:
                return new ViewUrlPush(message);
            case 4:
                return new MsgDetailPush(message);
            case 7:
            case 8:
                return new AssignmentPush(message);
            case 6:
                return new WebViewPush(message);
            default:
                return new UnknownPush();
        }
    }

    /**
     * Missing keys take the optInt and optString defaults instead of throwing. noti_id stays 0
     * without an extra object.
     */
    public PushNotification(JSONObject message) {
        this();
        setType(message.optInt("type"));
        setTitle(message.optString("title"));
        setBody(message.optString("body"));
        setExtra(message.optJSONObject("extra"));
        if (extra != null) {
            setNotiId(extra.optInt("noti_id"));
        }
    }

    public int getNotiId() {
        return notiId;
    }

    public void setNotiId(int notiId) {
        this.notiId = notiId;
    }

    public void open(Context context) {
        // 标注为已读
        MarkReadTask markReadTask = new MarkReadTask(this, getNotiId());
        markReadTask.execute(UdaApplication.getInstance().getTaskExecutor());

        // 跳转
        Intent i = new Intent(context, MainActivity.class);
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TOP reuses an existing main
        // screen and removes screens above it.
        i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

        JSONObject routeInfo = buildTarget();
        if (routeInfo != null) {
            i.putExtra("intenter", routeInfo.toString());
        }

        context.startActivity(i);
    }

    protected abstract JSONObject buildTarget();

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public final Notification buildNotification(Context context) {
        Bitmap largeIcon = BitmapFactory.decodeResource(UdaApplication
                .getInstance().getResources(), R.drawable.ic_launcher);
        NotificationCompat.Builder builder = new NotificationCompat.Builder(
                context)
                .setSmallIcon(R.drawable.logo_64)
                .setLargeIcon(largeIcon).setOngoing(false).setTicker(getBody())
                .setContentTitle(getTitle()).setContentText(getBody())
                .setDefaults(Notification.DEFAULT_SOUND | Notification.DEFAULT_LIGHTS)
                .setAutoCancel(true);

        Intent intent = new Intent(context, SplashActivity.class);
        JSONObject routeInfo = buildTarget();
        if (routeInfo != null) {
            intent.putExtra("intenter", routeInfo.toString());
        }
        // Request code 0 with FLAG_UPDATE_CURRENT makes every notification built here share one
        // PendingIntent, whose extras are replaced by the latest route.
        PendingIntent pi = PendingIntent.getActivity(context, 0, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pi);

        return builder.build();
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setBody(String body) {
        this.body = body;
    }

    public void setExtra(JSONObject extra) {
        this.extra = extra;
    }

    public String getTitle() {
        return title;
    }

    public JSONObject getExtra() {
        return extra;
    }

    public String getBody() {
        return body;
    }
}
