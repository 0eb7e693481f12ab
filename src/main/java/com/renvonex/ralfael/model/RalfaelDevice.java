/*
 * Holds one device record that is filled either from a JSON object or from a Parcel, and is
 * written back to a Parcel in the same field order that the Parcel constructor reads. The JSON
 * constructor turns boolean detection flags into 1 or 0 and builds the camera list only when
 * "deviceCameraDatas" is present. It leaves the extension settings and virtualTag at their field
 * defaults. Capability queries split the pipe-separated supportExtShort string into an array on
 * first use, cache it in supports, and read numbered one-based slots from it. Gson annotations
 * give the serialized key of each annotated field.
 */
package com.renvonex.ralfael.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.videogo.openapi.EZConstants;
import com.videogo.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RalfaelDevice implements Parcelable {
    /**
     * Leaves the extension settings at their declared defaults (for example sitMinutes 60 and
     * sleepHour 21) and every other field at Java defaults: null, 0, or a null camera list.
     */
    public RalfaelDevice() {

    }

    /**
     * Reads fields in exactly the order writeToParcel writes them. Adding, removing or reordering
     * a field on one side without the other shifts every later read onto the wrong value. The
     * supports cache is not parcelled and is rebuilt from supportExtShort on first use.
     */
    protected RalfaelDevice(Parcel in) {
        deviceUid = in.readString();
        deviceSerial = in.readString();
        deviceName = in.readString();
        deviceType = in.readString();
        addTime = in.readLong();
        status = in.readInt();
        isEncrypt = in.readInt();
        defence = in.readInt();
        alarmSoundMode = in.readInt();
        offlineNotify = in.readInt();
        fallDetect = in.readInt();
        restDetect = in.readInt();
        sitDetect = in.readInt();
        emotionDetect = in.readInt();
        humanDetect = in.readInt();
        mobileDetect = in.readInt();
        lyingDetect = in.readInt();
        medicineRemind = in.readInt();
        oosDetect = in.readInt();
        supportExtShort = in.readString();
        alert = in.readInt();
        alertType = in.readInt();
        alertTime = in.readLong();
        // The RalfaelCamera class loader lets list elements be unparcelled. A list written as null
        // by writeList is read back as null.
        ralfaelCameras = in.readArrayList(RalfaelCamera.class.getClassLoader());
        sceneId = in.readInt();
        sceneName = in.readString();
        days = in.readLong();
        virtualTag = in.readInt();
        fallSensitivity = in.readInt();
        sitMinutes = in.readInt();
        lyingHour = in.readInt();
        oosHour = in.readInt();
        wakeHour = in.readInt();
        wakeMinute = in.readInt();
        sleepHour = in.readInt();
        sleepMinute = in.readInt();
        favor = in.readInt();
    }

    /**
     * The opt* calls never throw and return "", 0 or false for missing keys, so strings become ""
     * rather than null. Only the getJSONArray and getJSONObject calls in the camera loop can
     * throw. If they do, the exception is logged, any cameras already added stay in the list, and
     * the fields after the loop (sceneId, sceneName, days, favor) keep their defaults.
     */
    public RalfaelDevice(JSONObject jsonObject) {
        try {
            deviceUid = jsonObject.optString("deviceUid");
            deviceSerial = jsonObject.optString("deviceSerial");
            deviceName = jsonObject.optString("deviceName");
            deviceType = jsonObject.optString("deviceType");
            addTime = jsonObject.optLong("addTime");
            status = jsonObject.optInt("status");
            isEncrypt = jsonObject.optInt("isEncrypt");
            defence = jsonObject.optInt("defence");
            alarmSoundMode = jsonObject.optInt("alarmSoundMode");
            offlineNotify = jsonObject.optInt("offlineNotify");
            // optBoolean yields false for a missing or non-boolean value, so only true (or the
            // string "true") maps to 1. For example "fallDetect": true gives 1, and "fallDetect":
            // 1 gives 0.
            fallDetect = jsonObject.optBoolean("fallDetect") ? 1 : 0;
            restDetect = jsonObject.optBoolean("restDetect") ? 1 : 0;
            sitDetect = jsonObject.optBoolean("sitDetect") ? 1 : 0;
            emotionDetect = jsonObject.optBoolean("emotionDetect") ? 1 : 0;
            humanDetect = jsonObject.optBoolean("humanDetect") ? 1 : 0;
            mobileDetect = jsonObject.optBoolean("mobileDetect") ? 1 : 0;
            lyingDetect = jsonObject.optBoolean("lyingDetect") ? 1 : 0;
            medicineRemind = jsonObject.optBoolean("medicineRemind") ? 1 : 0;
            oosDetect = jsonObject.optBoolean("oosDetect") ? 1 : 0;
            supportExtShort = jsonObject.optString("supportExtShort");
            alert = jsonObject.optInt("alert");
            alertType = jsonObject.optInt("alertType");
            alertTime = jsonObject.optLong("alertTime");
            // When the key is absent, ralfaelCameras stays null rather than empty. The array is
            // looked up again on each iteration, and a value that is not an array makes
            // getJSONArray throw.
            if (jsonObject.has("deviceCameraDatas")) {
                ralfaelCameras = new ArrayList<>();
                for (int ri = 0; ri < jsonObject.getJSONArray("deviceCameraDatas").length(); ri++) {
                    ralfaelCameras.add(new RalfaelCamera(jsonObject.getJSONArray("deviceCameraDatas").getJSONObject(ri)));
                }
            }
            sceneId = jsonObject.optInt("sceneId");
            sceneName = jsonObject.optString("sceneName");
            days = jsonObject.optLong("days");
            favor = jsonObject.optBoolean("favor") ? 1 : 0;
        } catch (JSONException e) {
            Log.e("RalfaelDevice", e.getMessage());
        }
    }

/**
 * Rebuilds instances through the protected Parcel constructor, so that constructor and
 * writeToParcel must stay in step.
 */
public static final Creator<RalfaelDevice> CREATOR = new Creator<RalfaelDevice>() {
    @Override
    public RalfaelDevice createFromParcel(Parcel in) {
        return new RalfaelDevice(in);
    }

    @Override
    public RalfaelDevice[] newArray(int size) {
        return new RalfaelDevice[size];
    }
};

public int getMedicineRemind() {
    return medicineRemind;
}

    public void setMedicineRemind(int medicineRemind) {
        this.medicineRemind = medicineRemind;
    }

    public int getOosDetect() {
        return oosDetect;
    }

    public void setOosDetect(int oosDetect) {
        this.oosDetect = oosDetect;
    }

    public int getLyingDetect() {
        return lyingDetect;
    }

    public void setLyingDetect(int lyingDetect) {
        this.lyingDetect = lyingDetect;
    }

    public int getMobileDetect() {
        return mobileDetect;
    }

    public void setMobileDetect(int mobileDetect) {
        this.mobileDetect = mobileDetect;
    }

    public int getHumanDetect() {
        return humanDetect;
    }

    public void setHumanDetect(int humanDetect) {
        this.humanDetect = humanDetect;
    }

    public long getDays() {
        return days;
    }

    public void setDays(long days) {
        this.days = days;
    }

    public int getSceneId() {
        return sceneId;
    }

    public void setSceneId(int sceneId) {
        this.sceneId = sceneId;
    }

    public String getSceneName() {
        return sceneName;
    }

    public void setSceneName(String sceneName) {
        this.sceneName = sceneName;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    public String getDeviceSerial() {
        return deviceSerial;
    }

    public void setDeviceSerial(String deviceSerial) {
        this.deviceSerial = deviceSerial;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public int getFallDetect() {
        return fallDetect;
    }

    public void setFallDetect(int fallDetect) {
        this.fallDetect = fallDetect;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getIsEncrypt() {
        return isEncrypt;
    }

    public void setIsEncrypt(int isEncrypt) {
        this.isEncrypt = isEncrypt;
    }

    public int getDefence() {
        return defence;
    }

    public void setDefence(int defence) {
        this.defence = defence;
    }

    public int getAlarmSoundMode() {
        return alarmSoundMode;
    }

    public void setAlarmSoundMode(int alarmSoundMode) {
        this.alarmSoundMode = alarmSoundMode;
    }

    public int getOfflineNotify() {
        return offlineNotify;
    }

    public void setOfflineNotify(int offlineNotify) {
        this.offlineNotify = offlineNotify;
    }

    public String getSupportExtShort() {
        return supportExtShort;
    }

    public void setSupportExtShort(String supportExtShort) {
        this.supportExtShort = supportExtShort;
    }

    public int getAlert() {
        return alert;
    }

    public void setAlert(int alert) {
        this.alert = alert;
    }

    public int getAlertType() {
        return alertType;
    }

    public void setAlertType(int alertType) {
        this.alertType = alertType;
    }

    public long getAlertTime() {
        return alertTime;
    }

    public void setAlertTime(long alertTime) {
        this.alertTime = alertTime;
    }

    //扩展字段

    @SerializedName("fallSensitivity")
    private int fallSensitivity = 5;               //跌倒灵敏度

    /**
     * None of these extension settings is read by the JSON constructor. They change only through
     * setters, Gson or the Parcel, and all of them are parcelled.
     */
    @SerializedName("sitMinutes")
    private int sitMinutes = 60;                   //久坐提醒检测周期

    @SerializedName("lyingHour")
    private int lyingHour = 8;                     //躺下检测时间

    @SerializedName("oosHour")
    private int oosHour = 8;                       //离床检测时间

    /**
     * 07 is an octal literal, but its value is simply 7.
     */
    @SerializedName("wakeHour")
    private int wakeHour = 07;                      //对外的起床时间(小时)

    @SerializedName("wakeMinute")
    private int wakeMinute = 30;                     //对外的起床时间(分钟)

    @SerializedName("sleepHour")
    private int sleepHour = 21;                     //对外的睡觉时间(小时)

    @SerializedName("sleepMinute")
    private int sleepMinute = 30;                    //对外的睡觉时间(分钟)

    public int getRestDetect() {
        return restDetect;
    }

    public void setRestDetect(int restDetect) {
        this.restDetect = restDetect;
    }

    public int getSitDetect() {
        return sitDetect;
    }

    public void setSitDetect(int sitDetect) {
        this.sitDetect = sitDetect;
    }

    public int getEmotionDetect() {
        return emotionDetect;
    }

    public void setEmotionDetect(int emotionDetect) {
        this.emotionDetect = emotionDetect;
    }

    public int getSitMinutes() {
        return sitMinutes;
    }

    public void setSitMinutes(int sitMinutes) {
        this.sitMinutes = sitMinutes;
    }

    public int getLyingHour() {
        return lyingHour;
    }

    public void setLyingHour(int lyingHour) {
        this.lyingHour = lyingHour;
    }

    public int getOosHour() {
        return oosHour;
    }

    public void setOosHour(int oosHour) {
        this.oosHour = oosHour;
    }

    public int getWakeHour() {
        return wakeHour;
    }

    public void setWakeHour(int wakeHour) {
        this.wakeHour = wakeHour;
    }

    public int getWakeMinute() {
        return wakeMinute;
    }

    public void setWakeMinute(int wakeMinute) {
        this.wakeMinute = wakeMinute;
    }

    public int getSleepHour() {
        return sleepHour;
    }

    public void setSleepHour(int sleepHour) {
        this.sleepHour = sleepHour;
    }

    public int getSleepMinute() {
        return sleepMinute;
    }

    public void setSleepMinute(int sleepMinute) {
        this.sleepMinute = sleepMinute;
    }

    @SerializedName("deviceUid")
    private String deviceUid;
    @SerializedName("deviceSerial")
    private String deviceSerial;
    @SerializedName("deviceName")
    private String deviceName;
    @SerializedName("deviceType")
    private String deviceType;
    @SerializedName("addTime")
    private long addTime;
    @SerializedName("status")
    private int status;
    @SerializedName("isEncrypt")
    private int isEncrypt;
    @SerializedName("defence")
    private int defence;
    @SerializedName("alarmSoundMode")
    private int alarmSoundMode;

    @SerializedName("offlineNotify")
    private int offlineNotify;
    @SerializedName("fallDetect")
    private int fallDetect;
    @SerializedName("restDetect")
    private int restDetect;
    @SerializedName("sitDetect")
    private int sitDetect;
    @SerializedName("emotionDetect")
    private int emotionDetect;
    @SerializedName("humanDetect")
    private int humanDetect;
    @SerializedName("mobileDetect")
    private int mobileDetect;
    @SerializedName("lyingDetect")
    private int lyingDetect;
    @SerializedName("medicineRemind")
    private int medicineRemind;
    @SerializedName("oosDetect")
    private int oosDetect;
    /**
     * Pipe-separated values whose Nth entry (one-based) is read by getSupport(N).
     */
    @SerializedName("supportExtShort")
    private String supportExtShort;            //支持的能力集 对应 SupportExt
    @SerializedName("alert")
    private int alert;
    @SerializedName("alertType")
    private int alertType;
    @SerializedName("alertTime")
    private long alertTime;
    /**
     * Split form of supportExtShort, built lazily by getSupport. It is not parcelled and is not
     * reset by setSupportExtShort, so once built it keeps the old split.
     */
    private String[] supports;
    /**
     * Null when the JSON had no "deviceCameraDatas" key or an empty constructor was used.
     */
    private List<RalfaelCamera> ralfaelCameras;
    @SerializedName("sceneId")
    private int sceneId; //场景id
    @SerializedName("sceneName")
    private String sceneName;//场景名称

    @SerializedName("days")
    private long days;

    /**
     * Not read from JSON; it is set only through the setter, Gson or the Parcel.
     */
    @SerializedName("virtualTag")
    private int virtualTag;

    public int getVirtualTag() {
        return virtualTag;
    }

    public void setVirtualTag(int virtualTag) {
        this.virtualTag = virtualTag;
    }

    @SerializedName("favor")
    private int favor;


    /**
     * Returns the numeric value of one-based slot index, clamped to zero or more. For example,
     * with supportExtShort "1|3|-1", slot 2 gives 3 and slot 3 gives 0 because negatives clamp.
     * Slot 4, or an index of 0 or less, gives 0. A non-numeric entry is logged and also gives 0.
     */
    private int getSupport(int index) {
        // The split is done only when no cache exists and the string is non-empty. With an empty
        // string, supports stays null and every slot returns 0.
        if (supports == null && !TextUtils.isEmpty(getSupportExtShort())) {
            setSupports(getSupportExtShort());
        }
        String tmp = "";
        // Slots are one-based, so slot N is array element N-1. An out-of-range index leaves tmp
        // empty, which gives 0.
        if (supports != null && index > 0 && index <= supports.length) {
            tmp = supports[index - 1];
        }
        if (!TextUtils.isEmpty(tmp)) {
            try {
                int value = Integer.parseInt(tmp);
                /** 特例：当 index=50，value=-1 时，改为 2 */
                if (index == 50 && value == -1) {
                    value = 2;
                }
                return value > 0 ? value : 0;
            } catch (NumberFormatException e) {
                LogUtil.printErrStackTrace("EZDeviceInfo", e.fillInStackTrace());
                return 0;
            }
        }
        return 0;
    }

    public int getFallSensitivity() {
        return fallSensitivity;
    }

    public void setFallSensitivity(int fallSensitivity) {
        this.fallSensitivity = fallSensitivity;
    }

    private void setSupports(String supportExt) {
        this.supportExtShort = supportExt;
        if (this.supportExtShort != null) {
            // The bar is escaped because split takes a regular expression. String.split drops
            // trailing empty entries, so "1|0||" yields two elements. An empty middle entry, as in
            // "1||3", yields "" for slot 2, which getSupport turns into 0.
            supports = supportExtShort.split("\\|");
        }
    }

    public List<RalfaelCamera> getRalfaelCameras() {
        return ralfaelCameras;
    }

    public void setRalfaelCameras(List<RalfaelCamera> ralfaelCameras) {
        this.ralfaelCameras = ralfaelCameras;
    }

    /**
     * Returns null only when no list exists. With a list, an index outside its bounds throws
     * IndexOutOfBoundsException.
     */
    public RalfaelCamera getRalfaelCamera(int index) {
        if (ralfaelCameras == null) return null;
        return ralfaelCameras.get(index);
    }

    /**
     * Slot 2 maps 1 to full duplex and 3 to half duplex. Any other value, including 2, 0 or a
     * missing slot, means no talkback.
     */
    public EZConstants.EZTalkbackCapability isSupportTalk() {
        switch (getSupport(2)) {
            case 1:
                return EZConstants.EZTalkbackCapability.EZTalkbackFullDuplex;
            case 3:
                return EZConstants.EZTalkbackCapability.EZTalkbackHalfDuplex;
            default:
                return EZConstants.EZTalkbackCapability.EZTalkbackNoSupport;
        }
    }

    /**
     * Like the other boolean queries below, this is true only when its slot holds exactly 1; a
     * value of 2 reads as false.
     */
    public boolean isSupportDefence() {
        return getSupport(1) == 1;
    }

    public boolean isSupportDefencePlan() {
        return getSupport(3) == 1;
    }

    public boolean isSupportPTZ() {
        return getSupport(31) == 1;
    }

    public boolean isSupportZoom() {
        return getSupport(33) == 1;
    }

    public boolean isSupportUpgrade() {
        return getSupport(10) == 1;
    }

    public boolean isSupportMirrorCenter() {
        return getSupport(37) == 1;
    }

    public boolean isSupportAudioOnOff() {
        return getSupport(63) == 1;
    }



    /**
     * No file descriptors are parcelled, so no content flags are reported.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order must match the Parcel constructor field for field. The supports cache is
     * left out because supportExtShort is enough to rebuild it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(deviceUid);
        dest.writeString(deviceSerial);
        dest.writeString(deviceName);
        dest.writeString(deviceType);
        dest.writeLong(addTime);
        dest.writeInt(status);
        dest.writeInt(isEncrypt);
        dest.writeInt(defence);
        dest.writeInt(alarmSoundMode);
        dest.writeInt(offlineNotify);
        dest.writeInt(fallDetect);
        dest.writeInt(restDetect);
        dest.writeInt(sitDetect);
        dest.writeInt(emotionDetect);
        dest.writeInt(humanDetect);
        dest.writeInt(mobileDetect);
        dest.writeInt(lyingDetect);
        dest.writeInt(medicineRemind);
        dest.writeInt(oosDetect);
        dest.writeString(supportExtShort);
        dest.writeInt(alert);
        dest.writeInt(alertType);
        dest.writeLong(alertTime);
        // A null camera list is allowed here and reads back as null.
        dest.writeList(ralfaelCameras);
        dest.writeInt(sceneId);
        dest.writeString(sceneName);
        dest.writeLong(days);
        dest.writeInt(virtualTag);
        dest.writeInt(fallSensitivity);
        dest.writeInt(sitMinutes);
        dest.writeInt(lyingHour);
        dest.writeInt(oosHour);
        dest.writeInt(wakeHour);
        dest.writeInt(wakeMinute);
        dest.writeInt(sleepHour);
        dest.writeInt(sleepMinute);
        dest.writeInt(favor);
    }

    public int getFavor() {
        return favor;
    }

    public void setFavor(int favor) {
        this.favor = favor;
    }
}
