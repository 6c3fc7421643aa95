package com.galtedex.merchant.common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.galtedex.merchant.R;
import com.galtedex.merchant.app.SuccessScreen;
import com.galtedex.merchant.base.Utility;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

import java.util.Map;

/**
 * Receives the backend's push messages. A "Money Received" message goes to the payment screen in
 * front (GenerateQrcodeScreen listens for the local "pushNotification" broadcast while
 * Utility.update_check is true); with no such screen it becomes a notification that opens
 * SuccessScreen.
 */
public class PushMessageService extends FirebaseMessagingService {

    static final String CHANNEL_ID = "payments";

    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {
        Map<String, String> data = remoteMessage.getData();
        String title = data.get("title");
        String body = data.get("body");
        // A message sent with a notification part carries its title there rather than in data.
        if (remoteMessage.getNotification() != null) {
            if (title == null) {
                title = remoteMessage.getNotification().getTitle();
            }
            if (body == null) {
                body = remoteMessage.getNotification().getBody();
            }
        }
        String transactionId = data.get("transactionId");
        if (title == null || !title.contains("Money Received") || transactionId == null || transactionId.isEmpty()) {
            return;
        }

        if (Utility.update_check) {
            Intent intent = new Intent("pushNotification");
            intent.putExtra("update", true);
            intent.putExtra("title", title);
            intent.putExtra("transactionId", transactionId);
            LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
        } else {
            showNotification(title, body, transactionId);
        }
    }

    private void showNotification(String title, String body, String transactionId) {
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // From API 26 a notification without a channel is dropped.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    getString(R.string.payments_channel), NotificationManager.IMPORTANCE_HIGH));
        }

        Intent intent = new Intent(this, SuccessScreen.class);
        intent.putExtra("transactionId", transactionId);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // One request code per payment, so each notification opens its own payment; from API 31
        // a PendingIntent must state its mutability.
        int flags = PendingIntent.FLAG_UPDATE_CURRENT;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            flags |= PendingIntent.FLAG_IMMUTABLE;
        }
        PendingIntent pendingIntent = PendingIntent.getActivity(this, transactionId.hashCode(), intent, flags);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.drawable.ic_notification)
                .setContentTitle(title)
                .setContentText(body != null ? body : title)
                .setPriority(NotificationCompat.PRIORITY_HIGH)
                .setAutoCancel(true)
                .setContentIntent(pendingIntent);
        manager.notify(transactionId.hashCode(), builder.build());
    }
}
