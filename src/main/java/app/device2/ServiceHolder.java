/*
 * Holds static shared instances: a listener slot, a MonitorTask(26) and an AppServices(1).
 */
package app.device2;

import app.monitor.MonitorTask;

public abstract class ServiceHolder {
    public static IntegrityManager activeListener;
    public static final MonitorTask fallbackFactory = new MonitorTask(26);
    public static final AppServices helperInstance = new AppServices(1);
}
