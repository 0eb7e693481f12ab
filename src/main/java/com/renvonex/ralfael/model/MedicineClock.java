/*
 * Models one medicine reminder alarm for a device: a time of day, a ring id, a 1/0 remind flag and
 * a list of MedicineClockDetail entries. It can be built empty, for a device UID, from a server
 * JSON object, or from a Parcel. The Parcel form carries every field except deviceUid, so a clock
 * passed through a Parcel loses its device link. The numeric fields are boxed, and writeToParcel
 * unboxes them, so each must be set before parceling.
 */
package com.renvonex.ralfael.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 药物Device相关的药物闹钟设置数据结构
 */

public class MedicineClock implements Parcelable {
    //药物闹钟关联的设备UID，不写入Parcel
    private String deviceUid;

    //药物闹钟的UID
    @SerializedName("medicineClockUid")
    private String medicineClockUid;

    //闹钟提醒具体小时
    @SerializedName("remindHour")
    private Integer remindHour;

    //闹钟提醒具体分钟
    @SerializedName("remindMinute")
    private Integer remindMinute;

    //闹钟创建的时间
    @SerializedName("createTime")
    private Long createTime;

    //响铃的铃声 int型的标识
    @SerializedName("ring")
    private Integer ring;

    //是否提醒服药 1为提醒，0为不提醒
    @SerializedName("medicineRemind")
    private Integer medicineRemind;

    /**
     * The first two constructors set this to an empty list. In the JSON constructor it stays null
     * if medicineClockUid is missing, because the exception skips the assignment.
     */
    List<MedicineClockDetail> medicines;

    public MedicineClock() {
        medicines = new ArrayList<>();
    }

    public MedicineClock(String deviceUid) {
        this.deviceUid = deviceUid;
        medicines = new ArrayList<>();
    }

    /**
     * Only medicineClockUid is required. If it is missing, the JSONException is caught and
     * printed, and every field stays null. The numeric keys use opt* and default to 0 when absent.
     */
    public MedicineClock(JSONObject medicineClockItem) {
        try {
            this.medicineClockUid = medicineClockItem.getString("medicineClockUid");
            this.remindHour = medicineClockItem.optInt("remindHour");
            this.remindMinute = medicineClockItem.optInt("remindMinute");
            this.createTime = medicineClockItem.optLong("createTime");
            this.ring = medicineClockItem.optInt("ring");
            // The server sends this flag as a boolean, and it is turned into the integer form:
            // true gives 1, and a missing or false value gives 0.
            this.medicineRemind = medicineClockItem.optBoolean("medicineRemind") ? 1 : 0;
            this.medicines = new ArrayList<>();
            // The details are read only when the array exists and is not empty; otherwise
            // medicines stays an empty list. If one element is not an object, getJSONObject
            // throws, and the loop stops with the entries parsed so far kept.
            if(medicineClockItem.optJSONArray("medicineDetail") != null && medicineClockItem.optJSONArray("medicineDetail").length()>0) {
                JSONArray medicineDetails = medicineClockItem.optJSONArray("medicineDetail");
                for(int j = 0; j < medicineDetails.length(); j++) {
                    medicines.add(new MedicineClockDetail(medicineDetails.getJSONObject(j)));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public String getMedicineClockUid() {
        return medicineClockUid;
    }

    public void setMedicineClockUid(String medicineClockUid) {
        this.medicineClockUid = medicineClockUid;
    }

    public Integer getRemindHour() {
        return remindHour;
    }

    public void setRemindHour(Integer remindHour) {
        this.remindHour = remindHour;
    }

    public Integer getRemindMinute() {
        return remindMinute;
    }

    public void setRemindMinute(Integer remindMinute) {
        this.remindMinute = remindMinute;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }

    public Integer getRing() {
        return ring;
    }

    public void setRing(Integer ring) {
        this.ring = ring;
    }

    public Integer getMedicineRemind() {
        return medicineRemind;
    }

    public void setMedicineRemind(Integer medicineRemind) {
        this.medicineRemind = medicineRemind;
    }

    public List<MedicineClockDetail> getMedicines() {
        return medicines;
    }

    public void setMedicines(List<MedicineClockDetail> medicines) {
        this.medicines = medicines;
    }

    public String getDeviceUid() {
        return deviceUid;
    }

    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the Parcel constructor exactly. Each boxed number must be
        // non-null, since writeInt and writeLong unbox it.
        dest.writeString(medicineClockUid);
        dest.writeInt(remindHour);
        dest.writeInt(remindMinute);
        dest.writeLong(createTime);
        dest.writeInt(ring);
        dest.writeInt(medicineRemind);
        // This goes through getMedicines, so a subclass that overrides it chooses which list is
        // written. Each entry is written as a Parcelable and read back by readArrayList.
        dest.writeList(getMedicines());
    }

    /**
     * deviceUid is not read, so it is null after unparceling.
     */
    protected MedicineClock(Parcel in) {
        this.medicineClockUid = in.readString();
        this.remindHour = in.readInt();
        this.remindMinute = in.readInt();
        this.createTime = in.readLong();
        this.ring = in.readInt();
        this.medicineRemind = in.readInt();
        this.medicines = in.readArrayList(MedicineClockDetail.class.getClassLoader());
    }

    public static final Creator<MedicineClock> CREATOR = new Creator<MedicineClock>() {
        @Override
        public MedicineClock createFromParcel(Parcel source) {
            return new MedicineClock(source);
        }

        @Override
        public MedicineClock[] newArray(int size) {
            return new MedicineClock[size];
        }
    };
}
