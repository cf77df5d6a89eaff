/*
 * Declares the JNI entry that browser link handling uses to reach the native game.
 */
package jp.ixdaro.Yggdrasil;

public class WebViewHelper {
    // Asks the game's native side to open the named scene.
    public static native void callBackBrowserLinkAction(String action);
}
