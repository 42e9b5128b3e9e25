/*
 * Methods that JavaScript in a WebView can call, because each is marked @JavascriptInterface. The
 * constructor starts loading fifteen raw sound resources into a shared SoundPool and records each
 * sample id under a name, which tanog then looks up to play. The other methods each use the stored
 * Context to show a toast, post or replace a price notification, copy text to the clipboard, or
 * open an email chooser.
 */
package com.fenrevex.zmul.postcardfunatic;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.text.ClipboardManager;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import androidx.annotation.RequiresApi;
import androidx.core.app.NotificationCompat;

import java.util.HashMap;
import java.util.Map;

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
public class PlerksWebAppInterface {

    Context mContext;
    /**
     * Up to five streams can play at once on the music stream.
     */
    SoundPool sp = new SoundPool( 5, AudioManager.STREAM_MUSIC, 0);
    /**
     * Filled only by load during construction and read by tanog, so JavaScript can refer to sounds
     * by name.
     */
    Map<String, Integer> sounds = new HashMap<>();
    NotificationCompat.Builder mBuilder;
    String msg;
    Intent resultIntent;
    PendingIntent resultPendingIntent;
    int mNotificationId;
    NotificationManager mNotifyMgr;

    /**
     * Each holds the SoundPool sample id for the sound of the same name, which the sounds map also
     * holds.
     */
    int error;
    int draw;
    int diamond;
    int coins;
    int beat_coin_1;
    int add;
    int pick;
    int lose;
    int reset;
    int minus;
    int win;
    int xp;
    int ticket;
    int warning;
    int play;
    int soundId;


    /**
     * SoundPool loads samples in the background, so the ids are known as soon as this returns,
     * even before the audio is ready.
     */
    PlerksWebAppInterface(Context context) {
        this.mContext = context;
        error = load("error", R.raw.error);
        draw = load("draw", R.raw.draw);
        diamond = load("diamond", R.raw.diamond);
        coins = load("coins", R.raw.coins);
        beat_coin_1 = load("beat_coin_1", R.raw.beat_coin_1);
        add = load("add", R.raw.add);
        pick = load("pick", R.raw.pick);
        lose = load("lose", R.raw.lose);
        reset = load("reset", R.raw.reset);
        minus = load("minus", R.raw.minus);
        win = load("win", R.raw.win);
        xp = load("xp", R.raw.xp);
        ticket = load("ticket", R.raw.ticket);
        warning = load("warning", R.raw.warning);
        play = load("play", R.raw.play);
    }

    /**
     * Passes priority 1 to SoundPool and stores the returned id under the name.
     */
    private int load(String name, int resId) {
        int id = sp.load(mContext, resId, 1);
        sounds.put(name, id);
        return id;
    }

    /**
     * Left and right volume are 1, stream priority is 1 and the playback rate is 1, meaning normal
     * speed.
     */
    @JavascriptInterface
    public void tanog(String sound, int loops) {
        // The sound key must already be in sounds, or unboxing null throws. The loops argument
        // is the loop count: 0 plays once, -1 loops forever.
        sp.play(sounds.get(sound),1,1,1,loops,1);
    }

    @JavascriptInterface
    public void toastMessageOnApp(String message) {
        Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Each call rebuilds the notification from scratch. For example, btc "A", php "B" and version
     * 3 give two text lines and the title ending "(3)".
     */
    @JavascriptInterface
    public void showPricesInNotifBar(String btc, String php, byte version) {

        // set msg content from prices
        msg = btc + "\n" + php;

        mBuilder =
                new NotificationCompat.Builder(mContext)
                        .setSmallIcon(R.mipmap.ic_launcher)
                        .setStyle(new NotificationCompat.BigTextStyle()
                                .bigText(msg))
                        .setContentTitle("Coins.ph Price ("+version+")")
                        .setContentText(msg)
                        .setPriority(Notification.PRIORITY_MAX);


        // Creates an explicit intent for an Activity in your app
        resultIntent = new Intent(mContext, mContext.getClass());

        // Tapping opens the class of mContext, so mContext must be an Activity. Request code 0
        // with FLAG_UPDATE_CURRENT reuses one pending intent.
        resultPendingIntent = PendingIntent.getActivity(mContext, 0, resultIntent,PendingIntent.FLAG_UPDATE_CURRENT);
        mBuilder.setContentIntent(resultPendingIntent);

        // A fixed id means each call replaces the previous notification rather than adding
        // another.
        mNotificationId = 1;
        // Gets an instance of the NotificationManager service
        mNotifyMgr = (NotificationManager) mContext.getSystemService(Context.NOTIFICATION_SERVICE);
        // Builds the notification and issues it.
        mNotifyMgr.notify(mNotificationId, mBuilder.build());
    }

    @JavascriptInterface
    public void copyToClipboard(String data) {
        // Below HONEYCOMB only the older text clipboard exists. Newer versions take a ClipData.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB) {
            ClipboardManager clipboard = (ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            clipboard.setText(data);
            Toast.makeText(mContext, "Copied to clipboard!", Toast.LENGTH_SHORT).show();
        } else {
            android.content.ClipboardManager clipboard = (android.content.ClipboardManager) mContext
                    .getSystemService(Context.CLIPBOARD_SERVICE);
            // The label wraps the text in quotes, so "abc" gives the label "'abc' Copied!".
            ClipData clip = ClipData.newPlainText("'"+ data +"' Copied!", data);
            clipboard.setPrimaryClip(clip);
            Toast.makeText(mContext, "Copied to clipboard!", Toast.LENGTH_SHORT).show();
        }
    }



    /**
     * Uri.fromParts builds the mailto address, and subject and body go in as extras. The chooser
     * lets the user pick the mail app.
     */
    @JavascriptInterface
    public void sendEmailTemplate(String emailAddress,String subject,String body) {
        Intent sendIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("mailto", emailAddress, null));
        sendIntent.putExtra(Intent.EXTRA_SUBJECT, subject);
        sendIntent.putExtra(Intent.EXTRA_TEXT, body);
        mContext.startActivity(Intent.createChooser(sendIntent, "Choose an Email client :"));
    }
}
