package org.cocos2dx.javascript;

/**
 * The vivo ad position ids. These are placeholders: replace them with the app's own ids.
 */
public class Constants {
    public static final String VIDEO_ID = "your-reward-video-position-id";
    public static final String INSERT_VIDEO_ID = "your-interstitial-video-position-id";
    public static final String NATIVE_ID = "your-native-express-position-id";
}
