package com.hpplay.sdk.source.bean;

/**
 * The staff member who starts an enterprise mirror, shown on the receiver.
 */
public class StaffBean {
    private String jobNumber;
    private String department;
    /**
     * The mirror stream this staff member starts.
     */
    public String mirrorUri;

    public String getJobNumber() {
        return jobNumber;
    }

    public void setJobNumber(String jobNumber) {
        this.jobNumber = jobNumber;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }
}
