/*
 * Plays internet radio in a started Android service that keeps one media player in AppState.player
 * and drives it from notification buttons, system broadcasts and MainActivity. onCreate builds
 * that player, takes audio focus, registers the media-button, phone-state and noisy-audio
 * receivers and attaches playerListener. onStartCommand maps each action string to a numbered
 * command. Play, previous and next go through loadStream, which runs StreamPrepareTask to turn the
 * current station's URL into a media source while a 10-second countdown waits for playback to
 * start. When playerListener sees ready-and-playing it shows or refreshes notification 1, starts
 * SongInfoTask and cancels the countdown. State is shared through static fields here and in
 * AppState, and MainActivity is reached through the static context, so initialize must run before
 * the service is created.
 */
package com.renratro.bassoradio.services;

import android.annotation.SuppressLint;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.media.session.MediaSession;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.PowerManager;
import android.support.v4.media.session.MediaSessionCompat;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.widget.RemoteViews;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.media.session.MediaButtonReceiver;

import com.applovin.exoplayer2.b0_2;
import com.renratro.bassoradio.activities.MainActivity;
import com.renratro.bassoradionettiradio.R;

import h5.h_2;
import h5.s_2;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

import models.Station;

import n4.c0_2;
import n4.f;
import n4.g_2;
import n4.i_2;
import n4.k_2;
import n4.u_2;
import n4.v_2;
import n4.w_2;

import playback.AppState;
import playback.AudioFocusListener;
import playback.ConnectionSetup;
import playback.MediaHelper;
import playback.PlaylistParser;
import playback.RadioUtils;
import playback.SongInfoTask;

import retrofit2.Call;

import w5.n_2;
import w5.p_2;

public class RadioPlayerService extends Service {
    /**
     * Set by initialize. showNotification, updatePlayPauseIcon and updateSubtitle all post through
     * it with notification id 1, so each post replaces the foreground notification.
     */
    public static NotificationManager notificationManager;
    @SuppressLint("StaticFieldLeak")
    public static Context context;
    /**
     * Registered with the AudioManager in onCreate and unregistered by stopPlayback,
     * stopAndCleanUp and onDestroy.
     */
    public ComponentName mediaButtonReceiver;
    /**
     * Filled only by loadAlbumArt. It stays null when decoding fails or no art has been loaded.
     */
    public Bitmap albumArt;
    /**
     * Built only below Android O by showNotification, and updatePlayPauseIcon edits them only on
     * those versions.
     */
    public RemoteViews largeNotificationView, smallNotificationView;
    @SuppressLint("StaticFieldLeak")
    public static RadioPlayerService currentService;
    /**
     * Gives the notification title in showNotification. Previous, next and end-of-stream reread it
     * from AppState.stations at AppState.stationIndex after changing station.
     */
    public static Station currentStation;
    /**
     * When true, the next ready-and-playing callback releases the player instead of showing the
     * notification, then resets this to false.
     */
    public Boolean stopPending = Boolean.FALSE;
    public static MediaHelper mediaHelper;
    /**
     * Debounce flag for togglePlayPause. It stays true for 1000 ms after an accepted toggle, and
     * any toggle arriving in that window is dropped.
     */
    public boolean toggleInProgress;
    public Call<k.a_2> pendingCall = null;

    /**
     * Created only on Android O and newer, inside showNotification, and released in onDestroy when
     * present.
     */
    public MediaSessionCompat mediaSession;
    /**
     * Null until the first showNotification. playerListener uses that null to choose between
     * building a new notification and re-posting this one.
     */
    public NotificationCompat.Builder notificationBuilder;

    /**
     * Watchdog for stream loading: 10 s in total, ticking every second. loadStream() restarts it,
     * and a player that reaches ready-and-playing, or a stop, cancels it. If neither happens,
     * onFinish() stops the service. The log shows whole seconds left: a tick at 6998 ms prints 6.
     */
    public CountDownTimer countdownTimer = new CountDownTimer(10000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            isCountingDown = true;
            Log.d("RadioPlayerService", "seconds remaining: " + millisUntilFinished / 1000);
        }

