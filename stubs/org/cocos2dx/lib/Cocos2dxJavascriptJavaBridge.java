/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge, a whole engine that this project does not
 * hold: the script that would run the string is the game's, so evalString writes it to the Android
 * log under the tag "Cocos2dxJavascriptJavaBridge".
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static void evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
    }
}
