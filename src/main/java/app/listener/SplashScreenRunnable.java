package app.listener;

import com.normerix.gyapu.activity.SplashScreen;

/**
 * Runnable whose only job is to call SplashScreen.openNextScreen for the held screen.
 */
public final class SplashScreenRunnable implements Runnable {
    public SplashScreenRunnable(SplashScreen screen) {
        this.screen = screen;
    }

    @Override
    public final void run() {
        SplashScreen.openNextScreen(screen);
    }

    public final SplashScreen screen;
}