        @Override
        public void onFinish() {
            isCountingDown = false;
            // stopPlayback also shows the error_loading_radio toast, so a stream that never
            // reaches ready-and-playing within 10 s is reported as a loading failure.
            stopPlayback(RadioPlayerService.this);
        }
    };

    /**
     * Set on every tick and cleared only by onFinish. The listener's cancel calls check it before
     * cancelling.
     */
    public boolean isCountingDown = false;

    /**
     * Fires on AUDIO_BECOMING_NOISY and toggles only while AppState.isPlaying is set, so the
     * broadcast can pause a running stream but never start a stopped one.
     */
    public BroadcastReceiver audioNoisyReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (AppState.isPlaying) {
                togglePlayPause();
            }
        }
    };

    /**
     * A ringing or answered call, while isPlaying() is true, sends the TOGGLE_PLAYPAUSE action
     * back through startService, so it reaches onStartCommand as command 2 like a notification
     * tap. Other states only show a toast, and a missing state extra is ignored.
     */
    public BroadcastReceiver phoneStateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String state = intent.getStringExtra(TelephonyManager.EXTRA_STATE);
            if (isPlaying() && state != null) {
                if (state.equals(TelephonyManager.EXTRA_STATE_OFFHOOK) || state.equals(TelephonyManager.EXTRA_STATE_RINGING))
                {
                    Intent toggleIntent = new Intent(context, RadioPlayerService.class);
                    toggleIntent.setAction("com.renratro.bassoradionettiradio.action.TOGGLE_PLAYPAUSE");
                    RadioPlayerService.this.startService(toggleIntent);
                    Toast.makeText(context, "there is an call!!", Toast.LENGTH_SHORT).show();
                }
                else {
                    Toast.makeText(context, "whoops!!", Toast.LENGTH_SHORT).show();
                }
            }
        }
    };

    /**
     * The same instance goes to requestAudioFocus in onCreate and to abandonAudioFocus in the
     * cleanup paths; abandoning matches it by that reference.
     */
    public AudioFocusListener audioFocusListener = new AudioFocusListener(this);

    public AudioManager audioManager;

    /**
     * Its isNetworkAvailable gates previous, next and resume. Pausing needs no network.
     */
    public RadioUtils connectivityHelper;

    /**
     * Must run before the service starts. onCreate immediately uses context for RadioUtils and the
     * AudioManager, and a null context fails there.
     */
    public static void initialize(MainActivity activity, Station station) {
        context = activity;
        mediaHelper = new MediaHelper(activity);
        currentStation = station;
        notificationManager = (NotificationManager) activity.getSystemService(NOTIFICATION_SERVICE);
    }

    @Override
    public final void onCreate() {
        connectivityHelper = new RadioUtils(context);
        audioManager = (AudioManager) context.getSystemService(AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.requestAudioFocus(this.audioFocusListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
        }
        mediaButtonReceiver = new ComponentName(getPackageName(), MediaButtonIntentReceiver.class.getName());
        audioManager.registerMediaButtonEventReceiver(mediaButtonReceiver);
        // Phone-state and noisy-audio receivers take the system's broadcasts. Each cleanup
        // path unregisters them inside a try, because a second unregister can throw.
        registerReceiver(phoneStateReceiver, new IntentFilter("android.intent.action.PHONE_STATE"));
        registerReceiver(audioNoisyReceiver, new IntentFilter("android.media.AUDIO_BECOMING_NOISY"));
        // This bandwidth meter feeds only the track-selection factory. The player itself receives
        // the shared meter built inside the synchronized block below.
        n_2 bandwidthMeter = new n_2(1000000L, 2000, x5.a_2.a);
        v5.a_2.a_3 trackSelectionFactory = new v5.a_2.a_3(bandwidthMeter);
        v5.c_2 trackSelector = new v5.c_2(trackSelectionFactory);
        Context applicationContext = getApplicationContext();
        f renderersFactory = new f(applicationContext);
        n4.d loadControl = new n4.d();
        // The player is bound to the calling thread's looper, falling back to the main looper when
        // that thread has none.
        Looper looper = Looper.myLooper();
        if (looper == null) {
            looper = Looper.getMainLooper();
        }
        o4.a_2.a_3 analyticsCollector = new o4.a_2.a_3();
        n_2 sharedBandwidthMeter;
        // Lazily creates one shared instance in i_2.a and reuses it on every later onCreate. The
        // class lock keeps two threads from both creating it.
        synchronized (i_2.class) {
            if (i_2.a == null) {
                i_2.a = new n_2.a_2().a();
            }
            sharedBandwidthMeter = i_2.a;
        }
        n4.b0_2 player = new n4.b0_2(applicationContext, renderersFactory, trackSelector, loadControl, sharedBandwidthMeter, analyticsCollector, looper);
        // Every other method here, and StreamPrepareTask, reach the player only through
        // AppState.player. Each new service instance replaces it.
        AppState.player = player;
        player.o();
        // Removed again by the STOP command and by onDestroy. While attached, state changes reach
        // the y and t callbacks below.
        player.c.g.add(playerListener);
        PowerManager power = (PowerManager) getSystemService(POWER_SERVICE);
        // With reference counting off, a single release frees the lock however many times acquire
        // ran. The isHeld checks in playerListener and onDestroy rely on that.
        wakeLock = power.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, getClass().getName());
        wakeLock.setReferenceCounted(false);
    }


    @Override
    @Nullable
    public final IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public final int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();

        if (action != null) {
            int command = -1;
            try {
                switch (action) {
                    case "com.renratro.bassoradionettiradio.action.TOGGLE_PLAYPAUSE":
                        command = 2;
                        break;
                    case "com.renratro.bassoradionettiradio.action.STOP":
                        command = 0;
                        break;
                    case "com.renratro.bassoradionettiradio.action.PLAY":
                        command = 1;
                        break;
                    case "com.renratro.bassoradionettiradio.action.PREVIOUS":
                        command = 3;
                        break;
                    case "com.renratro.bassoradionettiradio.action.NEXT":
                        command = 4;
                        break;
                }

                // Stop while playing first detaches playerListener and updates the UI, then runs
                // stopAndCleanUp 2000 ms later on the main looper. Stop while not playing cleans
                // up immediately.
                if (command == 0) {
                    if (isPlaying()) {
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                stopAndCleanUp(intent);
                            }
                        }, 2000);
                        n4.b0_2 player = AppState.player;
                        player.o();
                        player.c.g.remove(playerListener);
                        AppState.player.l(false);
                        ((MainActivity) context).updatePlayButton(Boolean.FALSE);
                        updatePlayPauseIcon(Boolean.FALSE);
                    } else {
                        stopAndCleanUp(intent);
                    }
                } else if (command == 1) {
                        loadStream();
                } else if (command == 2) {
                    togglePlayPause();
                } else if (command == 3) {
                    // The station index is reread after changeStation, so currentStation and the
                    // stream loaded next both follow the new index. Without a network only a toast
                    // appears and the index does not move.
                    if (connectivityHelper.isNetworkAvailable()) {
                        RadioUtils.changeStation(Boolean.FALSE);
                        currentStation = AppState.stations.get(AppState.stationIndex);
                        loadStream();
                    } else {
                        Toast.makeText(connectivityHelper.context, getString(R.string.internet_not_connected), Toast.LENGTH_LONG).show();
                    }
                } else if (command == 4) {
                    if (connectivityHelper.isNetworkAvailable()) {
                        RadioUtils.changeStation(Boolean.TRUE);
                        currentStation = AppState.stations.get(AppState.stationIndex);
                        loadStream();
                    } else {
                        Toast.makeText(connectivityHelper.context, getString(R.string.internet_not_connected), Toast.LENGTH_LONG).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        // START_NOT_STICKY: if the system kills the service, it is not recreated until another
        // intent arrives.
        return START_NOT_STICKY;
    }

    @Override
    public final void onTaskRemoved(Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        if (isPlaying()) {
            new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                @Override
                public void run() {
                    stopAndCleanUp(rootIntent);
                }
            }, 2000);
            AppState.player.l(false);
            ((MainActivity) context).updatePlayButton(Boolean.FALSE);
            updatePlayPauseIcon(Boolean.FALSE);
        } else {
            ((MainActivity) context).finish();
            stopAndCleanUp(rootIntent);
        }
    }

    /**
     * Only y and t have bodies. The other callbacks are required by the interface and do nothing.
     */
    public w_2.a_2 playerListener = new w_2.a_2() {
        @Override
        public void a() {

        }

        @Override
        public void i(boolean z) {

        }

        @Override
        public void y(int playbackState, boolean playWhenReady) {
            // playback ended: move on to the next station
            if (playbackState == 4) {
                // Same steps as the NEXT command, but without the network check, and loadStream
                // restarts the 10-second countdown.
                RadioUtils.changeStation(Boolean.TRUE);
                currentStation = AppState.stations.get(AppState.stationIndex);
                loadStream();
            }
            // ready and playing
            if (playbackState == 3 && playWhenReady) {
                if (!stopPending) {
                    ((MainActivity) RadioPlayerService.context).showProgress(Boolean.FALSE);
                    // The first ready state builds the notification and enters the foreground.
                    // Later ones re-post it and resync its play/pause action with the player.
                    if (notificationBuilder == null) {
                        showNotification(RadioPlayerService.this);
                    } else {
                        notificationManager.notify(1, notificationBuilder.build());
                        updatePlayPauseIcon(AppState.player.i());
                    }
                    // A SongInfoTask is started on every ready-and-playing callback, using the
                    // metadataUrl of the station at the current index.
                    new SongInfoTask(RadioPlayerService.this, AppState.stations.get(AppState.stationIndex).metadataUrl).execute(new String[0]);
                    updateSubtitle(AppState.stations.get(AppState.stationIndex).category);
                    ((MainActivity) RadioPlayerService.context).updatePlayButton(Boolean.TRUE);
                    // Cancelling here stops the watchdog, so onFinish does not stop a stream that
                    // has started.
                    if (isCountingDown) {
                        countdownTimer.cancel();
                    }
                } else {
                    // A pending stop wins over showing playback. The flag is cleared first, so
                    // only this one callback is consumed.
                    stopPending = Boolean.FALSE;
                    releasePlayer();
                }
            }
            // The wake lock follows playWhenReady: acquired while it is true, and released when it
            // turns false or the service is destroyed.
            if (playWhenReady) {
                if (!wakeLock.isHeld()) {
                    wakeLock.acquire();
                }
            } else if (wakeLock.isHeld()) {
                wakeLock.release();
            }
        }

        @Override
        public void j(int i) {

        }

        @Override
        public void r(c0_2 timeline, int reason) {

        }

        @Override
        public void B(v_2 exoPlaybackError) {

        }

        @Override
        public void v(s_2 trackGroups, v5.g_2 trackSelections) {

        }

        @Override
        public void t(g_2 exoPlaybackException) {
            // stopPlayback shows the loading-error toast and stops the service. The timer is then
            // cancelled, so onFinish does not repeat the stop and the toast.
            stopPlayback(RadioPlayerService.this);
            if (isCountingDown) {
                countdownTimer.cancel();
            }
        }
    };
    public PowerManager.WakeLock wakeLock;
    /**
     * Built in the constructor. StreamPrepareTask wraps it in a p_2 for every stream it prepares.
     */
    public o.b_2 httpDataSourceFactory;

    public RadioPlayerService() {
        // default Dalvik user agent for the stream requests
        StringBuilder builder = new StringBuilder(64);
        builder.append("Dalvik/");
        builder.append(System.getProperty("java.vm.version"));
        builder.append(" (Linux; U; Android ");
        String release = Build.VERSION.RELEASE;
        builder.append(release.length() <= 0 ? "1.0" : release);
        if ("REL".equals(Build.VERSION.CODENAME)) {
            String model = Build.MODEL;
            if (model.length() > 0) {
                builder.append("; ");
                builder.append(model);
            }
        }
        String buildId = Build.ID;
        if (buildId.length() > 0) {
            builder.append(" Build/");
            builder.append(buildId);
        }
        String userAgent = builder.append(")").toString();
        // The finished user agent and a StreamTitleListener bound to this service go into the
        // factory that StreamPrepareTask's data sources are built from.
        o.b_2 factory = new o.b_2();
        factory.b = userAgent;
        factory.c = null;
        factory.e = 8000;
        factory.f = true;
        factory.d = 1000;
        factory.g = new b0_2(8);
        factory.h = new StreamTitleListener(this);
        httpDataSourceFactory = factory;
    }

    /**
     * Does nothing when there is no player. AppState.player is left non-null afterwards, so later
     * null checks still pass.
     */
    public static void releasePlayer() {
        n4.b0_2 exoPlayer2 = AppState.player;
        if (exoPlayer2 != null) {
            exoPlayer2.m();
        }
    }

    /**
     * Reports false when no service is registered in currentService or no player exists. Otherwise
     * it returns the player's i() value.
     */
    public static Boolean isPlaying() {
        if (currentService == null) {
            return false;
        }
        n4.b0_2 exoPlayer2 = AppState.player;
        if (exoPlayer2 != null) {
            return exoPlayer2.i();
        }
        return false;
    }

    /**
     * Spaces become %20 before the URL is opened; for example, "a b.jpg" becomes "a%20b.jpg". The
     * network read blocks the calling thread. Only IOException is caught, and a stream that cannot
     * be decoded leaves albumArt null.
     */
    public static void loadAlbumArt(RadioPlayerService service, String url) {
        try {
            URLConnection connection = new URL(url.replace(" ", "%20")).openConnection();
            connection.setDoInput(true);
            connection.connect();
            InputStream stream = connection.getInputStream();
            service.albumArt = BitmapFactory.decodeStream(stream);
            stream.close();
            Log.d("getBitmap", "load bitmap url : " + url);
        } catch (IOException e) {
            e.printStackTrace();
            Log.d("getBitmap", "error : " + url);
        }
    }

    /**
     * Builds three PendingIntents: the content intent reopens MainActivity as a launcher start,
     * and the toggle and stop intents come back to onStartCommand. Both service intents use
     * request code 0 but differ by action, so they stay distinct. Ends with startForeground on id
     * 1.
     */
    public static void showNotification(RadioPlayerService service) {
        Intent intent = new Intent(service, MainActivity.class);
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");

        int pendingIntentFlag = 0;

        // On O and newer the content intent gets FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE, and below O
        // only FLAG_UPDATE_CURRENT.
        pendingIntentFlag = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE : PendingIntent.FLAG_UPDATE_CURRENT;

        int pendingIntentFlagSecond = 0;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            pendingIntentFlagSecond = PendingIntent.FLAG_IMMUTABLE;
        }

        int pendingIntentFlagSecondStop = 0;

            // Below O the stop intent replaces any existing one with FLAG_CANCEL_CURRENT. From O
            // on it is only immutable.
            pendingIntentFlagSecondStop = Build.VERSION.SDK_INT < Build.VERSION_CODES.O ? PendingIntent.FLAG_CANCEL_CURRENT : PendingIntent.FLAG_IMMUTABLE;


        PendingIntent contentIntent = PendingIntent.getActivity(service.getApplicationContext(), 0, intent, pendingIntentFlag);
        Intent playbackAction = new Intent(service, RadioPlayerService.class);
        playbackAction.setAction("com.renratro.bassoradionettiradio.action.TOGGLE_PLAYPAUSE");
        PendingIntent togglePendingIntent = PendingIntent.getService(service, 0, playbackAction, pendingIntentFlagSecond);
        Intent stopAction = new Intent(service, RadioPlayerService.class);
        stopAction.setAction("com.renratro.bassoradionettiradio.action.STOP");
        PendingIntent stopPendingIntent = PendingIntent.getService(service, 0, stopAction, pendingIntentFlagSecondStop);
        service.notificationBuilder = new NotificationCompat.Builder(context, "your_single_app_channel_001")
                .setLargeIcon(BitmapFactory.decodeResource(service.getResources(), R.mipmap.ic_launcher))
                .setTicker(currentStation.name).setContentTitle(currentStation.name).setContentText(AppState.subtitle).setContentIntent(contentIntent).setPriority(-1).setSmallIcon(R.drawable.ic_radio_notif).setChannelId("your_single_app_channel_001")
                .setOnlyAlertOnce(true);
        // On O and newer, the channel must exist before this notification can show. The toggle
        // action is added first and close second, matching compact-view indices 0 and 1, and
        // updatePlayPauseIcon depends on the toggle staying at index 0.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = service.getString(R.string.app_name);
            NotificationChannel notificationChannel = new NotificationChannel("your_single_app_channel_001", name, NotificationManager.IMPORTANCE_LOW);
            notificationManager.createNotificationChannel(notificationChannel);
            service.mediaSession = new MediaSessionCompat(context, service.getString(R.string.app_name));
            service.mediaSession.a.a.setFlags(MediaSession.FLAG_HANDLES_MEDIA_BUTTONS | MediaSession.FLAG_HANDLES_TRANSPORT_CONTROLS);
            int[] compactViewActions = new int[2];
            compactViewActions[0] = 0;
            compactViewActions[1] = 1;
            service.notificationBuilder.setStyle(new androidx.media.app.NotificationCompat.MediaStyle().setMediaSession(service.mediaSession.a.b).setShowCancelButton(true).setShowActionsInCompactView(compactViewActions).setCancelButtonIntent(MediaButtonReceiver.buildMediaButtonPendingIntent(context, 1L)))
                    .addAction(new NotificationCompat.Action(R.drawable.ic_pause_white, "Pause", togglePendingIntent)).addAction(new NotificationCompat.Action(R.drawable.ic_noti_close, "Close", stopPendingIntent));
        } else {
            // Below O, custom layouts carry the buttons instead of actions. The play button starts
            // with the pause icon because the notification is only built once the stream is
            // playing.
            service.largeNotificationView = new RemoteViews(service.getPackageName(), R.layout.lyt_notification_large);
            service.smallNotificationView = new RemoteViews(service.getPackageName(), R.layout.lyt_notification_small);
            service.largeNotificationView.setOnClickPendingIntent(R.id.img_notification_play, togglePendingIntent);
            service.smallNotificationView.setOnClickPendingIntent(R.id.status_bar_play, togglePendingIntent);
            service.largeNotificationView.setOnClickPendingIntent(R.id.img_notification_close, stopPendingIntent);
            service.smallNotificationView.setOnClickPendingIntent(R.id.status_bar_collapse, stopPendingIntent);
            service.largeNotificationView.setImageViewResource(R.id.img_notification_play, android.R.drawable.ic_media_pause);
            service.smallNotificationView.setImageViewResource(R.id.status_bar_play, android.R.drawable.ic_media_pause);
            service.largeNotificationView.setTextViewText(R.id.txt_notification_name, AppState.stations.get(AppState.stationIndex).name);
            service.largeNotificationView.setTextViewText(R.id.txt_notification_category, AppState.subtitle);
            service.smallNotificationView.setTextViewText(R.id.status_bar_track_name, AppState.stations.get(AppState.stationIndex).name);
            service.smallNotificationView.setTextViewText(R.id.status_bar_artist_name, AppState.subtitle);
            service.largeNotificationView.setImageViewResource(R.id.img_notification, R.mipmap.ic_launcher);
            service.smallNotificationView.setImageViewResource(R.id.status_bar_album_art, R.mipmap.ic_launcher);
            service.notificationBuilder.setCustomContentView(service.smallNotificationView).setCustomBigContentView(service.largeNotificationView);
        }
        service.startForeground(1, service.notificationBuilder.build());
    }

    /**
     * Used by the countdown's onFinish and by the player-error callback. It does nothing when
     * AppState.player is null, and it always ends with the loading-error toast. All four
     * unregister steps share one try, so a throw at any step skips the steps after it.
     */
    public static void stopPlayback(RadioPlayerService service) {
        if (AppState.player != null) {
            try {
                service.audioManager.abandonAudioFocus(service.audioFocusListener);
                service.unregisterReceiver(service.phoneStateReceiver);
                service.unregisterReceiver(service.audioNoisyReceiver);
                service.audioManager.unregisterMediaButtonEventReceiver(service.mediaButtonReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MainActivity) context).updatePlayButton(Boolean.FALSE);
            releasePlayer();
            currentService = null;
            service.stopForeground(true);
            service.stopSelf();
            ((MainActivity) context).showProgress(Boolean.FALSE);
            ((MainActivity) context).updatePlayButton(Boolean.FALSE);
            Toast.makeText(context, service.getString(R.string.error_loading_radio), Toast.LENGTH_SHORT).show();
        }
    }

    @SuppressLint("RestrictedApi")
    public final void updatePlayPauseIcon(Boolean playing) {
        int icon;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O || Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                notificationBuilder.mActions.remove(0);
                Intent intent = new Intent(this, RadioPlayerService.class);
                intent.setAction("com.renratro.bassoradionettiradio.action.TOGGLE_PLAYPAUSE");
                PendingIntent togglePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);

                if (playing) {
                        notificationBuilder.mActions.add(0, new NotificationCompat.Action(R.drawable.ic_pause_white, "Pause", togglePendingIntent));
                    } else {
                        notificationBuilder.mActions.add(0, new NotificationCompat.Action(R.drawable.ic_play_arrow_white, "Play", togglePendingIntent));
                    }
            } else {
                    if (playing) {
                        icon = android.R.drawable.ic_media_pause;
                    } else {
                        icon = android.R.drawable.ic_media_play;
                    }

                    largeNotificationView.setImageViewResource(R.id.img_notification_play,icon);
                    smallNotificationView.setImageViewResource(R.id.status_bar_play,icon);
                }
        } else {
            notificationBuilder.mActions.remove(0);
            Intent intent = new Intent(this, RadioPlayerService.class);
            intent.setAction("com.renratro.bassoradionettiradio.action.TOGGLE_PLAYPAUSE");
            PendingIntent togglePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
            if (playing) {
                    notificationBuilder.mActions.add(0, new NotificationCompat.Action(R.drawable.ic_pause_white, "Pause", togglePendingIntent));
                } else {
                    notificationBuilder.mActions.add(0, new NotificationCompat.Action(R.drawable.ic_play_arrow_white, "Play", togglePendingIntent));
                }
        }
        notificationManager.notify(1, notificationBuilder.build());
    }


    /**
     * Does nothing until the notification has been built. Otherwise it stores the subtitle in
     * AppState, sets MainActivity's subtitle view, and re-posts the notification titled with the
     * current station's name, so it must run on the main thread.
     */
    public final void updateSubtitle(String subtitle) {
        if (notificationBuilder != null) {
            MainActivity mainActivity = (MainActivity) context;
            AppState.subtitle = subtitle;
            mainActivity.txtSubtitle.setText(subtitle);
            notificationBuilder.setContentTitle(AppState.stations.get(AppState.stationIndex).name);
            notificationBuilder.setContentText(subtitle);
            notificationManager.notify(1, notificationBuilder.build());
        }
    }

    public final void loadStream() {
        // The task runs asynchronously, and the countdown is restarted right after, so the 10 s
        // covers URL resolution as well as buffering.
        new StreamPrepareTask().execute(new String[0]);
        // A start before the first tick leaves isCountingDown false, so the cancel does not wait
        // for it.
        countdownTimer.cancel();
    countdownTimer.start();
    }


    /**
     * Pausing works offline, but resuming needs network and otherwise only shows a toast. The
     * reset Runnable uses a Handler on the calling thread's looper, so the caller must be on a
     * looper thread.
     */
    public final void togglePlayPause() {
        if (!toggleInProgress) {
            toggleInProgress = true;
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    toggleInProgress = false;
                }
            }, 1000);
            if (AppState.player.i()) {
                AppState.player.l(false);
                ((MainActivity) context).updatePlayButton(Boolean.FALSE);
                updatePlayPauseIcon(false);
            } else if (connectivityHelper.isNetworkAvailable()) {
                AppState.player.l(true);
                n4.b0_2 exoPlayer2 = AppState.player;
                exoPlayer2.k(exoPlayer2.c(), AppState.player.getCurrentPosition());
                ((MainActivity) context).updatePlayButton(true);
                updatePlayPauseIcon(true);
            } else {
                Toast.makeText(connectivityHelper.context, getString(R.string.internet_not_connected), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Like stopPlayback but without the error toast. It also cancels the countdown and stops the
     * service through the given intent. It does nothing when AppState.player is null.
     */
    public final void stopAndCleanUp(Intent intent) {
        if (AppState.player != null) {
            try {
                audioManager.abandonAudioFocus(audioFocusListener);
                unregisterReceiver(phoneStateReceiver);
                unregisterReceiver(audioNoisyReceiver);
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
            ((MainActivity) context).updatePlayButton(Boolean.FALSE);
            releasePlayer();
            countdownTimer.cancel();
            currentService = null;
            stopService(intent);
            stopForeground(true);
            stopSelf();
            ((MainActivity) context).showProgress(Boolean.FALSE);
            ((MainActivity) context).updatePlayButton(Boolean.FALSE);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            AppState.player.m();
            AppState.player.j();
            n4.b0_2 player = AppState.player;
            player.o();
            player.c.g.remove(playerListener);
            if (wakeLock.isHeld()) {
                wakeLock.release();
            }
            if (mediaSession != null) {
                mediaSession.a.a.release();
            }
            try {
                audioManager.abandonAudioFocus(audioFocusListener);
                unregisterReceiver(phoneStateReceiver);
                unregisterReceiver(audioNoisyReceiver);
                audioManager.unregisterMediaButtonEventReceiver(mediaButtonReceiver);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        super.onDestroy();
    }

    /**
     * onPreExecute shows progress and the station category on the main thread. doInBackground
     * builds mediaSource off the main thread, where playlist resolution can do network I/O.
     * onPostExecute gives the source to the player. The result is false when building failed, and
     * mediaSource then stays null.
     */
    public final class StreamPrepareTask extends AsyncTask<String, Void, Boolean> {
        public h5.a_2 mediaSource;

        @Override
        public void onPreExecute() {
            MainActivity mainActivity = (MainActivity) context;
            mainActivity.showProgress(Boolean.TRUE);
            String category = AppState.stations.get(AppState.stationIndex).category;
            AppState.subtitle = category;
            mainActivity.txtSubtitle.setText(category);
        }

        @Override
        public Boolean doInBackground(String... params) {
            try {
                ConnectionSetup.apply();
                String url = AppState.stations.get(AppState.stationIndex).streamUrl;
                p_2 dataSourceFactory = new p_2(getApplicationContext(), httpDataSourceFactory);

                // HLS is checked first because ".m3u" is also a substring of ".m3u8". A URL ending
                // in live.m3u8 takes the HLS branch, x.m3u the m3u branch, x.pls the pls branch,
                // and anything else is played directly. The matches are plain, case-sensitive
                // substring tests, apart from the upper-case .M3U8 check.
                if (!url.contains(".m3u8") && !url.contains(".M3U8")) {
                    if (!url.contains(".m3u") && !url.contains("yp.shoutcast.com/sbin/tunein-station.m3u?id=")) {
                        if (!url.contains(".pls") && !url.contains("listen.pls?sid=")
                                && !url.contains("yp.shoutcast.com/sbin/tunein-station.pls?id=")) {
                            a6.d defaultLoadErrorHandlingPolicy = new a6.d();
                            s4.e_2 extractorsFactory = new s4.e_2();
                            Uri parse = Uri.parse(url);
                            // A direct stream URL goes to the source unchanged, with no resolution
                            // step.
                            mediaSource = new h5.f(parse, dataSourceFactory, extractorsFactory, defaultLoadErrorHandlingPolicy);
                        } else {
                            // .pls playlist: resolve the stream address first
                            String resolved = PlaylistParser.parse(url);
                            a6.d defaultLoadErrorHandlingPolicy = new a6.d();
                            s4.e_2 extractorsFactory = new s4.e_2();
                            Uri parse = Uri.parse(resolved);
                            mediaSource = new h5.f(parse, dataSourceFactory, extractorsFactory, defaultLoadErrorHandlingPolicy);
                        }
                    } else {
                        // .m3u playlist: resolve the stream address first
                        String resolved = PlaylistParser.parse(url);
                        a6.d defaultLoadErrorHandlingPolicy = new a6.d();
                        s4.e_2 extractorsFactory = new s4.e_2();
                        Uri parse = Uri.parse(resolved);
                        mediaSource = new h5.f(parse, dataSourceFactory, extractorsFactory, defaultLoadErrorHandlingPolicy);
                    }
                } else {
                    // HLS stream
                    k5.b_2 hlsDataSourceFactory = new k5.b_2(dataSourceFactory);
                    l5.a_2 playlistParserFactory = new l5.a_2();
                    a6.d loadErrorHandlingPolicy = new a6.d();
                    a6.d hlsLoadErrorHandlingPolicy = new a6.d();
                    k5.c_2 extractorFactory = new k5.c_2(4);
                    Uri parse = Uri.parse(url);
                    mediaSource = new k5.i_2(parse, hlsDataSourceFactory, extractorFactory, hlsLoadErrorHandlingPolicy, loadErrorHandlingPolicy,
                            new l5.b_2(hlsDataSourceFactory, loadErrorHandlingPolicy, playlistParserFactory), false);
                }
                // TRUE only means a media source object was built. It does not mean the stream
                // answered.
                return Boolean.TRUE;
            } catch (Exception e) {
                e.printStackTrace();
                return Boolean.FALSE;
            }
        }

        @Override
        public void onPostExecute(Boolean loaded) {
            super.onPostExecute(loaded);
            if (context != null) {
                super.onPostExecute(loaded);
                n4.b0_2 exoPlayer2 = AppState.player;
                exoPlayer2.k(exoPlayer2.c(), AppState.player.getCurrentPosition());
                // hand the new media source to the player and prepare it
                n4.b0_2 player = AppState.player;
                h5.a_2 source = mediaSource;
                player.o();
                // The previous source has to be processed before player.t is overwritten. Swapping
                // the order would drop the only reference to it.
                h_2 previousSource = player.t;
                if (previousSource != null) {
                    previousSource.a(player.l);
                    player.l.K();
                }
                player.t = source;
                if (source != null) source.g(player.d, player.l);
                p4.c_2 focusManager = player.m;
                boolean playWhenReady = player.i();
                // With focusManager.a set and the player's i() false, the command is -1. In every
                // other case it is 1, with focusManager.b() run first when i() is true.
                int playerCommand;
                if (focusManager.a != null) {
                    if (!playWhenReady) {
                        playerCommand = -1;
                    } else {
                        focusManager.b();
                        playerCommand = 1;
                    }
                } else {
                    playerCommand = 1;
                }
                player.n(playerCommand, player.i());
                k_2 internalPlayer = player.c;
                u_2 playbackInfo = internalPlayer.g(2);
                internalPlayer.m = true;
                internalPlayer.l++;
                internalPlayer.e.i.a.obtainMessage(0, 0, 0, source).sendToTarget();
                internalPlayer.k(playbackInfo, false, 4, 1, false, false);
                AppState.player.l(true);
                // The error toast is shown only after the player calls above have run, and only
                // when doInBackground reported failure.
                if (!loaded) {
                    ((MainActivity) context).showProgress(Boolean.FALSE);
                    Toast.makeText(context, getString(R.string.error_loading_radio), Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
