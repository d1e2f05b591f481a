// Stand-in for the real-time video SDK engine the call screen needs (none can run here): joins and leaves channels, and users of one channel inside this process see each other join and leave.
package videoengine;

import android.content.Context;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VideoEngine {

    /**
     * Events of one engine, all delivered on the main thread.
     */
    public interface Handler {
        /**
         * This engine is in the channel, as uid (the one asked for, or the one given for 0).
         */
        void onJoinChannelSuccess(String channel, int uid);

        /**
         * Another user is in the same channel: one call for each user already there at the join,
         * and one for each user joining later.
         */
        void onUserJoined(int uid);

        /**
         * Another user left the channel.
         */
        void onUserOffline(int uid);
    }

    /**
     * Engines in each channel, by app id and channel name.
     */
    private static final Map<String, List<VideoEngine>> CHANNELS = new HashMap<>();
    private static int sLastUid;

    private final String mAppId;
    private final Handler mHandler;
    private final android.os.Handler mMainHandler = new android.os.Handler(Looper.getMainLooper());
    /**
     * Kept as given: no media passes through this stand-in, so nothing is encrypted or checked.
     */
    private String mEncryptionSecret = "";
    private String mEncryptionMode = "";
    private String mChannelKey;
    /**
     * The registry entry this engine is in; null while not in a channel.
     */
    private String mChannel;
    private int mUid;

    private VideoEngine(String appId, Handler handler) {
        mAppId = appId;
        mHandler = handler;
    }

    public static VideoEngine create(Context context, String appId, Handler handler) {
        return new VideoEngine(appId, handler);
    }

    /**
     * An empty secret means no encryption.
     */
    public void setEncryptionSecret(String secret) {
        mEncryptionSecret = secret;
    }

    /**
     * For example "AES-128-XTS".
     */
    public void setEncryptionMode(String mode) {
        mEncryptionMode = mode;
    }

    /**
     * Enters the channel with the media key; uid 0 lets the engine give one. Ignored while this
     * engine is already in a channel.
     */
    public void joinChannel(String key, final String channel, int uid) {
        synchronized (CHANNELS) {
            if (mChannel != null) {
                return;
            }
            mChannel = mAppId + "\n" + channel;
            mChannelKey = key;
            List<VideoEngine> members = CHANNELS.get(mChannel);
            if (members == null) {
                members = new ArrayList<>();
                CHANNELS.put(mChannel, members);
            }
            if (uid == 0) {
                do {
                    uid = ++sLastUid;
                } while (inUse(members, uid));
            }
            mUid = uid;
            final int joined = uid;
            post(new Runnable() {
                @Override
                public void run() {
                    mHandler.onJoinChannelSuccess(channel, joined);
                }
            });
            for (final VideoEngine other : members) {
                final int present = other.mUid;
                post(new Runnable() {
                    @Override
                    public void run() {
                        mHandler.onUserJoined(present);
                    }
                });
                other.post(new Runnable() {
                    @Override
                    public void run() {
                        other.mHandler.onUserJoined(joined);
                    }
                });
            }
            members.add(this);
        }
    }

    /**
     * Leaves the channel; the users still in it get onUserOffline. Nothing happens while not in one.
     */
    public void leaveChannel() {
        synchronized (CHANNELS) {
            if (mChannel == null) {
                return;
            }
            List<VideoEngine> members = CHANNELS.get(mChannel);
            members.remove(this);
            if (members.isEmpty()) {
                CHANNELS.remove(mChannel);
            }
            final int left = mUid;
            for (final VideoEngine other : members) {
                other.post(new Runnable() {
                    @Override
                    public void run() {
                        other.mHandler.onUserOffline(left);
                    }
                });
            }
            mChannel = null;
        }
    }

    private static boolean inUse(List<VideoEngine> members, int uid) {
        for (VideoEngine member : members) {
            if (member.mUid == uid) {
                return true;
            }
        }
        return false;
    }

    private void post(Runnable event) {
        mMainHandler.post(event);
    }
}
