// Stand-in for the EZVIZ Open SDK (com.videogo), which no registry here serves: the player of one
// camera. No camera exists here, so no picture or sound flows; the player reports through the
// handler the caller gives, with the message codes the play screens switch on, as a camera that
// answers would: play start (100), connecting steps (125, 126, 127) then success (102), or failure
// (103, ErrorInfo in obj); talk started (113) or failed (114, ErrorInfo in obj); talk stopped (115).
package com.videogo.openapi;

import android.os.Handler;
import android.view.SurfaceHolder;

import com.videogo.errorlayer.ErrorInfo;
import com.videogo.exception.BaseException;
import com.videogo.widget.CustomRect;

public class EZPlayer {

    private static final int PLAY_START = 100;
    private static final int PLAY_SUCCESS = 102;
    private static final int PLAY_FAIL = 103;
    private static final int TALK_SUCCESS = 113;
    private static final int TALK_FAIL = 114;
    private static final int TALK_STOPPED = 115;
    private static final int[] PLAY_STEPS = {125, 126, 127};

    private final EZOpenSDK sdk;
    private Handler handler;
    private boolean talking;

    EZPlayer(EZOpenSDK sdk) {
        this.sdk = sdk;
    }

    public synchronized void setHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * Ignored in this stub, while the SDK's player draws the picture onto this surface.
     */
    public void setSurfaceHold(SurfaceHolder holder) {
    }

    /**
     * Ignored in this stub, while the SDK uses the code to decrypt an encrypted stream.
     */
    public void setPlayVerifyCode(String verifyCode) {
    }

    public synchronized void startRealPlay() {
        if (handler == null) return;
        handler.sendEmptyMessage(PLAY_START);
        if (!sdk.hasAccessToken()) {
            handler.obtainMessage(PLAY_FAIL, tokenExpired()).sendToTarget();
            return;
        }
        for (int step : PLAY_STEPS) {
            handler.sendEmptyMessage(step);
        }
        handler.sendEmptyMessage(PLAY_SUCCESS);
    }

    /** Drops the play reports not yet handled. */
    public synchronized void stopRealPlay() {
        if (handler == null) return;
        handler.removeMessages(PLAY_START);
        for (int step : PLAY_STEPS) {
            handler.removeMessages(step);
        }
        handler.removeMessages(PLAY_SUCCESS);
    }

    /**
     * Empty, since no sound plays, while the SDK turns the camera's audio on and off.
     */
    public void openSound() {
    }

    public void closeSound() {
    }

    public synchronized void startVoiceTalk() {
        if (handler == null) return;
        if (!sdk.hasAccessToken()) {
            handler.obtainMessage(TALK_FAIL, tokenExpired()).sendToTarget();
            return;
        }
        talking = true;
        handler.sendEmptyMessage(TALK_SUCCESS);
    }

    public synchronized void stopVoiceTalk() {
        if (!talking) return;
        talking = false;
        if (handler != null) handler.sendEmptyMessage(TALK_STOPPED);
    }

    /** Half-duplex talk: who speaks; accepted. */
    public void setVoiceTalkStatus(boolean phoneSpeaks) {
        EZOpenSDK.ASKED.add("phoneSpeaks " + phoneSpeaks);
    }

    /** Bytes received so far: none, with no camera. */
    public long getStreamFlow() {
        return 0;
    }

    /**
     * Empty in this stub, while the SDK shows only the given region of the picture, zoomed.
     */
    public void setDisplayRegion(boolean enable, CustomRect original, CustomRect current) throws BaseException {
    }

    public synchronized void release() {
        stopRealPlay();
        talking = false;
        handler = null;
    }

    private static ErrorInfo tokenExpired() {
        return new ErrorInfo(EZOpenSDK.ERROR_TOKEN_EXPIRED, "access token expired");
    }
}
