/*
 * A single Runnable acts as a startup countdown tick for two fragments: mode 0 works on
 * FragmentStartup, and any other mode on FragmentStartupFT. Each run adds one to the fragment's
 * counter. Once both remoteConfigFetched and listLoaded are set, it schedules the fragment's next
 * step after a 500 delay; otherwise it posts the fragment's moveNextTask on its handler for one
 * second later. When the counter has already reached 12, it sets both flags itself and moves on.
 */
package com.tordarex.ringtones.presentation.startup;

import utils.ViewFinder;

import android.os.Handler;
import android.util.Log;

import com.tordarex.ringtones.presentation.base.BaseFragment;

public final class StartupCountdownTask implements Runnable {
    public final int mode;
    public final BaseFragment host;

    public StartupCountdownTask(BaseFragment baseFragment, int mode) {
        this.mode = mode;
        this.host = baseFragment;
    }

    public final void run() {
        int mode = this.mode;
        BaseFragment baseFragment = this.host;
        // The host is cast according to mode, so mode 0 needs a FragmentStartup and any other mode
        // a FragmentStartupFT, or the cast throws ClassCastException.
        switch (mode) {
            case 0:
                FragmentStartup fragmentStartup = (FragmentStartup) baseFragment;
                Handler handler = fragmentStartup.handler;
                // This bounds the wait: runs that find counter at 0 through 11 each add one.
                // Example: starting from 0 with neither flag ever set, twelve runs raise counter
                // to 12, and the next run takes the fallback below.
                if (fragmentStartup.counter < 12) {
                    try {
                        fragmentStartup.counter++;
                        // Both flags must be set; either one alone keeps the countdown going.
                        if (fragmentStartup.remoteConfigFetched && fragmentStartup.listLoaded) {
                            handler.removeCallbacks(new StartupCountdownTask(fragmentStartup, 0));
                            ViewFinder.runDelayed(500L, new MoveNextAction(fragmentStartup));
                            return;
                        }
                        handler.removeCallbacks(new StartupCountdownTask(fragmentStartup, 1));
                        handler.postDelayed(fragmentStartup.moveNextTask, 1000L);
                        return;
                    } catch (Exception e) {
                        Log.e("AdsInformation", String.valueOf(e.getMessage()));
                        return;
                    }
                }
                // Once the limit is reached, both flags are forced true and the same next step as
                // on success is scheduled.
                fragmentStartup.listLoaded = true;
                fragmentStartup.remoteConfigFetched = true;
                handler.removeCallbacks(new StartupCountdownTask(fragmentStartup, 2));
                ViewFinder.runDelayed(500L, new MoveNextAction(fragmentStartup));
                return;
            default:
                FragmentStartupFT fragmentStartupFT = (FragmentStartupFT) baseFragment;
                Handler handlerFT = fragmentStartupFT.handler;
                // Same flow as mode 0, but on FragmentStartupFT, and the final step is
                // ShowLanguagesAction instead of MoveNextAction.
                if (fragmentStartupFT.counter < 12) {
                    try {
                        fragmentStartupFT.counter++;
                        if (fragmentStartupFT.remoteConfigFetched && fragmentStartupFT.listLoaded) {
                            handlerFT.removeCallbacks(new StartupCountdownTask(fragmentStartupFT, 0));
                            ViewFinder.runDelayed(500L, new ShowLanguagesAction(fragmentStartupFT));
                            return;
                        }
                        handlerFT.removeCallbacks(new StartupCountdownTask(fragmentStartupFT, 1));
                        handlerFT.postDelayed(fragmentStartupFT.moveNextTask, 1000L);
                        return;
                    } catch (Exception e) {
                        Log.e("AdsInformation", String.valueOf(e.getMessage()));
                        return;
                    }
                }
                fragmentStartupFT.listLoaded = true;
                fragmentStartupFT.remoteConfigFetched = true;
                handlerFT.removeCallbacks(new StartupCountdownTask(fragmentStartupFT, 2));
                ViewFinder.runDelayed(500L, new ShowLanguagesAction(fragmentStartupFT));
                return;
        }
    }
}
