/*
 * Shadows the parent's deviceUid and medicines with its own fields. The overridden getters read
 * these fields, and so does the parent's writeToParcel through getMedicines, so the list must be
 * set with setMedicinesEdit.
 */
package com.renvonex.ralfael.model;

import java.util.List;

public class MedicineClockEdit extends MedicineClock {
    private String deviceUid;
    List<MedicineClockDetail> medicines;

    @Override
    public String getDeviceUid() {
        return deviceUid;
    }

    @Override
    public void setDeviceUid(String deviceUid) {
        this.deviceUid = deviceUid;
    }

    @Override
    public List<MedicineClockDetail> getMedicines() {
        return medicines;
    }

    public void setMedicinesEdit(List<MedicineClockDetail> medicines) {
        this.medicines = medicines;
    }

}
