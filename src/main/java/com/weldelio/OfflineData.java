/*
 * Holds one offline_bets row; id stays 0 until loaded back by getAllOfflineData.
 */
package com.weldelio;

public class OfflineData {
    public String dataContent;

    public int id;
    public long timestamp;

    public OfflineData(String dataContent, long timestamp) {
        this.dataContent = dataContent;
        this.timestamp = timestamp;
    }
}
