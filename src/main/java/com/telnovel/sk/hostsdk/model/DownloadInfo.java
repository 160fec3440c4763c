/*
 * Plain mutable bean carrying one plugin's download and install state between HostPluginDBManager
 * and its callers. A new instance has null strings, zero numbers and false flags until the setters
 * fill it. Every field is written to the store and read back from it, as HostPluginDBManagerTest
 * checks field by field.
 */
package com.telnovel.sk.hostsdk.model;

/**
 * One plugin download record, one row of HostPluginDBHelper's table host_plugin_info.
 */
public class DownloadInfo {
    /**
     * Key of the record: the store keeps at most one row per package name, and adding the same
     * name again replaces that row.
     */
    private String packageName;
    /**
     * Removal in HostPluginDBManager matches this together with packageName, so a wrong version
     * leaves the row in place.
     */
    private int version;
    private String url;
    private int status;
    private String hostPlugVersion;
    private String mainActivity;
    private String alias;
    private String md5;
    /**
     * Sizes are long so that files past the int range, such as the 5,000,000,000 bytes used in the
     * tests, round-trip intact.
     */
    private long totalSize;
    private long downloadedSize;
    private int retryTimes;
    private boolean isInstalled;
    private int operationFlag;
    private boolean isBlocked;
    private int installTimes;
    private boolean isOnProcess;

    public DownloadInfo() {
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getHostPlugVersion() {
        return hostPlugVersion;
    }

    public void setHostPlugVersion(String hostPlugVersion) {
        this.hostPlugVersion = hostPlugVersion;
    }

    public String getMainActivity() {
        return mainActivity;
    }

    public void setMainActivity(String mainActivity) {
        this.mainActivity = mainActivity;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public int getRetryTimes() {
        return retryTimes;
    }

    public void setRetryTimes(int retryTimes) {
        this.retryTimes = retryTimes;
    }

    /**
     * The boolean getters keep the getIs prefix of the field names instead of the usual isX form,
     * so callers use getIsInstalled, getIsBlocked and getIsOnProcess.
     */
    public boolean getIsInstalled() {
        return isInstalled;
    }

    public void setIsInstalled(boolean isInstalled) {
        this.isInstalled = isInstalled;
    }

    public int getOperationFlag() {
        return operationFlag;
    }

    public void setOperationFlag(int operationFlag) {
        this.operationFlag = operationFlag;
    }

    public boolean getIsBlocked() {
        return isBlocked;
    }

    public void setIsBlocked(boolean isBlocked) {
        this.isBlocked = isBlocked;
    }

    public int getInstallTimes() {
        return installTimes;
    }

    public void setInstallTimes(int installTimes) {
        this.installTimes = installTimes;
    }

    public boolean getIsOnProcess() {
        return isOnProcess;
    }

    public void setIsOnProcess(boolean isOnProcess) {
        this.isOnProcess = isOnProcess;
    }
}
