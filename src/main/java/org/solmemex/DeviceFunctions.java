package org.solmemex;

/**
 * The LwaLib global: LwaLib.sendSms(number, text, fn) and LwaLib.callSerially(fn).
 */
public class DeviceFunctions extends NullUiTable {
    public Object getValue(Object key) {
        if ("sendSms".equals(key)) return new DeviceFunction(this, 0);
        if ("callSerially".equals(key)) return new DeviceFunction(this, 1);
        return null;
    }
}
