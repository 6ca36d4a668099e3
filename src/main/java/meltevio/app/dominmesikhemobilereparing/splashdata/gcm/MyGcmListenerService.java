/*
 * Turns a GCM message's "apps" JSON array into one custom notification per entry, each opening
 * that entry's play link when tapped. onMessageReceived parses each element into a PushAppItem,
 * gives it the next value of the static notificationId counter, and passes it to showNotification.
 * showNotification fills a RemoteViews layout, fetches the banner with downloadBitmap and posts
 * the notification under that id. Because the same id is also the PendingIntent request code,
 * entries posted while the process lives sit side by side instead of replacing each other.
 */
package meltevio.app.dominmesikhemobilereparing.splashdata.gcm;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.RemoteViews;

import com.google.android.gms.gcm.GcmListenerService;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;

import meltevio.app.dominmesikhemobilereparing.R;

public class MyGcmListenerService extends GcmListenerService {

    /**
     * Shared in-memory counter that starts at 1 and goes up once per parsed entry; it starts again
     * at 1 whenever the class is loaded anew.
     */
    public static int notificationId = 1;

    public static ArrayList<PushAppItem> pendingItems = new ArrayList<>();

    private void showNotification(PushAppItem item)
    {

        NotificationManager mNotifyManager;

        RemoteViews myNotificationView = new RemoteViews(getPackageName(),
                R.layout.notification);
        // The banner is downloaded synchronously here and again on the next line when the first
        // result is non-null. On any I/O or decode failure downloadBitmap returns null, and the
        // image view is hidden instead of left empty.
        if (downloadBitmap(item.getBannerUrl()) !=null )
        {
            myNotificationView.setImageViewBitmap(R.id.ivAppImage,downloadBitmap(item.getBannerUrl()));
            myNotificationView.setViewVisibility(R.id.ivAppImage, View.VISIBLE);
        }
        else {
            myNotificationView.setViewVisibility(R.id.ivAppImage, View.GONE);
        }
        myNotificationView.setTextViewText(R.id.txtAppName,item.getAppName());
        myNotificationView.setTextViewText(R.id.txtAppDescription,item.getMessage());

        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(item.getPlayLink()));

        // Using the item id as request code keeps each notification's PendingIntent distinct.
        // FLAG_UPDATE_CURRENT means a matching existing PendingIntent is updated rather than
        // duplicated.
        PendingIntent myPendingIntent = PendingIntent.getActivity(this, item.getId(), intent, PendingIntent.FLAG_UPDATE_CURRENT);

        Uri notificationSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(this)
                        .setSmallIcon(R.drawable.ic_bell_1)
                        .setContentTitle(getString(R.string.app_name))
                        .setSound(notificationSound)
                        .setContentIntent(myPendingIntent)
                        .setAutoCancel(true)
                        .setContent(myNotificationView);



        mNotifyManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting under the item's own id adds a later entry next to earlier ones rather than over
        // them.
        mNotifyManager.notify(item.getId(), mBuilder.build());





    }

    /**
     * Opens a connection, decodes the whole stream into a Bitmap, and always disconnects in
     * finally once a connection was made. Returns null when the URL is malformed
     * (MalformedURLException is an IOException), when the read fails, or when BitmapFactory cannot
     * decode the bytes.
     */
    public static Bitmap downloadBitmap(String url) {
        HttpURLConnection connection = null;
        try {
            final URL url1 = new URL(url);
            connection = (HttpURLConnection) url1
                    .openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream input = connection.getInputStream();
            Bitmap myBitmap = BitmapFactory.decodeStream(input);
            input.close();
            return myBitmap;
        } catch (IOException e) {

        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }


        return null;

    }

    @Override
    public void onMessageReceived(String from, Bundle data) {

        // A missing or empty "apps" value means no notification is shown.
        if (data.getString("apps") !=null && !data.getString("apps").equals(""))
        {
            try {
                JSONArray array = new JSONArray(data.getString("apps"));
                if (array !=null && array.length() > 0)
                {
                    for(int i=0 ; i < array.length() ; i++)
                    {
                        PushAppItem item = new PushAppItem();
                        item.setMessage(array.getJSONObject(i).getString("message"));
                        // Only banner_url is relative: it is appended to a fixed image base
                        // address, while the other fields are used exactly as sent.
                        item.setBannerUrl("http://push.example/app/images/"+array.getJSONObject(i).getString("banner_url"));
                        item.setIconUrl(array.getJSONObject(i).getString("icon_url"));
                        item.setPlayLink(array.getJSONObject(i).getString("play_link"));
                        item.setAppName(array.getJSONObject(i).getString("app_name"));
                        // Post-increment: if the counter is 1, this entry gets id 1 and the
                        // counter becomes 2.
                        item.setId(notificationId++);

                        showNotification(item);
                    }
                }
            }
            catch (Exception e)
            {
                // A missing key or a non-array payload stops the loop here; notifications already
                // posted for earlier entries stay visible.
                e.printStackTrace();
            }
        }

    }
}
