/*
 * Holds the identity and quality setting of one camera: its device serial, camera number and an
 * integer video level. It is parsed from JSON or restored from a Parcel, with writeToParcel and
 * the Parcel constructor using the same field order. getEZVideoLevel turns the stored integer into
 * the EZ SDK's video level enum.
 */
package com.renvonex.ralfael.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.videogo.openapi.EZConstants;

import org.json.JSONException;
import org.json.JSONObject;

public class RalfaelCamera implements Parcelable {
    //摄像机deviceSerial
    @SerializedName("deviceSerial")
    private String deviceSerial;

    //摄像机camera id
    @SerializedName("cameraNo")
    private int cameraNo;

    //视频质量等级
    @SerializedName("videoLevel")
    private int videoLevel;

    public RalfaelCamera () {
    }

    /**
     * All three keys are required. When one is missing, the error is logged, and fields set before
     * the failure keep their values. For example, a missing videoLevel keeps the serial and
     * cameraNo but leaves videoLevel at 0.
     */
    public RalfaelCamera(JSONObject jsonObject) {
        try {
            deviceSerial = jsonObject.getString("deviceSerial");
            cameraNo = jsonObject.getInt("cameraNo");
            videoLevel = jsonObject.getInt("videoLevel");
        } catch (JSONException e) {
            Log.e("RalfaelDevice", e.getMessage());
        }
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public int getCameraNo() {
        return cameraNo;
    }

    public void setCameraNo(int cameraNo) {
        this.cameraNo = cameraNo;
    }

    public int getVideoLevel() {
        return videoLevel;
    }

    public void setVideoLevel(int videoLevel) {
        this.videoLevel = videoLevel;
    }

    public EZConstants.EZVideoLevel getEZVideoLevel(){
        // Values 0 to 3 map to the four SDK levels in order. Any other value, such as 7 or -1,
        // falls back to the same level as 0.
        switch (videoLevel){
            case 0:
                return EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
            case 1:
                return EZConstants.EZVideoLevel.VIDEO_LEVEL_BALANCED;
            case 2:
                return EZConstants.EZVideoLevel.VIDEO_LEVEL_HD;
            case 3:
                return EZConstants.EZVideoLevel.VIDEO_LEVEL_SUPERCLEAR;
        }
        return EZConstants.EZVideoLevel.VIDEO_LEVEL_FLUNET;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must stay in the same order as the reads in the Parcel constructor.
        dest.writeString(deviceSerial);
        dest.writeInt(cameraNo);
        dest.writeInt(videoLevel);
    }

    protected RalfaelCamera(Parcel in) {
        this.deviceSerial = in.readString();
        this.cameraNo = in.readInt();
        this.videoLevel = in.readInt();
    }

    public static final Creator<RalfaelCamera> CREATOR = new Creator<RalfaelCamera>() {
        @Override
        public RalfaelCamera createFromParcel(Parcel source) {
            return new RalfaelCamera(source);
        }

        @Override
        public RalfaelCamera[] newArray(int size) {
            return new RalfaelCamera[size];
        }
    };
}
