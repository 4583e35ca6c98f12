/*
 * Represents one journal entry from a JSON reply: its id, thumbnail file, name, file and status.
 * Each is a string mapped by its SerializedName key, and plain getters and setters expose it. No
 * field is checked or converted, so values arrive exactly as the server sent them.
 */
package com.Data.connect.Retrofit_models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class JounalData {

    @Expose
    @SerializedName("journal_id")
    private String journalId;

    @Expose
    @SerializedName("journal_thumb_file")
    private String journalThumbFile;

    @Expose
    @SerializedName("journal_name")
    private String journalName;

    @Expose
    @SerializedName("journal_file")
    private String journalFile;

    /**
     * Status arrives as text and stays null if the reply omits it, so any comparison should guard
     * against null.
     */
    @Expose
    @SerializedName("status")
    private String status;

    public String getJournalId() {
        return journalId;
    }

    public void setJournalId(String journalId) {
        this.journalId = journalId;
    }

    public String getJournalName() {
        return journalName;
    }

    public void setJournalName(String journalName) {
        this.journalName = journalName;
    }

    public String getJournalFile() {
        return journalFile;
    }

    public void setJournalFile(String journalFile) {
        this.journalFile = journalFile;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getJournalThumbFile() {
        return journalThumbFile;
    }

    public void setJournalThumbFile(String journalThumbFile) {
        this.journalThumbFile = journalThumbFile;
    }
}
