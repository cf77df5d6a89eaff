/*
 * Keeps lifecyclers in registration order and repeats each activity step over them. AppActivity
 * registers first, then calls init, then onCreate.
 */
package jp.ixdaro.Yggdrasil.util;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Hands the activity's life cycle on to every lifecycler registered with it, in the order they
 * were registered.
 */
public class ActivityLifeCyclePropagator {
    /**
     * A lifecycler whose steps do nothing; subclasses override the ones they need.
     */
    public static class SimpleLifeCycler {
        public void init ( Cocos2dxActivity activity ) {
        }

        public void onCreate ( Bundle bundle ) {
        }
    }

    public void register ( SimpleLifeCycler lifeCycler ) {
        // Nothing checks for duplicates, so a lifecycler registered twice runs every step twice.
        mLifeCyclers.add( lifeCycler );
    }

    public void init ( Cocos2dxActivity activity ) {
        // Adding a lifecycler while this loop runs would make the ArrayList iterator throw
        // ConcurrentModificationException.
        for ( SimpleLifeCycler lifeCycler : mLifeCyclers ) {
            lifeCycler.init( activity );
        }
    }

    public void onCreate ( Bundle bundle ) {
        for ( SimpleLifeCycler lifeCycler : mLifeCyclers ) {
            lifeCycler.onCreate( bundle );
        }
    }

    private List<SimpleLifeCycler> mLifeCyclers = new ArrayList<SimpleLifeCycler>();
}
