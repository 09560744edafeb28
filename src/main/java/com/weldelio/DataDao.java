/*
 * Declares inserting, deleting and listing the stored OfflineData rows.
 */
package com.weldelio;

import java.util.List;

public interface DataDao {
    void insertData(OfflineData data);

    void deleteData(OfflineData data);

    List<OfflineData> getAllOfflineData();
}
