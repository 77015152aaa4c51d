/*
 * Bare pair of a doctor id and a display name, with no behaviour.
 */
package model;

/**
 * 本院可选的判读医生。
 */
public class DoctorItem {
    public int doctorId;
    public String userName;
}
