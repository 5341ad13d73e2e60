/*
 * Posts a message as a system notification titled with the app name; tapping it opens
 * MainActivity.
 */
package pl.brarozo.tkmobile.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.application.AppInit;
import pl.brarozo.tkmobile.modules.MainActivity;

public class HelperNotification {

    private static final String CHANNEL_ID = "default";
    private static final String CHANNEL_NAME = "TK";
    private static final String CHANNEL_DESC = "TK_CHANNEL";

    public static void show(String contentText){
        Context ctx=AppInit.getAppContext();

        NotificationManager notificationManager = (NotificationManager)ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // From Android 8 notifications need a channel. Creating one again with an existing id does
        // not add a second channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, CHANNEL_NAME, NotificationManager.IMPORTANCE_DEFAULT);
            channel.setDescription(CHANNEL_DESC);
            notificationManager.createNotificationChannel(channel);
        }

        // PRIORITY_HIGH only applies below Android 8, where channel importance takes over.
        // BigTextStyle shows the whole text when expanded.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(ctx, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(ctx.getResources().getString(R.string.app_name))
                .setDefaults(NotificationCompat.DEFAULT_ALL)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setStyle(new NotificationCompat.BigTextStyle()
                        .bigText(contentText));

        Intent intent = new Intent(ctx, MainActivity.class);

        // Request code 0 with FLAG_UPDATE_CURRENT reuses one pending intent across calls. A
        // mutability flag is required from Android 12.
        PendingIntent  pendingNotificationIntent = PendingIntent.getActivity(ctx,0,intent,PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        builder.setContentIntent(pendingNotificationIntent);

        NotificationManager manager = (NotificationManager) ctx.getSystemService(Context.NOTIFICATION_SERVICE);

        // Fixed id 0, so each new notification replaces the previous one instead of stacking.
        manager.notify(0, builder.build());
    }
}
