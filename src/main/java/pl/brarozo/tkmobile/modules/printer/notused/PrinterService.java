/*
 * A started (not bound) service that puts itself in the foreground. Each onStartCommand launches a
 * thread that logs a counter and makes sure the notification channel exists. It then builds a
 * notification whose text comes from the "inputExtra" extra, and calls startForeground with it.
 * The channel ID and notification ID are constants shared by the channel setup and both
 * notification builders. The channel must be created before a notification is posted on API 26+.
 * onBind returns null, so clients cannot bind to the service.
 */
package pl.brarozo.tkmobile.modules.printer.notused;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import androidx.core.app.NotificationCompat;

import java.util.concurrent.atomic.AtomicBoolean;

import pl.brarozo.tkmobile.R;
import pl.brarozo.tkmobile.modules.MainActivity;
import pl.brarozo.tkmobile.modules.printer.PrinterManager;

/**
 * <p>
 * Obsługa usługi z możliwością wykonania wydruku w tle.
 */
public class PrinterService extends Service {

    /**
     * Must match the ID of the channel made in createNotificationChannel. On API 26+ a
     * notification built with an unknown channel ID is not shown.
     */
    private static final String NOTIF_CHANNEL_ID = "Channel_Id";
    /**
     * Both notification builders use this ID, so a later startForeground call replaces the
     * notification already shown instead of adding a second one.
     */
    private static final int NOTIF_ID = 1;
    private PrinterManager pm = null;
    private AtomicBoolean working = new AtomicBoolean(true);

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private void createNotificationChannel() {

        // Notification channels exist only from API 26 (O). Creating a channel whose ID already
        // exists does nothing, so calling this on every start command is harmless.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(NOTIF_CHANNEL_ID, "Foreground Service Channel", NotificationManager.IMPORTANCE_DEFAULT);

            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Test loop on a separate thread: logs a counter every 3 seconds, 100 times.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The counter runs 100 iterations of 3 s each, about 300 s in total. An interrupt
                // during sleep throws, and the break ends the loop early.
                int i = 0;
                while (i < 100) {
                    try {
                        Thread.sleep(3000);
                        Log.d("LOG", "i: " + i);
                        i++;

                    } catch (Exception e) {
                        break;
                    }
                }
            }
        }).start();


        // If the extra is absent this is null, and the notification is shown without content text.
        String input = intent.getStringExtra("inputExtra");

        // The channel has to exist before startForeground posts the notification below.
        createNotificationChannel();

        Intent notificationIntent = new Intent(this, MainActivity.class);

        // Request code 0 and no flags; tapping the notification opens MainActivity.
        PendingIntent pIntent =
                PendingIntent.getActivity(this, 0, notificationIntent, 0);

        Notification notification = new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)
                .setContentTitle("Foreground Service")
                .setContentText(input)
                .setSmallIcon(R.drawable.doc_icon)
                .setContentIntent(pIntent)
                .build();

        // Promotes the service to the foreground with an ongoing notification, which lowers the
        // chance the system kills it while it works.
        startForeground(NOTIF_ID, notification);

        // START_NOT_STICKY: if the system kills the process, the service is not recreated until it
        // is started explicitly again.
        return START_NOT_STICKY;
    }

    /**
     * Builds an alternative notification titled with the app name, using the same channel and
     * notification ID.
     */
    private void startForeground() {
        Intent notificationIntent = new Intent(this, MainActivity.class);

        int pi_flags = 0;

        PendingIntent pendingIntent =
                PendingIntent.getActivity(this, 0,
                        notificationIntent, pi_flags);


        Notification notification =
                new NotificationCompat.Builder(this, NOTIF_CHANNEL_ID)
                        .setOngoing(true)
                        .setSmallIcon(R.drawable.doc_icon)
                        .setContentTitle(getString(R.string.app_name))
                        .setContentText("Service is running background")
                        .setContentIntent(pendingIntent)
                        .build();

        startForeground(NOTIF_ID, notification);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
