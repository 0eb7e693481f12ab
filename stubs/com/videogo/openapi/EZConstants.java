// Stand-in for the EZVIZ Open SDK (com.videogo), which no registry here serves: the constants the
// app passes to and gets from the camera SDK.
package com.videogo.openapi;

public class EZConstants {

    /** Picture quality; the level numbers are the ones the app stores (0 to 3). */
    public enum EZVideoLevel {
        VIDEO_LEVEL_FLUNET(0), VIDEO_LEVEL_BALANCED(1), VIDEO_LEVEL_HD(2), VIDEO_LEVEL_SUPERCLEAR(3);

        private final int videoLevel;

        EZVideoLevel(int videoLevel) {
            this.videoLevel = videoLevel;
        }

        public int getVideoLevel() {
            return videoLevel;
        }
    }

    public enum EZTalkbackCapability {
        EZTalkbackNoSupport, EZTalkbackFullDuplex, EZTalkbackHalfDuplex
    }

    public enum EZPTZCommand {
        EZPTZCommandUp, EZPTZCommandDown, EZPTZCommandLeft, EZPTZCommandRight
    }

    public enum EZPTZAction {
        EZPTZActionSTART, EZPTZActionSTOP
    }

    /** What a Wi-Fi configuration reports, compared by code. */
    public enum EZWifiConfigStatus {
        DEVICE_WIFI_CONNECTED(1), TIME_OUT(2);

        public final int code;

        EZWifiConfigStatus(int code) {
            this.code = code;
        }
    }
}
