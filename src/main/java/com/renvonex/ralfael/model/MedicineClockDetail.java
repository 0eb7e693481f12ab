/*
 * Describes one medicine in a clock: its name, a deadline for that medicine, a space value, its
 * UID and a delete marker. It is built from JSON with every key optional, or from a Parcel written
 * by writeToParcel in the same field order. The delete marker is not copied by either path, so it
 * is 0 after both.
 */
package com.renvonex.ralfael.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.json.JSONObject;

public class MedicineClockDetail implements Parcelable {

    //药物名称，标识需要服用的药物的名字
    @SerializedName("name")
    private String name;

    //截止时间，针对每一种药的服药截止时间
    @SerializedName("deadLine")
    private Long deadLine;

    @SerializedName("space")
    private int space;

    @SerializedName("medicineClockDetailUid")
    private String medicineClockDetailUid;

    /**
     * This can only be set through setDelete; neither the JSON constructor nor the Parcel carries
     * it.
     */
    private int delete;

    public MedicineClockDetail() {
    }

    /**
     * A missing string key gives optString's default, and a missing number gives 0, so this never
     * throws.
     */
    public MedicineClockDetail(JSONObject medicineClockItem) {
        this.medicineClockDetailUid = medicineClockItem.optString("medicineClockDetailUid");
        this.name = medicineClockItem.optString("name");
        this.deadLine = medicineClockItem.optLong("deadLine");
        this.space = medicineClockItem.optInt("space");
    }

    public String getMedicineClockDetailUid() {
        return medicineClockDetailUid;
    }

    public void setMedicineClockDetailUid(String medicineClockDetailUid) {
        this.medicineClockDetailUid = medicineClockDetailUid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Long getDeadLine() {
        return deadLine;
    }

    public void setDeadLine(Long deadLine) {
        this.deadLine = deadLine;
    }

    public int getSpace() {
        return space;
    }

    public void setSpace(int space) {
        this.space = space;
    }

    public int getDelete() {
        return delete;
    }

    public void setDelete(int delete) {
        this.delete = delete;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // space is written before deadLine, which is not the order the fields are declared in, and
        // the Parcel constructor reads them in this same order. deadLine must be non-null because
        // writeLong unboxes it, and the no-argument constructor leaves it null.
        dest.writeString(medicineClockDetailUid);
        dest.writeString(name);
        dest.writeInt(space);
        dest.writeLong(deadLine);
    }

    protected MedicineClockDetail(Parcel in) {
        this.medicineClockDetailUid = in.readString();
        this.name = in.readString();
        this.space = in.readInt();
        this.deadLine = in.readLong();
    }

    public static final Parcelable.Creator<MedicineClockDetail> CREATOR = new Parcelable.Creator<MedicineClockDetail>() {
        @Override
        public MedicineClockDetail createFromParcel(Parcel source) {
            return new MedicineClockDetail(source);
        }

        @Override
        public MedicineClockDetail[] newArray(int size) {
            return new MedicineClockDetail[size];
        }
    };

}
