/*
 * Robolectric tests of HostPluginDBManager's store. They check that every DownloadInfo field
 * round-trips, that a package name is stored at most once, and that updates touch only stored
 * packages. They also check that removal needs the exact package and version, and that null or
 * empty input is ignored. Each test starts from an empty store because the manager is cleared
 * after every test.
 */
package com.telnovel.sk.hostsdk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.telnovel.sk.hostsdk.AfSDK;
import com.telnovel.sk.hostsdk.model.DownloadInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class HostPluginDBManagerTest {
    private HostPluginDBManager manager;

    @Before
    public void start() {
        // AfSDK.init creates the manager, so it has to come before getInstance.
        AfSDK.getInstance().init(RuntimeEnvironment.getApplication());
        manager = HostPluginDBManager.getInstance();
    }

    @After
    public void release() {
        // This clearing is what lets addingAPackageAgainReplacesItAndListIsNewestFirst assert an
        // empty list at its start.
        manager.releaseAndClear();
    }

    /**
     * Builds a record with only the key fields set; everything else keeps its default.
     */
    private static DownloadInfo plugin(String name, int version) {
        DownloadInfo info = new DownloadInfo();
        info.setPackageName(name);
        info.setVersion(version);
        return info;
    }

    private List<DownloadInfo> stored() {
        return manager.queryPluginList();
    }

    @Test
    public void addedRecordComesBackWithEveryValue() {
        DownloadInfo info = plugin("com.a", 3);
        info.setUrl("http://localhost/a.apk");
        info.setStatus(2);
        info.setHostPlugVersion("1.2");
        info.setMainActivity("com.a.Main");
        info.setAlias("A");
        info.setMd5("d41d8cd9");
        // Both sizes exceed Integer.MAX_VALUE (2,147,483,647), so a store that kept them as int
        // would fail these checks.
        info.setTotalSize(5_000_000_000L);
        info.setDownloadedSize(4_000_000_000L);
        info.setRetryTimes(4);
        info.setIsInstalled(true);
        info.setOperationFlag(5);
        info.setIsBlocked(true);
        info.setInstallTimes(6);
        info.setIsOnProcess(true);
        manager.addPlugin(info);

        DownloadInfo got = manager.queryPlugin("com.a");
        assertEquals("com.a", got.getPackageName());
        assertEquals(3, got.getVersion());
        assertEquals("http://localhost/a.apk", got.getUrl());
        assertEquals(2, got.getStatus());
        assertEquals("1.2", got.getHostPlugVersion());
        assertEquals("com.a.Main", got.getMainActivity());
        assertEquals("A", got.getAlias());
        assertEquals("d41d8cd9", got.getMd5());
        assertEquals(5_000_000_000L, got.getTotalSize());
        assertEquals(4_000_000_000L, got.getDownloadedSize());
        assertEquals(4, got.getRetryTimes());
        assertTrue(got.getIsInstalled());
        assertEquals(5, got.getOperationFlag());
        assertTrue(got.getIsBlocked());
        assertEquals(6, got.getInstallTimes());
        assertTrue(got.getIsOnProcess());
        // A package that was never added gives null, not an empty record.
        assertNull(manager.queryPlugin("com.unknown"));
    }

    @Test
    public void addingAPackageAgainReplacesItAndListIsNewestFirst() {
        assertTrue(stored().isEmpty());
        manager.addPlugin(plugin("com.a", 1));
        manager.addPlugin(plugin("com.b", 1));
        // Adding com.a again replaces the first com.a row instead of adding a third. The list then
        // reads com.a version 2 before com.b, newest first.
        manager.addPlugin(plugin("com.a", 2));
        List<DownloadInfo> list = stored();
        assertEquals(2, list.size());
        assertEquals("com.a", list.get(0).getPackageName());
        assertEquals(2, list.get(0).getVersion());
        assertEquals("com.b", list.get(1).getPackageName());
    }

    @Test
    public void updateOverwritesStoredPackageOnly() {
        manager.addPlugin(plugin("com.a", 1));
        DownloadInfo update = plugin("com.a", 2);
        update.setUrl("http://localhost/a2.apk");
        manager.updatePlugin(update);
        // Updating a package that is not stored inserts nothing, so the list still has one row.
        manager.updatePlugin(plugin("com.unknown", 9));
        List<DownloadInfo> list = stored();
        assertEquals(1, list.size());
        assertEquals(2, list.get(0).getVersion());
        assertEquals("http://localhost/a2.apk", list.get(0).getUrl());
    }

    @Test
    public void removeTakesOnlyTheGivenVersion() {
        manager.addPlugin(plugin("com.a", 1));
        manager.addPlugin(plugin("com.b", 1));
        // Version 2 does not match the stored com.a version 1, so nothing is removed.
        manager.removePlugin("com.a", 2);
        assertEquals(2, stored().size());
        manager.removePlugin("com.a", 1);
        assertNull(manager.queryPlugin("com.a"));
        assertEquals("com.b", stored().get(0).getPackageName());
    }

    @Test
    public void nullInfoAndEmptyNamesChangeNothing() {
        manager.addPlugin(plugin("com.a", 1));
        // Null records and null or empty package names are ignored without throwing, and queries
        // on them give null.
        manager.addPlugin(null);
        manager.updatePlugin(null);
        manager.removePlugin("", 1);
        manager.removePlugin(null, 1);
        assertNull(manager.queryPlugin(""));
        assertNull(manager.queryPlugin(null));
        assertEquals(1, stored().size());
    }
}
