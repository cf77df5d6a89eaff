// Stand-in for the cocos2d-x engine's activity: it loads the game's native library (here the
// stand-in stubs/cocos2dcpp.c) and keeps itself for getContext(). The engine's renderer is not
// rebuilt.
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {
    private static Context sContext = null;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike cocos2d-x, this stub builds no GL view or renderer.
        System.loadLibrary("cocos2dcpp");
        sContext = this;
    }
}
