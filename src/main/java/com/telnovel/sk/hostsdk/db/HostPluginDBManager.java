/*
 * Wraps HostPluginDBHelper behind a lazily created shared instance and adds a replace-on-add rule.
 * Adding a plugin first deletes every stored row with the same package name, whatever its version,
 * and then inserts the new row. The other methods reject null or empty input and otherwise pass
 * straight through to the helper. newInstance must run with a Context before getInstance returns
 * anything but null.
 */
package com.telnovel.sk.hostsdk.db;

import android.content.Context;
import android.text.TextUtils;

import com.telnovel.sk.hostsdk.model.DownloadInfo;

import java.util.ArrayList;
import java.util.List;

public class HostPluginDBManager {
    private HostPluginDBHelper mHelper;
    /**
     * volatile lets the double-checked locking in newInstance hand other threads a fully built
     * object.
     */
    private static volatile HostPluginDBManager mInstance = null;

    public HostPluginDBManager(Context context) {
        mHelper = new HostPluginDBHelper(context);
    }


    /**
     * Later calls return the first instance and ignore their Context argument.
     */
    public static HostPluginDBManager newInstance(Context context) {
        if (mInstance == null) {
            synchronized (HostPluginDBManager.class) {
                if (mInstance == null) {
                    mInstance = new HostPluginDBManager(context);
                }
            }
        }
        return mInstance;
    }

    public static HostPluginDBManager getInstance() {
        return mInstance;
    }

    /**
     * Deletes by each matching row's own package name and version, so a package stored as versions
     * 2 and 3 loses both rows; a null package name deletes nothing.
     */
    private void filterPluginByPackageName(String packageName) {
        List<DownloadInfo> list = mHelper.query();
        do {
            if (list == null || list.size() <= 0) {
                break;
            }
            for (DownloadInfo info : list) {
                if (info != null && info.getPackageName() != null && packageName != null && info.getPackageName().equals(packageName)) {
                    mHelper.delete(info.getPackageName(), info.getVersion());
                }
            }
        } while (false);
    }

    public void addPlugin(DownloadInfo info) {
        do {
            if (info == null || mHelper == null) {
                break;
            }
            filterPluginByPackageName(info.getPackageName());
            mHelper.insert(info);
        } while (false);

    }

    public void updatePlugin(DownloadInfo info) {
        do {
            if (info == null || mHelper == null) {
                break;
            }
            mHelper.update(info);
        } while (false);

    }



    public void removePlugin(String packageName,int version) {
        do {
            if (TextUtils.isEmpty(packageName) || mHelper == null) {
                break;
            }
            mHelper.delete(packageName,version);
        } while (false);

    }

    public DownloadInfo queryPlugin(String packageName) {
        DownloadInfo info = null;
        do {
            if (TextUtils.isEmpty(packageName) || mHelper == null) {
                break;
            }
            info = mHelper.query(packageName);
        } while (false);

        return info;
    }

    public ArrayList<DownloadInfo> queryPluginList() {
        ArrayList<DownloadInfo> list = null;
        do {
            if (mHelper == null) {
                break;
            }
            list = mHelper.query();
        } while (false);
        return list;
    }

    /**
     * Only clears the static reference; the next newInstance call builds a fresh helper, while
     * code still holding the old instance can keep using it.
     */
    public void releaseAndClear() {
        mInstance = null;
    }
}
