/*
 * Builds a fresh database through the generated DaoMaster, checks that every DAO exists and starts
 * with an empty table, then stores and reads back an area check-in and a line details package with
 * its person rows. Writes go through the default session, while reads go through a second session
 * without identity scope, so each value comes back from the database columns rather than from
 * objects cached in memory. The person relations are keyed by the details id, so a person row
 * stored under another line key must not show up.
 */
package com.dravevel.android.meshingpatrol.db;

import com.dravevel.android.meshingpatrol.download.entity.AreaCheckEntity;
import com.dravevel.android.meshingpatrol.download.entity.OfflineDownLoadLineDetailsEntity;
import com.dravevel.android.meshingpatrol.download.entity.PatrolPersonEntity;
import com.dravevel.android.meshingpatrol.download.entity.UserInfoEntity;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The schema of DaoMaster and the hand-written DAOs: every table, the string lists of an area
 * check-in, and the person relations of a stored line details package.
 */
@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    @Test
    public void tablesListsAndRelations() {
        // DevOpenHelper opens or creates the named database inside the Robolectric application and
        // hands back a writable handle.
        Database db = new DaoMaster.DevOpenHelper(RuntimeEnvironment.getApplication(), "dao-test-db").getWritableDb();
        // Dropping without IF EXISTS fails unless the helper created every table.
        DaoMaster.dropAllTables(db, false);
        // Recreating the tables after the drop leaves every table empty, which the zero-row check
        // below depends on.
        DaoMaster.createAllTables(db, false);
        DaoMaster daoMaster = new DaoMaster(db);
        DaoSession session = daoMaster.newSession();
        // loadAll names every column of its table.
        assertEquals(12, session.getAllDaos().size());
        // Each table is empty here, so loadAll must return zero rows; the table name is the
        // assertion message, so a failure names the table.
        for (AbstractDao<?, ?> dao : session.getAllDaos()) {
            assertEquals(dao.getTablename(), 0, dao.loadAll().size());
        }

        AreaCheckEntity area = new AreaCheckEntity();
        // One path holds a space and the other a comma, and the read-back at the end expects
        // exactly these two elements, so a comma inside an element must not split it.
        area.setOutImg(Arrays.asList("/photos/out 1.jpg", "/photos/out,2.jpg"));
        // An empty list is stored on purpose: it has to come back as a list of size zero, not as
        // null.
        area.setInImg(new ArrayList<String>());
        area.setDate("2024-05-06");
        area.setCheckTime("2024-05-06 08:30:00");
        area.setAreaId(3L);
        area.setUserId(11L);
        // A negative type is stored and expected back unchanged.
        area.setType(-1);
        // insert returns the generated row key, which the read-back compares with the stored id.
        long areaKey = session.getAreaCheckEntityDao().insert(area);

        OfflineDownLoadLineDetailsEntity details = new OfflineDownLoadLineDetailsEntity();
        // The id is set by hand to 7, and insert returns that same key; the person rows below
        // point at it.
        details.setId(7L);
        details.setTaskId(7);
        details.setPatrolTime("2024-05-06");
        details.setEnterDetectionPictureUrl(Arrays.asList("/photos/in.jpg"));
        long lineId = session.getOfflineDownLoadLineDetailsEntityDao().insert(details);
        assertEquals(7L, lineId);
        // The same person on another task must not clash with this one.
        session.getPatrolPersonEntityDao().insert(new PatrolPersonEntity(null, 5L, "Patrol", 1, "present", lineId));
        // Same person 5 but line key 8, so the relation read from details 7 must still list just
        // one patrol person.
        session.getPatrolPersonEntityDao().insert(new PatrolPersonEntity(null, 5L, "Patrol", 1, "present", 8L));
        session.getUserInfoEntityDao().insert(new UserInfoEntity(null, 6L, "Joined A", 0, "absent", lineId));
        session.getUserInfoEntityDao().insert(new UserInfoEntity(null, 9L, "Joined B", 2, "leave", lineId));

        // A session without identity scope reads the rows back instead of returning cached objects.
        DaoSession reader = daoMaster.newSession(IdentityScopeType.None);
        // unique() expects exactly one row to match both the user and the area.
        AreaCheckEntity readArea = reader.getAreaCheckEntityDao().queryBuilder()
                .where(AreaCheckEntityDao.Properties.UserId.eq(11L))
                .where(AreaCheckEntityDao.Properties.AreaId.eq(3L)).build().unique();
        assertEquals(areaKey, (long) readArea.getId());
        assertEquals(Arrays.asList("/photos/out 1.jpg", "/photos/out,2.jpg"), readArea.getOutImg());
        // The stored list is read back as an ArrayList, not just as some List.
        assertTrue(readArea.getOutImg() instanceof ArrayList);
        assertEquals(0, readArea.getInImg().size());
        assertEquals("2024-05-06", readArea.getDate());
        assertEquals(-1, readArea.getType());

        OfflineDownLoadLineDetailsEntity readDetails = reader.getOfflineDownLoadLineDetailsEntityDao().queryBuilder()
                .where(OfflineDownLoadLineDetailsEntityDao.Properties.Id.eq(7))
                .where(OfflineDownLoadLineDetailsEntityDao.Properties.PatrolTime.eq("2024-05-06")).build().unique();
        assertEquals(Arrays.asList("/photos/in.jpg"), readDetails.getEnterDetectionPictureUrl());
        // The relation is resolved through the reader session, so only rows whose line key is 7
        // count: one, not two.
        List<PatrolPersonEntity> patrol = readDetails.getPatrolPersonInfo();
        assertEquals(1, patrol.size());
        // getId returns the 5 passed as the second constructor argument.
        assertEquals(5L, (long) patrol.get(0).getId());
        assertEquals("present", patrol.get(0).getStateName());
        List<UserInfoEntity> joined = readDetails.getAllJoinPersonInfo();
        assertEquals(2, joined.size());
        // The test expects the joined persons in insertion order, so the second row is the one
        // with state 2.
        assertEquals(2, joined.get(1).getState());
        // Closing the handle releases the database file before the next test opens it again.
        db.close();
    }
}
